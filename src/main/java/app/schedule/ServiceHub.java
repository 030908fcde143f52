/*
 * Holds one static worker thread and one bound service, and queues each request on the worker;
 * calls need initialize and bindService before request, and destroy before any second initialize.
 */
package app.schedule;

import android.content.Intent;

public final class ServiceHub
{
    static mominis.gameconsole.services.g connectedService = null;
    private static WorkerThread worker;
    private static boolean initialized = false;

    public static final void initialize()
    {
        if(isInitialized())
            throw new RuntimeException("Cannot reinitialize services! Call destroy() first!");
        worker = new WorkerThread();
        worker.start();
        initialized = true;
    }

    public static void bindService(mominis.gameconsole.services.g service, Intent intent)
    {
    	connectedService = service;
    	try {
			// The first call's result feeds the second; if either throws h, the field is cleared
			// so request rejects later calls.
			connectedService.a(connectedService.a(intent));
		} catch (mominis.gameconsole.services.h e) {
			// A service that failed to bind takes no requests.
			connectedService = null;
		}
    }

    public static void request(Object params[], SocialListener listener)
    {
        // Checks run in this order, so a missing initialize is reported before a missing bind or
        // null params.
        if(initialized == false)
            throw new RuntimeException("Please call initialize() prior to requesting services.");
        if(connectedService == null)
            throw new RuntimeException("Invoke bindService() before attempting requests.");
        if(params == null)
            throw new RuntimeException("Params cannot be null!");
        worker.execute(new SocialRequest(params, listener));
    }

    public static final void destroy()
    {
        if(!isInitialized())
            throw new IllegalStateException("Services were already destroyed!");
        worker.stop();
        // connectedService is left set, so after a new initialize requests work without binding
        // again.
        initialized = false;
    }

    public static final boolean isInitialized()
    {
        return initialized;
    }
}

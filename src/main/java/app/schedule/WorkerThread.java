/*
 * Runs jobs one at a time on a single background thread, handing each one over through the
 * one-slot pending field. execute fills the slot under the lock and signals ready; JobLoop waits
 * on ready, runs the job under the same lock, clears the slot and signals idle. start must come
 * before execute, and after stop the worker cannot be started again.
 */
package app.schedule;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class WorkerThread { 

    public final synchronized void start() {
        if (stopped.get() || thread.isAlive())
			throw new IllegalStateException();
        thread.start();
    }

    /**
     * Hands the job to the worker thread, which runs it later. If interrupted while waiting for
     * idle, the job is dropped without running.
     */
    public final void execute(Runnable job) {
        synchronized (this) {
            if (stopped.get() || !thread.isAlive())
                throw new IllegalStateException();
        }
        try {
            lock.lock();
            if (pending != null)
                idle.await();
            pending = job;
            ready.signal();
        }
        catch (InterruptedException ie) {}
        finally {
            lock.unlock();
        }
    }

    public final synchronized void stop() {
        if (stopped.get() || !thread.isAlive()) {
			throw new IllegalStateException();
		}
        // stopped is set before the interrupt, and start, execute and stop test it first, so none
        // of them touches the nulled thread afterwards.
        stopped.set(true);
        thread.interrupt();
		thread = null;
    }

	private static final class JobLoop implements Runnable {
		
		final WorkerThread owner;
		
		JobLoop(final WorkerThread owner) {
			this.owner = owner;
		}
		
		public void run() {
			try {
				// The interrupt from stop ends an await with InterruptedException, which is caught
				// outside the loop, so the thread finishes.
				while (!this.owner.stopped.get()) {
					this.owner.lock.lock();
					try {
						while (this.owner.pending == null)
							this.owner.ready.await();
						// The job runs with the lock held, so a concurrent execute call blocks
						// until it returns.
						this.owner.pending.run();
						this.owner.pending = null;
						this.owner.idle.signal();
					}
					finally {
						this.owner.lock.unlock();
					}
				}
			} catch (InterruptedException ie) { }
		}
	}

    private Thread thread = new Thread(new JobLoop(this));
    Runnable pending = null;
    final Lock lock = new ReentrantLock();
    final Condition idle = lock.newCondition();
    final Condition ready = lock.newCondition();
    final AtomicBoolean stopped = new AtomicBoolean(false);
	
}

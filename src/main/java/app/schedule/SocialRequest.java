/*
 * Wraps one call on ServiceHub.connectedService as a Runnable. The constructor copies the
 * arguments and picks request code 8 or 9 by their count; run makes the call and passes a number
 * and a status to the callback, if there is one.
 */
package app.schedule;

import mominis.gameconsole.services.h;
import mominis.gameconsole.services.s;

final class SocialRequest implements Runnable {
	
	private int requestCode = 8;
	private Object[] arguments = null;

	private SocialListener callback = null;
	
	public SocialRequest(final Object[] args, final SocialListener callback) {
		// args must hold at least the name; the copy is shallow, so later writes to the caller's
		// array do not reach the request.
		this.arguments = new Object[args.length];
		System.arraycopy(args, 0, this.arguments, 0, args.length);
		// A name alone reads its value back (8); a name and a value store the value (9).
		if (args.length > 1)
			this.requestCode = 9;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		Number returnValue;
		int status = 2;

		try {
			switch (requestCode) {
				case 8:
					try {
						returnValue = ServiceHub.connectedService.b((String)arguments[0]);
						status = 1;
					} catch (s e) {
						status = 0;
						returnValue = Integer.valueOf(0);
					}
					break;
				case 9:
					ServiceHub.connectedService.a((String)arguments[0], ((Float)arguments[1]).floatValue());
					returnValue = Integer.valueOf(1);
					status = 1;
					break;
				default:
					throw new IllegalArgumentException("Unknown request code: "+requestCode+" for social service.");
			}
		} catch (h e) {
			returnValue = Integer.valueOf(0);
		}
		if (callback != null) {
			callback.onResult(returnValue, status);
		}
	}
}

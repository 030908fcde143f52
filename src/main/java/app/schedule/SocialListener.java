/*
 * Callback for a social service request, given the value and its status.
 */
package app.schedule;

/**
 * Receives the result of a social service request: the value and its status (1 success, 0 no
 * value stored, 2 the service failed).
 */
public interface SocialListener {
	void onResult(Number value, int status);
}

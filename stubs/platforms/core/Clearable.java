/*
 * Declares only clear.
 */
package platforms.core;

/** Stand-in for the platform layer's pooled object: clear makes it ready for reuse. */
public interface Clearable {
	void clear();
}

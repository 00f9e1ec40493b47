/*
 * Callback contract that receives a single int result through onResult.
 */
package app.util2;

public interface IntCallback {
	void onResult(final int value);
}

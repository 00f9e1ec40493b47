/*
 * Listener contract that hands one int result value to its implementer.
 */
package app.util2;

public interface IntListener {
    void onResult(int value);
}

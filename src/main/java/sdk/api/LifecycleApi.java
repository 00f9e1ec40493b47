/*
 * Single start() hook; several managers use it to clear handlers or unregister.
 */
package sdk.api;

public interface LifecycleApi {
    void start();
}

/*
 * Lifecycle API bound to InstallManagerImpl; its callback reports a name with an int code.
 */
package sdk.api;

public interface ServiceApiL extends LifecycleApi {


    public interface ServiceApiLCallback {
        void onResult(String name, int code);
    }
    
}

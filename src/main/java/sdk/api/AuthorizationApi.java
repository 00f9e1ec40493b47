/*
 * Lifecycle API whose callback reports a single int authorization result.
 */
package sdk.api;

/**
 *  授权api
 */
public interface AuthorizationApi extends LifecycleApi {


    public interface AuthorizationCallback {
        void onResult(int name);
    }
    
}

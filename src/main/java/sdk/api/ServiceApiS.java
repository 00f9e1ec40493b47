/*
 * Lifecycle API bound to PedManager; its callback reports progress as max and current, then
 * delivers combined bytes.
 */
package sdk.api;

public interface ServiceApiS extends LifecycleApi {


    public interface ServiceApiSCallback {
       void onProgress(int max, int progress);

        /**
         * onData
         * @param combinedData
         */
       void onData(byte[] combinedData);
    }

    
}

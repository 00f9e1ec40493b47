package sdk.api;

/**
 * ApiRegistry.getApi creates a ScanService when this interface is requested.
 */
public interface ServiceApiZ extends LifecycleApi {


    /**
     * service callBack
     */
    public interface ServiceApiZCallback {

        /**
         * onStatus
         * @param state
         * @param text
         */
        void onStatus(int state, String text);
    }
    

}

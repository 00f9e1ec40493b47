package sdk.api;

/**
 * ApiRegistry.getApi creates a PhotographManager when this interface is requested.
 */
public interface ServiceApiT extends LifecycleApi {


    public interface ServiceApiTCallback {

        /**
         * onPayload
         * @param state
         * @param payload
         * @param number
         */
        void onPayload(int state, byte[] payload ,String number);

    }
    
}

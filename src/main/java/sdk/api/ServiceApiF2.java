/*
 * Lifecycle API bound to DataChannelManager that offers two listener shapes: ServiceListener
 * reports a start message or an error text, and ServiceListenerSimple reports a single event
 * string.
 */
package sdk.api;

public interface ServiceApiF2 extends LifecycleApi {

    /**
     * 设置监听事件
     */
    interface ServiceListener {
        /*
            启动
         */
        void onStarted(String message);

        /**
         * @param errMessage
         */
        void onError(String errMessage);

    }

    /**
     * 设置监听事件
     */
    interface ServiceListenerSimple {

      /**
         * @param message
         */
        void onEvent(String message);

    }


}

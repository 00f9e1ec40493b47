package sdk.api;

import android.content.Context;
import sdk.api.error.SdkException2;

/**
 * 用于链接服务
 */
public interface ServiceConnector {
    /**
     * 绑定服务
     * @param context
     * @param callback  {@link ServiceConnectorCallback}
     */
    void init(Context context, ServiceConnectorCallback callback);

    /**
     * get PlayerApi
     * @return
     * @throws SdkException2
     */
    PlayerApi connect() throws SdkException2;

    /**
     * 销毁服务
     */
    void destroy();

    /**
     * This callback receives the result of bind(): onConnected, or onConnectFailed with a cause
     * text, and later onDestroy. connect() throws SdkException2, which is unchecked, so the
     * compiler does not force a catch.
     */
    public interface ServiceConnectorCallback {

        /**
         * connected
         */
        void onConnected();

        /**
         * @param cause
         */
        void onConnectFailed(String cause);

        /**
         * onDestroy
         */
        void onDestroy();

    }
}

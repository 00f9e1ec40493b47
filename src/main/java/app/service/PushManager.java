/*
 * Initialises the push SDK with the given context and registers the device, logging a debug line
 * on success and a warning with the error code and message on failure.
 */
package app.service;

import android.content.Context;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import app.util2.LogUtil;

/**
 * Registers the device with the push service, whose messages reach MessageReceiver.
 */
public class PushManager {

    public void init(Context context) {
        // Runs first so the factory is set up before getCloudPushService is asked for on the next
        // line.
        PushServiceFactory.init(context);
        PushServiceFactory.getCloudPushService().register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.logParkingDebug("Push service registered.");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.logParkingWarning(String.format("Failed to register the push service. %s %s", errorCode, errorMessage));
            }
        });
    }
}

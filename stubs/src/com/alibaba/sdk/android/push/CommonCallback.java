/*
 * Stand-in for the Alibaba push SDK (com.alibaba.sdk.android.push, not served by any registry):
 * the outcome of a call to the push service.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}

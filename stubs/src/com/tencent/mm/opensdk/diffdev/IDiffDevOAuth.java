/*
 * Stand-in for the WeChat open SDK's QR sign-in (com.tencent.mm.opensdk.diffdev, see
 * DiffDevOAuthFactory): one client of it.
 */
package com.tencent.mm.opensdk.diffdev;

public interface IDiffDevOAuth {
    /** Starts an authorization: a QR code for the signed request, then the wait for its scan. */
    void auth(String appId, String scope, String nonceStr, String timestamp, String signature, OAuthListener listener);

    /** Ends a waiting authorization with WechatAuth_Err_Auth_Stopped. */
    void stopAuth();

    /** Ends a waiting authorization without telling its listener. */
    void detach();
}

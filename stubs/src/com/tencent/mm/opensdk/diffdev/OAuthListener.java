/*
 * Stand-in for the WeChat open SDK's QR sign-in (com.tencent.mm.opensdk.diffdev, see
 * DiffDevOAuthFactory): what a QR authorization reports, on the thread that waits for it.
 */
package com.tencent.mm.opensdk.diffdev;

public interface OAuthListener {
    /** The QR code to show: its content and its PNG image. */
    void onAuthGotQrcode(String qrcode, byte[] image);

    void onQrcodeScanned();

    /** WechatAuth_Err_OK with the authorization code that the scanning phone gave, or an error. */
    void onAuthFinish(OAuthErrCode errCode, String authCode);
}

/*
 * Stand-in for the WeChat open SDK's QR sign-in (com.tencent.mm.opensdk.diffdev,
 * wechat-sdk-android), whose QR code and scan go through WeChat's servers, which can't be reached
 * here. auth draws a QR code (zxing) from its request and hands it to the listener, then waits for
 * the phone that scans it: the authorization code that phone gives is the system property
 * "wechat.code", set by a run or a test. The wait ends with that code, or with
 * WechatAuth_Err_Auth_Stopped (stopAuth) or WechatAuth_Err_Timeout when the QR code expires.
 */
package com.tencent.mm.opensdk.diffdev;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;

public class DiffDevOAuthFactory {
    /** The system property that holds the code of the phone that scans the QR code. */
    public static final String SCANNED_CODE = "wechat.code";
    /** How long a QR code waits for its scan. */
    public static final long QR_LIFETIME_MILLIS = 300000;

    public static IDiffDevOAuth getDiffDevOAuth() {
        return new IDiffDevOAuth() {
            private Scan scan;

            @Override
            public synchronized void auth(String appId, String scope, String nonceStr, String timestamp,
                                          String signature, OAuthListener listener) {
                detach();
                scan = new Scan(String.format("appid=%s&scope=%s&noncestr=%s&timestamp=%s&signature=%s",
                        appId, scope, nonceStr, timestamp, signature), listener);
                Thread thread = new Thread(scan, "wechat-qr-auth");
                thread.setDaemon(true);
                thread.start();
            }

            @Override
            public synchronized void stopAuth() {
                if (scan != null) scan.stopped = true;
            }

            @Override
            public synchronized void detach() {
                if (scan != null) {
                    scan.listener = null;
                    scan.stopped = true;
                }
            }
        };
    }

    /** One QR code and the wait for its scan. */
    static class Scan implements Runnable {
        final String request;
        volatile OAuthListener listener;
        volatile boolean stopped;

        Scan(String request, OAuthListener listener) {
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void run() {
            byte[] image;
            try {
                image = qrImage(request);
            } catch (WriterException e) {
                finish(OAuthErrCode.WechatAuth_Err_NormalErr, null);
                return;
            }
            OAuthListener current = listener;
            if (current != null) current.onAuthGotQrcode(request, image);
            long end = System.currentTimeMillis() + QR_LIFETIME_MILLIS;
            String code;
            while ((code = System.getProperty(SCANNED_CODE)) == null) {
                if (stopped) {
                    finish(OAuthErrCode.WechatAuth_Err_Auth_Stopped, null);
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    finish(OAuthErrCode.WechatAuth_Err_Timeout, null);
                    return;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    stopped = true;
                }
            }
            current = listener;
            if (current != null) current.onQrcodeScanned();
            finish(OAuthErrCode.WechatAuth_Err_OK, code);
        }

        void finish(OAuthErrCode errCode, String authCode) {
            OAuthListener current = listener;
            listener = null;
            if (current != null) current.onAuthFinish(errCode, authCode);
        }

        static byte[] qrImage(String text) throws WriterException {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 250, 250);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        }
    }
}

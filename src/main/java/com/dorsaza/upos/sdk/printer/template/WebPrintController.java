package com.dorsaza.upos.sdk.printer.template;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * State of rendering one web page (a print template) into a bitmap of the printer's width, read
 * and written by WebPageBitmapTask under syncLock.
 */
public class WebPrintController {

    public interface OnGetBitmapListener {
        void onGetBitmap(Bitmap bitmap);
    }

    public final Object syncLock = new Object();
    public final OnGetBitmapListener listener;
    public final int targetWidth;
    public WebView webView;
    public int width;
    public int height;
    public Bitmap bitmap;
    public Bitmap scaledBitmap;

    /**
     * The page is taken at the web view's laid-out width and its whole content height.
     */
    public WebPrintController(WebView webView, int targetWidth, OnGetBitmapListener listener) {
        this.webView = webView;
        this.targetWidth = targetWidth;
        this.listener = listener;
        this.width = webView.getWidth();
        this.height = (int) (webView.getContentHeight() * webView.getResources().getDisplayMetrics().density);
    }

    public static int getWidth(WebPrintController controller) {
        return controller.width;
    }

    public static int getHeight(WebPrintController controller) {
        return controller.height;
    }

    public static int getTargetWidth(WebPrintController controller) {
        return controller.targetWidth;
    }

    public static WebView getWebView(WebPrintController controller) {
        return controller.webView;
    }

    public static void setWebView(WebPrintController controller, WebView webView) {
        controller.webView = webView;
    }

    public static void setBitmap(WebPrintController controller, Bitmap bitmap) {
        controller.bitmap = bitmap;
    }

    public static Bitmap getScaledBitmap(WebPrintController controller) {
        return controller.scaledBitmap;
    }

    public static void setScaledBitmap(WebPrintController controller, Bitmap bitmap) {
        controller.scaledBitmap = bitmap;
    }

    public static Object getSyncLock(WebPrintController controller) {
        return controller.syncLock;
    }

    public static OnGetBitmapListener getListener(WebPrintController controller) {
        return controller.listener;
    }

    /**
     * Drops the page once its bitmap has been handed on.
     */
    public static void reset(WebPrintController controller) {
        controller.webView = null;
        controller.width = 0;
        controller.height = 0;
        controller.bitmap = null;
        controller.scaledBitmap = null;
    }
}

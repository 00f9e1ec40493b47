/*
 * Draws the owner's WebView into a bitmap at its measured size on a background thread, scales that
 * bitmap to the owner's target width with the aspect ratio kept, and hands it to the owner's
 * listener on the UI thread. All shared state (sizes, WebView, bitmaps, listener, lock) lives on
 * WebPrintController and is reached through its static accessors. The WebView is taken off the
 * owner inside the locked block and held in renderedWebView until onPostExecute puts it back,
 * detaches it from its parent, destroys it, and resets the owner under the same lock.
 */
package com.dorsaza.upos.sdk.printer.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * Renders the owner's WebView into a bitmap scaled to the target print width.
 */
public class WebPageBitmapTask extends AsyncTask<Void, Void, Bitmap> {

    /**
     * Controller whose sizes, WebView, bitmaps and listener this task reads and writes; every
     * access goes through WebPrintController's static methods.
     */
    public final WebPrintController owner;

    /**
     * Non-null only between the locked block in doInBackground and the start of onPostExecute.
     */
    private WebView renderedWebView;


    public WebPageBitmapTask(final WebPrintController owner) {

        super();

        this.owner = owner;

    }


    @Override
    public Bitmap doInBackground(final Void... params) {
        Log.d("PrinterSample", "doInBackground()");
        Bitmap targetbitmap = null;
        try {
            // Both sizes must be positive for createBitmap, and realwidth is also the divisor of
            // the scaling step below.
            final int realwidth = WebPrintController.getWidth(this.owner);
            final int realheight = WebPrintController.getHeight(this.owner);

            Log.d("PrinterSample", "doInBackground(), after computer width=" + realwidth);
            Log.d("PrinterSample", "doInBackground(), after computer height=" + realheight);

            // RGB_565 uses two bytes per pixel and has no alpha channel.
            targetbitmap = Bitmap.createBitmap(realwidth, realheight, Bitmap.Config.RGB_565);

            final Canvas canvas = new Canvas(targetbitmap);
            final WebView wv = WebPrintController.getWebView(this.owner);
            wv.draw(canvas);

            // Keeps the aspect ratio, multiplying before dividing so integer truncation happens
            // once; e.g. 800x1200 with a target width of 384 gives 1200*384/800 = 576.
            final int targetHeight = (realheight * WebPrintController.getTargetWidth(this.owner))
                    / realwidth;

            Bitmap convertbitmap = Bitmap.createScaledBitmap(
                    targetbitmap, WebPrintController.getTargetWidth(this.owner), targetHeight, true);

            // Until the locked block runs, the owner holds the full-size render.
            WebPrintController.setBitmap(this.owner, targetbitmap);

            if (convertbitmap != null) {
                Log.d("PrinterSample", "doInBackground(), convertBitmap() begin.");
                // Taken under the owner's lock so the scaled bitmap, the bitmap and the cleared
                // WebView reference change together. The cleared WebView is kept in renderedWebView
                // so onPostExecute can still destroy it.
                synchronized (WebPrintController.getSyncLock(this.owner)) {
                    Log.d("PrinterSample", "get syncObj 2");
                    WebPrintController.setScaledBitmap(this.owner, convertbitmap);
                    WebPrintController.setBitmap(this.owner, convertbitmap);
                    convertbitmap = WebPrintController.getScaledBitmap(this.owner);
                    this.renderedWebView = wv;
                    WebPrintController.setWebView(this.owner, null);
                }

                Log.d("PrinterSample", "doInBackground(), convertBitmap() end.");
            }

            return convertbitmap;

        } catch (final Exception e) {
            e.printStackTrace();
            WebPrintController.setBitmap(this.owner, targetbitmap);

            return null;
        } catch (final OutOfMemoryError e) {
            WebPrintController.setBitmap(this.owner, targetbitmap);

            return null;
        }
    }

    @Override
    public void onPostExecute(final Bitmap result) {

        Log.d("PrinterSample", "onPostExecute(), result = " + result);

        // The listener is called only on success, and the owner's bitmap is set to the result
        // after the listener returns.
        if (result != null) {
            WebPrintController.getListener(this.owner).onGetBitmap(result);
            WebPrintController.setBitmap(this.owner, result);

        }

        // The WebView cleared in the locked block is restored here so it is destroyed as well.
        // It is detached from its parent before being destroyed.
        if (WebPrintController.getWebView(this.owner) == null && this.renderedWebView != null) {
            WebPrintController.setWebView(this.owner, this.renderedWebView);
        }
        this.renderedWebView = null;
        // Reached on both the success and failure paths whenever the owner still holds a WebView.
        if (WebPrintController.getWebView(this.owner) != null) {
            final ViewParent vp = WebPrintController.getWebView(this.owner).getParent();

            if (vp != null) {
                try {

                    Log.d("PrinterSample", "remove webview");
                    // The cast assumes a ViewGroup parent; a failed cast or removal is caught and
                    // logged, and the WebView is still destroyed below.
                    final ViewGroup parent = (ViewGroup) vp;
                    parent.removeView(WebPrintController.getWebView(this.owner));
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            WebPrintController.getWebView(this.owner).removeAllViews();
            WebPrintController.getWebView(this.owner).destroy();

        }

        // Same lock as the block in doInBackground, so reset cannot interleave with the bitmap
        // swap.
        synchronized (WebPrintController.getSyncLock(this.owner)) {
            Log.d("PrinterSample", "get syncObj 3");

            WebPrintController.reset(this.owner);
        }

        Log.d("PrinterSample", "onPostExecute() end.");

    }
}

/*
 * A WebView set up for JavaScript pages that reports page start, page finish and back-out events
 * to one PageEventListener. Constructors wrap the context, then configureSettings applies settings
 * and installs the page client, the file-chooser client and a back-key handler. Back presses walk
 * the page history through handleBackPress and go to the listener once no earlier page remains.
 * File uploads span two steps: FileChooserClient stores the page's callback and starts an image
 * picker with request code 11, and the host must pass the activity result to handleActivityResult,
 * which answers and clears that callback.
 */
package net.valvoro.parking.pos.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orhanobut.logger.Logger;

public class TbsWebView extends WebView {

    /**
     * Optional; every use is null-checked, so events are dropped while it is unset.
     */
    public PageEventListener listener;
    /**
     * Answered with a single Uri, and checked before filePathCallback in handleActivityResult.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Holds the pending multi-Uri callback between onShowFileChooser and the activity result;
     * reset to null after each answer.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public static Context wrapContext(Context baseContext) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return baseContext;
        }
        // API 21-22: use a context built from a fresh configuration
        return baseContext.createConfigurationContext(new Configuration());
    }

    /**
     * Always returns true, so the back key is always consumed. With history it goes back one
     * entry; if that earlier entry's URL contains "lgn/jump/authentication.do" it goes back and
     * re-runs itself to step over that page. With no earlier entry, or a null URL there, the
     * listener's onBackPressed fires instead.
     */
    public boolean handleBackPress() {
        Logger.d("TbsWebView", "onBackClick:" + TbsWebView.this.canGoBack());
        if (TbsWebView.this.canGoBack()) {
            WebBackForwardList webBackForwardList = TbsWebView.this.copyBackForwardList();
            if (webBackForwardList.getCurrentIndex() > 0) {
                int index;
                index = webBackForwardList.getCurrentIndex() - 1;
                String url = null;
                if (index >= 0) {
                    url = webBackForwardList.getItemAtIndex(index).getUrl();
                }
                if (url == null) {
                    notifyBackPressed();
                } else {
                    if (url.contains("lgn/jump/authentication.do")) {
                        TbsWebView.this.goBack();
                        handleBackPress();
                    } else {
                        TbsWebView.this.goBack();
                    }
                }
                return true;
            } else {
                notifyBackPressed();
                return true;
            }
        } else {
            notifyBackPressed();
            return true;
        }
    }

    public void reset() {
        clearSession();
    }

    /**
     * Removes every cookie asynchronously, ignoring the result, then loads about:blank so the
     * current page leaves the view.
     */
    public final void clearSession() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {

            }
        });
        loadUrl("about:blank");
    }

    public TbsWebView(Context context) {
        super(wrapContext(context));
        configureSettings();
    }

    public TbsWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        configureSettings();
    }

    public TbsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
        configureSettings();
    }

    public final void configureSettings() {
        // Pages are always fetched from the network rather than the HTTP cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setAllowContentAccess(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setAllowFileAccessFromFileURLs(true);
        // File URLs may read other file URLs but not content from arbitrary origins.
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setSupportZoom(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setBlockNetworkImage(false);
        // JavaScript
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setJavaScriptEnabled(true);
        // 缓存
        getSettings().setDomStorageEnabled(true);
        String cacheDirectory  = getContext().getCacheDir().getAbsolutePath();
        getSettings().setAppCachePath(cacheDirectory);

        setWebViewClient(webViewClient);
        setWebChromeClient(new FileChooserClient());
        // Only ACTION_UP of the back key is handled here; every other key event returns false and
        // goes on to default handling.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return TbsWebView.this.handleBackPress();
                }
                return false;
            }
        });
    }

    public void setListener(PageEventListener listener) {
        this.listener = listener;
    }

    public class FileChooserClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning false with no accept types tells the WebView that no chooser was shown.
            if (fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length == 0) {
                return false;
            }

            // A still-pending earlier callback is answered with null first, since the page waits
            // on each callback until it gets a value.
            if (TbsWebView.this.filePathCallback != null) {
                TbsWebView.this.filePathCallback.onReceiveValue(null);
            }

            Logger.d("TbsWebView", "file chooser params："+fileChooserParams.getAcceptTypes()[0]);
            TbsWebView.this.filePathCallback = filePathCallback;
            // The picker starts only when the first accept type contains "image"; for other types
            // the callback is kept and true is returned, leaving it pending.
            if (fileChooserParams.getAcceptTypes()[0].contains("image")) {
                openImageChooser();
            }
            return true;
        }
    }

    public final void openImageChooser() {
        // startActivityForResult needs an Activity, so with any other context no picker opens.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        // Request code 11, used below, must match the check in handleActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        ((Activity)getContext()).startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 11);
    }

    public final void notifyBackPressed() {
        if (listener != null) {
            listener.onBackPressed();
        }
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            Logger.d("onPageFinished: "+url, new Object[0]);
            if (listener != null) {
                listener.onPageFinished(url);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            Logger.d("onPageStarted: "+url, new Object[0]);
            if (listener != null) {
                listener.onPageStarted(url);
            }

        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            Logger.d("onReceivedError:" + webResourceError.toString(), new Object[0]);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            Logger.d("onReceivedSslError:"+sslError.toString(), new Object[0]);
            // Cancelling stops the load of a page with a certificate error; the error is only
            // logged.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            Logger.d("shouldOverrideUrlLoading:" + webResourceRequest.getUrl(), new Object[0]);
            // Every http(s) navigation is reissued through loadUrl and true is returned; other
            // schemes are left to the WebView's own handling.
            String scheme = webResourceRequest.getUrl().getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.loadUrl(webResourceRequest.getUrl().toString());
            } else {
                webView.loadUrl(webResourceRequest.toString());
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            if (request == null || request.getUrl() == null) {
                return null;
            }
            // Both overloads end in the String version; a null request or URL returns null.
            return shouldInterceptRequest(webView, request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            Logger.t("TbsWebView").d("shouldInterceptRequest, url: %s", TextUtils.isEmpty(url) ? "null" : url);
            if (url != null && TextUtils.isEmpty(url)) {

            }
            // Returning null lets the WebView load every request normally.
            return null;
        }
    };

    public interface PageEventListener {
        void onBackPressed();
        void onPageStarted(String url);
        void onPageFinished(String url);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the host may pass every activity result here.
        if (requestCode == 11) {
            if (uploadMessage != null) {
                Uri result = null;
                // A cancelled pick or missing data still answers the callback, with null.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            } else if (filePathCallback != null) {
                handleFileResults(requestCode, resultCode, data);
            }
        }
    }

    @TargetApi(21)
    public final void handleFileResults(int requestCode, int resultCode, Intent data) {
        if (filePathCallback == null) {
            return;
        }

        Uri[] result = null;

        // A multi-select returning ClipData with three items and no data string gives a three-Uri
        // array; a non-null data string replaces that with a one-Uri array. A cancel leaves result
        // null.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();

            if (clipData != null) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    result[i] = item.getUri();
                }
            }

            if (dataString != null) {
                result = new Uri[]{Uri.parse(dataString)};
            }
        }

        // The callback is answered once and cleared, so the next chooser starts fresh.
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
    }
}

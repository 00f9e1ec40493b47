/*
 * Hosts a TbsWebView that loads the page named by the url extra, with an optional title bar taken
 * from the title extra. Top-bar buttons and page events are routed through two listeners: back
 * actions go to the web view first, page loads show and hide the progress dialog, and the web
 * view's own back callback closes the activity.
 */
package net.valvoro.parking.pos.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.orhanobut.logger.Logger;
import app.network.BackendAddress;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.TbsWebView;

/**
 * @description WebView 页面
 */
public class WebViewActivity extends BaseActivity {
    /** 顶部导航栏 */
    public CommonTopbar topbar;
    /** WebView */
    public TbsWebView webView;

    /**
     * Both extras are read back in initView; a missing or empty title hides the top bar.
     */
    public static void start(Context context, String title, String url) {
        Intent it = new Intent(context, WebViewActivity.class);
        it.putExtra("title", title);
        it.putExtra("url", url);
        context.startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
    }

    @Override
    public void onDestroy() {
        // The web view is reset and the field cleared, so a later onActivityResult skips
        // forwarding.
        if (webView != null) {
            webView.reset();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        webView = findViewById(R.id.wv_tbs);

        topbar.setListener(topbarListener);
        webView.setListener(webViewListener);

        // 设置标题
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            topbar.setVisibility(View.GONE);
        } else {
            topbar.setVisibility(View.VISIBLE);
            topbar.setTitle(title);
        }

        // 加载网页
        String url = getIntent().getStringExtra("url");
        // The url extra is not loaded as given; it first passes through BackendAddress.of.
        webView.loadUrl(BackendAddress.of(url));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            // Results from activities started by the page are forwarded to the web view while it
            // still exists.
            webView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @description TopBar 事件监听
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            // Back is handled by the web view first; the activity closes only when the web view
            // calls onBackPressed on the listener below.
            webView.handleBackPress();
        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onLeftTextClick() {
            webView.handleBackPress();
        }

        @Override
        public void onRightTextClick() {
            // The right text button reloads the current page.
            webView.reload();
        }
    };

    /**
     * @description WebView 事件监听
     */
    public TbsWebView.PageEventListener webViewListener = new TbsWebView.PageEventListener() {
        @Override
        public void onBackPressed() {
            // Called back by the web view on back; it logs and finishes the activity.
            Logger.d("onBackNoPage", new Object[0]);
            finish();
        }

        @Override
        public void onPageStarted(String url) {
            // The dialog opened when a page starts is closed in onPageFinished.
            showProgressDialog();
        }

        @Override
        public void onPageFinished(String url) {
            dismissProgressDialog();
        }
    };
}

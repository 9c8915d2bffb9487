/*
 * Shows the page named by the intent's webUrl extra in a WebView with JavaScript enabled, under a
 * title taken from the parentname extra. A custom client sends tel: links to the system as
 * ACTION_VIEW intents, loads http and https links in the same WebView and drops every other link.
 * The back key steps through the WebView's history before leaving the screen.
 */
package com.evvovio.appplatform.news.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;

public class WebActivity extends BaseActivity {

    private WebView webView;

    private void initViews() {
        setLeftButton();
        setTitleText(getIntent().getStringExtra("parentname"));
        String url = getIntent().getStringExtra("webUrl");
        webView = (WebView) findViewById(ResourceUtil.getId(this, "webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        //为了实现webView跳到别的页面
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL stops the WebView from loading links by itself, so
                // this method decides each one. The http prefix test ignores case and also matches
                // https.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.toLowerCase().startsWith("http")) {
                    view.loadUrl(url);
                }

                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_common_webview"));
        // The layout is set before super.onCreate, as in the photo screen, and before initViews
        // looks up the webview.
        super.onCreate(savedInstanceState);
        initViews();
    }

    //键盘响应事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // Back goes one page back in the WebView while it has history. Only when there is none
            // does the key fall through to the normal handling.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Shows a fixed Baidu mobile map web page in a WebView under the base activity's title bar. A
 * progress indicator stays up until the page reports full load progress. The Chrome client then
 * posts message 1 to a handler created on the main thread, which cancels the indicator. Back steps
 * through WebView history before closing the screen.
 */
package com.evvovio.appplatform.common.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.dcxc.R;

public class MapWebActivity extends BaseActivity {

	private static final String URL = "http://map.baidu.com/mobile/webapp/index/index/foo=bar/tab=place/?bd_page_type=1&entry=&from=0&layout=2&pu=sz%401514_1514&ssid=0&third_party=wap_redirect&through=n&uid=0&fromhash=1&qq-pf-to=pcqq.c2c";
	private Handler handler;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_common_webview);
		super.onCreate(savedInstanceState);
		super.setTitleText(R.string.map);
		super.setLeftButton();
		super.showProgress();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					// Message 1 is the only code handled; it means the page reached 100 percent.
					case 1:
						MapWebActivity.this.cancelProgress();
						break;
					}
				}
				super.handleMessage(msg);
			}
		};
		init();
		showWeb();
	}

	private void init() {
		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	private void showWeb() {
		webView.loadUrl(URL);
        // The Chrome client is attached after the first load call, and the page is loaded again
        // below, so this load's 100 percent progress reaches the handler.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override  
            public void onProgressChanged(WebView view, int newProgress) {  
                if(newProgress == 100) {  
                    handler.sendEmptyMessage(1);
                }  
                super.onProgressChanged(view, newProgress);  
            }
        });
		webView.loadUrl(URL);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here: it moves back through WebView history while any exists,
		// otherwise it closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

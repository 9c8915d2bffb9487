/*
 * Shows the about page: on creation it sets up the layout, back button and title, then asks the
 * server for the introduction using the session token. The activity is the cache, success and
 * error listener for that request. Cached and network replies both go through response(), which
 * renders the returned HTML in the WebView. Errors close the progress indicator and show a toast.
 */
package com.evvovio.appplatform.news.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.news.bean.AboutUsResult;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/***
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements Response.CacheListener<Object>,Response.Listener<Object>, Response.ErrorListener {

	private WebView vAboutus;
	private VolleyHttpClient volleyHttpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.setContentView(ResourceUtil.getLayoutId(this, "activity_aboutus"));
		super.onCreate(savedInstanceState);
		vAboutus = (WebView) findViewById(ResourceUtil.getId(this, "aboutus"));
		super.setLeftButton();
		super.setTitleText(ResourceUtil.getStringId(this, "more_aboutus"));
		requestData();
	}

	@Override
	public void onCacheResponse(Object response) {
		super.cancelProgress();
		response(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.cancelProgress();
		super.showToast(Utils.error(error.mStatus,this,error.message));
	}

	@Override
	public void onResponse(Object response) {
		super.cancelProgress();
		response(response);
	}
	
	private void requestData(){
		super.showProgress();
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getAboutUs");
		Map<String,String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		// The activity is passed three times, as cache listener, success listener and error
		// listener.
		volleyHttpClient.get(url,AboutUsResult.class,this,this,this,params);
	}

    /***
     * request response format
     * @param response
     */
    private void response(Object response){
        // The cast matches AboutUsResult, the class named in requestData; an empty or null
        // introduction leaves the WebView blank.
        String aboutus = ((AboutUsResult)response).getIntroduction();
        if(!TextUtils.isEmpty(aboutus)){
            vAboutus.getSettings().setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            String htmlText = aboutus;
            htmlText = htmlText.replace("<p>\u3000\u3000", "<p style=\"text-indent: 2em\">");
            htmlText = htmlText.replaceAll("<p>", "<p style=\"text-indent: 2em\">");
            vAboutus.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
        }
    }
}

/*
 * Screen for an event page that first checks login, then asks the server for the user's event
 * status before anything is shown. A logged-out user gets a dialog that leads to the login screen
 * and closes this one. When the answer arrives, a non-empty sn means a prize was already won and
 * only a closing dialog appears. Otherwise the dialog's continue button sets up the title bar and
 * loads the event URL into a JavaScript-enabled WebView. Back steps through the web history before
 * closing.
 */
package com.evvovio.appplatform.common.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ActivitiesInfo;
import com.evvovio.appplatform.common.bean.ActivityGet;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class Circle extends BaseActivity implements
		Response.Listener<Object>, Response.ErrorListener {

	private CustomDialog dialog;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be in place before super.onCreate, because BaseActivity.onCreate looks
		// up the title-bar views in it.
		setContentView(R.layout.activity_common_webview);
		super.onCreate(savedInstanceState);
		// Skips all work if the activity is already finishing, so no dialog or request starts.
		if (!isFinishing()) {
			if (BaseApplication.getInstance().getUser_2() == null) {
				dialog = new CustomDialog.Builder(this).setTitle(R.string.activity_msg)
						.setMessage(getString(R.string.no_login))
						.setNegativeButton(R.string.exit_activity, new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										// The login screen is opened only when its intent
										// resolves, but this screen closes either way.
										Intent intent = Utils.intentEPortal(Circle.this,"com.evvovio.appplatform.common.ui.UserLogin");
										if (intent != null&& intent.getComponent() != null) {
											Circle.this.startActivity(intent);
										}
										Circle.this.finish();
									}
								}).create();
				dialog.show();
				Utils.filishDialog(dialog, this);
			} else {
				requestActivityInfo();
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		// Any request failure leads to the same closing dialog with the activity_over message,
		// unless the screen is already finishing.
		if (!isFinishing()) {
			dialog = new CustomDialog.Builder(this)
					.setTitle(R.string.activity_msg)
					.setMessage(getString(R.string.activity_over))
					.setNegativeButton(R.string.exit_activity,
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									Circle.this.finish();
								}
							}).create();
			dialog.show();
			Utils.filishDialog(dialog, this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// webView stays null until the user continues past the info dialog, so Back then just
		// closes. Other keys return false and get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView == null) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
			finish();
		} else {
			flag = false;
		}
		return flag;
	}

	@SuppressLint("NewApi")
	@Override
	public void onResponse(Object response) {
		if (!isFinishing()) {
			cancelProgress();
			ActivityGet activityGet = (ActivityGet) response;
			final ActivitiesInfo activitiesInfo = activityGet.getActivitiesInfo();
			// A non-empty sn is read as an existing award, shown as the had_award text followed by
			// the sn and the prize info.
			if (!activitiesInfo.getSn().isEmpty()) {
				dialog = new CustomDialog.Builder(this)
						.setTitle(R.string.activity_msg)
						.setMessage(getResources().getString(R.string.had_award) + activitiesInfo.getSn() + " , "+ activitiesInfo.getPrizesInfo())
						.setNegativeButton(R.string.exit_activity,new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										Circle.this.finish();
									}
								}).create();
				dialog.show();
				Utils.filishDialog(dialog, this);
			} else {
				dialog = new CustomDialog.Builder(this)
						.setTitle(R.string.activity_msg)
						.setMessage(activitiesInfo.getActivityInfo())
						.setNegativeButton(R.string.continue_game,
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										setLeftButton();
										// Title text comes from the "parentname" extra of the
										// launching intent.
										setTitleText(getIntent().getStringExtra("parentname"));
										String url=Utils.createServerUrl(activitiesInfo.getActivityUrl());
										webView = (WebView) findViewById(R.id.webview);
										// The WebView is set up only at this point, and it exists
										// only after the user chooses to continue.
										webView.getSettings().setJavaScriptEnabled(true);
										webView.loadUrl(url);
										webView.setWebViewClient(new WebViewClient() {
													@Override
													public void onPageFinished(WebView view,String url) {
														super.onPageFinished(view, url);
													}

													@Override
													public void onPageStarted(WebView view, String url,Bitmap favicon) {
														super.onPageStarted(view, url,favicon);
													}

													@Override
													public boolean shouldOverrideUrlLoading(WebView view, String url) {
														// tel: links go to the system view handler. All
														// other URLs load inside this WebView, and returning
														// true stops the default handling.
														if (url.startsWith("tel:")) {
															Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
															startActivity(intent);
														} else {
															view.loadUrl(url);
														}
														return true;
													}
												});
									}

								}).create();
				dialog.show();
				Utils.filishDialog(dialog, this);
			}
		}
	}

	public void requestActivityInfo(){
		String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getActiveInfos");
		// A missing extra sends activityId 0.
		int activityId = getIntent().getIntExtra("activityId", 0);
		Map<String, String> pramas = new HashMap<String, String>();
		pramas.put("token", BaseApplication.getInstance().getmToken());
		// Requires a logged-in user; onCreate calls this only after checking that one exists.
		pramas.put("userId", BaseApplication.getInstance().getUser_2().getUserid());
		pramas.put("activityId", String.valueOf(activityId));
		VolleyHttpClient httpClient = BaseApplication.getInstance().getVolleyHttpClient();
		showProgress(true);
		// The result is parsed as ActivityGet and delivered to onResponse, or to onErrorResponse
		// on failure, with the three form parameters above.
		httpClient.getWithoutCache(url,ActivityGet.class, null, this, null, this,pramas);
	}
}

/*
 * Feedback form: a tap on send reads the message, name and email, and checks them in that order. A
 * toast names the first field that is empty; if none is empty, the form is posted to the server
 * with the session token. Success shows a toast and closes the screen, failure shows a failure
 * toast, and cached replies are ignored.
 */
package com.evvovio.appplatform.news.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/****
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements Response.CacheListener<Object>,
		Response.Listener<Object>, Response.ErrorListener {

	/**
	 * Holds this activity; it is set in onCreate before initView, which uses it for every resource
	 * lookup.
	 */
	private Context context;
	private EditText vMessage;
	private EditText vName;
	private EditText vEmail;
	private Button vSend;
	private String message;
	private String name;
	private String email;
	private VolleyHttpClient volleyHttpClient;

	private void initView() {
		super.setLeftButton();
		super.setTitleText(ResourceUtil.getStringId(context, "more_feedback"));
		vMessage = (EditText) findViewById(ResourceUtil.getId(context, "feedback_msg"));
		vName = (EditText) findViewById(ResourceUtil.getId(context, "feedback_name"));
		vEmail = (EditText) findViewById(ResourceUtil.getId(context, "feedback_email"));
		vSend = (Button) findViewById(ResourceUtil.getId(context, "feedback_send"));
		// Clicks go to onClick below, which passes them to the base class first.
		vSend.setOnClickListener(this);
	}

	private void sendFeedback() {
		super.showProgress(ResourceUtil.getStringId(context, "feedback_sending"));
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=sendAppMsg");
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("msg", message);
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("email", email);
		// name, message and email are the values captured in onClick just before this call.
		volleyHttpClient.post(url, BaseResponse.class, null, params, this, this, this, false);
	}

	@Override
	public void onCacheResponse(Object response) {}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ResourceUtil.getId(context, "feedback_send")) {
			message = vMessage.getText().toString();
			name = vName.getText().toString();
			email = vEmail.getText().toString();
			// Only emptiness is checked, so a message made only of spaces is sent as typed.
			if (TextUtils.isEmpty(message)) {
				super.showToast(ResourceUtil.getStringId(context, "feedback_no_msg"));
			} else if (TextUtils.isEmpty(name)) {
				super.showToast(ResourceUtil.getStringId(context, "feedback_no_name"));
			} else if (TextUtils.isEmpty(email)) {
				super.showToast(ResourceUtil.getStringId(context, "feedback_no_email"));
			} else {
				sendFeedback();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(ResourceUtil.getLayoutId(this, "activity_feedback"));
		super.onCreate(savedInstanceState);
		context = this;
		initView();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.cancelProgress();
		// A local "send failed" text is passed to Utils.error in place of the server's message.
		super.showToast(Utils.error(error.mStatus,this, getString(ResourceUtil.getStringId(context,
				"feedback_send_failed"))));
	}

	@Override
	public void onResponse(Object response) {
		super.cancelProgress();
		super.showToast(ResourceUtil.getStringId(context, "feedback_send_success"));
		// Closing the screen after success keeps the same feedback from being sent twice.
		super.finish();
	}
}

/*
 * Fetches a token from the ad server and stores it for the SDK. run builds the token URL, fills
 * device id, app id and platform parameters, sends them through HttpConnection, parses the reply
 * into a TokenResult and saves its token with AppConfigure.setAppSec. Every failure path only logs
 * and returns.
 */
package com.evvovio.adssdk.init;

import android.content.Context;

import com.evvovio.adssdk.appinfo.SystemSetting;
import com.evvovio.adssdk.bean.TokenResult;
import com.evvovio.adssdk.executor.ErrorResponse;
import com.evvovio.adssdk.executor.HttpConnection;
import com.evvovio.adssdk.executor.JsonRequest;
import com.evvovio.adssdk.executor.Response;
import com.evvovio.adssdk.utils.LogUtils;
import com.evvovio.adssdk.utils.URLHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/***
 * using to init sdk
 */
class initInterface implements Runnable {
	private Context context;

	public initInterface(Context context) {
		if (context != null) {
			try {
				this.context = context.getApplicationContext();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void run() {
		// Without a context neither the device id nor the app id can be read, so the request is
		// skipped.
		if (context == null)
			return;
		String initUrl = URLHelper.createServerUrl("http://adserver.example/ads/api", "/getToken.json", "");

		HttpConnection httpconn = new HttpConnection();
		Map<String, String> params = new HashMap<String, String>();
		params.put("imei", SystemSetting.getDeviceId(context));
		params.put("appid", AppConfigure.getAppID(context));
		params.put("platform", "1");

		JsonRequest<TokenResult> request = new JsonRequest<TokenResult>(
				1, initUrl, TokenResult.class);
		request.setParams(params);
		HttpConnection.DataResponse dataResponse = null;
		try {
			// This call and the parse below may throw the three exceptions caught at the end; each
			// is logged with its own message and none is rethrown.
			dataResponse = httpconn.performRequest(request);
			Response<TokenResult> response = request
					.parseDataResponse(dataResponse);
			TokenResult result = response.result;
			// A reply that parses to no result leaves the stored secret unchanged and only logs an
			// error.
			if(response.result != null){
				AppConfigure.setAppSec(context,result.getToken());
				LogUtils.e("ADS SDK init success");
			}else{
				LogUtils.e(String.format("ADS SDK init error :[%s]",
						"对象为空"));
			}
		} catch (ErrorResponse e) {
			// Only this branch also prints the stack trace.
			LogUtils.e(String.format("ADS SDK init error :[%s]", e.getError()));
			e.printStackTrace();
		} catch (JSONException e) {
			LogUtils.e(String.format("ADS SDK init error :[%s]",
					"data parse error"));
		} catch (UnsupportedEncodingException e) {
			LogUtils.e(String.format("ADS SDK init error :[%s]",
					"unsupported encoding"));
		}
	}

}

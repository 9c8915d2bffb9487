/*
 * Fetches one named online configuration string, falling back to the caller's default whenever it
 * can't produce one. After validating the context and key it first asks ConfigInfoHepler for a
 * stored value, and only on a miss builds a signed query with a, sends it to the config endpoint
 * and parses the JSON reply. A successful reply's value is stored through ConfigInfoHepler along
 * with a time in milliseconds derived from the reply, then returned.
 */
package com.evvovio.adssdk.onlineconfig;

import android.content.Context;

import com.evvovio.adssdk.executor.HttpConnection;
import com.evvovio.adssdk.executor.JsonRequest;
import com.evvovio.adssdk.init.AppConfigure;
import com.evvovio.adssdk.utils.JSONParse;
import com.evvovio.adssdk.utils.LogUtils;
import com.evvovio.adssdk.utils.MD5;
import com.evvovio.adssdk.utils.URLHelper;

import java.util.Locale;

import org.json.JSONObject;

public class GetConfig {

	/**
	 * Returns a value only from the local store or from a reply with "c" equal to 0 and a string
	 * at "d.val"; failed checks, a missing reply, other status codes and exceptions all end in
	 * returning the caller's value, which may be null.
	 */
	public static String initCheck(Context context, String key, String value) {
		String ret = null;
		try {
			if (context == null) {
				LogUtils.w("Get Online Config Failed , context is null");
				return value;
			}

			Context mContext = context.getApplicationContext();
			if (mContext == null) {
				LogUtils.w("Get Online Config Failed , context is null.");
				return value;
			}

			if (key == null) {
				LogUtils.w("Get Online Config Failed , key is null");
				return value;
			}

			key = key.trim();

			if (key.length() <= 0) {
				LogUtils.w("Get Online Config Failed , key is null.");
				return value;
			}

			// The key is checked after trimming, so " ad_id " passes as "ad_id" while "ad-id" or a
			// key with inner spaces is rejected.
			if (!key.matches("^[0-9A-Za-z_]+$")) {
				LogUtils.w(String.format("Get Online Config Failed , key invaild:%s", key));
				return value;
			}

			// Cached value takes precedence over a fresh lookup
			try {
				ret = ConfigInfoHepler.getConfigInstance(context).getPBEValue(key, null);
				if (ret != null) {
					return ret;
				}
			} catch (Exception i) {
				i.printStackTrace();
			}

			// a returns null when the app ID or secret is not configured; then no request is sent
			// and response stays null.
			String strUrl = a(mContext, key);
			String response = null;
			if (strUrl != null) {
				JsonRequest<String> request = new JsonRequest<String>(0, URLHelper.createServerUrl(
						"http://adserver.example/ads/api", "/getConfig.json", strUrl.substring(1)), String.class);
				// substring(1) drops the leading "?" that a puts in front of the query.
				response = new String(new HttpConnection().performRequest(request).data, "UTF-8");
			}
			LogUtils.w(String.format(
					"Get Online Config , key : [%s], request : [ %s ], response : [ %s ]",
					key, strUrl, response));

			JSONObject json = JSONParse.parseJSON(response);
			if (json != null) {
				// The -999 default makes a reply without "c" count as a failure.
				int status = JSONParse.getValueByKey(json, "c", -999);
				if (status == 0) {

					// "ct" is given in seconds
					long tmp = JSONParse.getValueByKey(json, "ct", 0L);
					if (tmp < 0) {
						tmp = 0;
					}
					// Negative "ct" values are clamped to 0 before scaling, so "ct": 3600 becomes
					// 3600000 and "ct": -5 becomes 0.
					tmp = tmp * 1000;
					JSONObject data = JSONParse.getObjectByKey(json, "d", null);
					ret = JSONParse.getStringByKey(data, "val", null);

					// A failure to store the value is only printed, so the freshly fetched value
					// is still returned.
					if (ret != null) {
						try {
							ConfigInfoHepler.getConfigInstance(context).updateEncrypt(key,
									ret, tmp);
						} catch (Exception i) {
							i.printStackTrace();
						}
						return ret;
					}
				}
			}

		} catch (Exception e) {
			LogUtils.d(e);
		} finally {
			// Also runs after an early return of a stored value, so the log shows whichever value
			// ret held at that point.
			try {
				 LogUtils.d(String.format("Get Online Config , key : [%s], value : [ %s ]",
				 key,ret));
			} catch (Exception i) {
				i.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Builds "?app=...&key=...&sig=...&rt=...", where sig is MD5.md5String of the app ID followed
	 * by the key and rt is the current time in whole seconds; returns null if the app isn't
	 * configured or anything throws.
	 */
	private static String a(Context context, String key) {
		String req = null;
		try {
			if (!AppConfigure.checkConfigure(context)) {
				LogUtils.d("Appid or AppSecret is Null! Please online AdManager.init(...) before request OnLineParameter");
			} else {
				String userid = AppConfigure.getAppID(context);
				// String.valueOf turns a null app ID into "null" instead of throwing.
				String signature = MD5.md5String(new StringBuilder(String.valueOf(userid)).append(key).toString());

				req = String
						.format(Locale.US,
								"?app=%s&key=%s&sig=%s&rt=%d",
								userid, key, signature, (System.currentTimeMillis() / 1000));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return req;
	}
}

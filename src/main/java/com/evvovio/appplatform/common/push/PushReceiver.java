/*
 * Receives Baidu push callbacks and stores each pass-through message in the local message
 * database. onMessage reads the title and description from a JSON payload, falls back to the app
 * name and the raw text, stamps the current minute and inserts one row. The bind and
 * notification-click callbacks only log.
 */
package com.evvovio.appplatform.common.push;

import android.content.Context;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.evvovio.appplatform.common.db.MessageDatabaseHelper;
import com.evvovio.dcxc.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 百度推送消息接收: 收到的透传消息存入推送消息库(push.db), 在"更多 - 推送消息"中查看
 */
public class PushReceiver extends PushMessageReceiver {

	private static final String TAG = "PushReceiver";

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		Log.d(TAG, "onBind errorCode=" + errorCode + " userId=" + userId + " channelId=" + channelId);
	}

	/**
	 * 透传消息: {"title":"标题","description":"内容"}, 不是 JSON 时整条作为内容, 标题为应用名
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		String title = context.getString(R.string.app_name);
		String description = message;
		try {
			JSONObject json = new JSONObject(message);
			// optString keeps the fallback when a key is absent. A payload with only a description
			// stores the app name as its title.
			title = json.optString("title", title);
			description = json.optString("description", message);
		} catch (JSONException e) {
			// When parsing fails, both fallbacks survive, so the whole raw message becomes the
			// body.
			Log.d(TAG, "onMessage: " + message);
		}
		// The time is kept to the minute on a 24-hour clock, in the device's default time zone.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
		// A new helper is created for each message, and the row receives the title, the body and
		// the formatted time.
		new MessageDatabaseHelper(context).insert(title, description, time);
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		Log.d(TAG, "onNotificationClicked title=" + title);
	}
}

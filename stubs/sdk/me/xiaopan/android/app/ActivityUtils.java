/*
 * Stand-in for ActivityUtils of xiaopan's Android utility library (me.xiaopan.android.app.ActivityUtils), which no
 * registry serves. Only the member this app calls: start an activity by its class.
 */
package me.xiaopan.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

	private ActivityUtils() {
	}

	/**
	 * 启动 activityClass 指定的界面; context 不是 Activity 时以新任务启动
	 */
	public static void start(Context context, Class<? extends Activity> activityClass) {
		Intent intent = new Intent(context, activityClass);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}

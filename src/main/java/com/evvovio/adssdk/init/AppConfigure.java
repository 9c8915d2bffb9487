/*
 * Holds the SDK's two credentials: the app id from the manifest meta-data under META_APP_ID, and
 * the token kept in a private preferences file. init hands three background tasks to the shared
 * executor. checkConfigure reports whether both values are present, which AdRotateManager waits
 * for before requesting ads.
 */
package com.evvovio.adssdk.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evvovio.adssdk.executor.ExecutorExecute;
import com.evvovio.adssdk.utils.LogUtils;

/**
 * 广告 SDK 的应用配置:
 * appId 为清单 meta-data SOOKINAD_CHANNEL; appSec 为服务器下发的 token, 保存在 SDK 自己的 SharedPreferences
 */
public class AppConfigure {
	private static final String META_APP_ID = "SOOKINAD_CHANNEL";
	private static final String PREFS_NAME = "ads_sdk_configure";
	private static final String KEY_APP_SEC = "app_sec";

	private AppConfigure() {
	}

	/**
	 * 在后台清除旧的广告缓存, 向广告服务器取 token(完成后由 setAppSec 保存), 上传网络类型
	 */
	public static void init(Context context) {
		// The tasks are only submitted here; whether they run in this order depends on
		// ExecutorExecute.
		ExecutorExecute.execute(new ClearCache(context));
		ExecutorExecute.execute(new initInterface(context));
		ExecutorExecute.execute(new UploadNetType(context));
	}

	public static String getAppID(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				Object appId = appInfo.metaData.get(META_APP_ID);
				// toString also covers meta-data that the platform parses as a number instead of a
				// string.
				return appId != null ? appId.toString() : null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.d(e);
		}
		return null;
	}

	public static String getAppSec(Context context) {
		return getPreferences(context).getString(KEY_APP_SEC, "");
	}

	public static void setAppSec(Context context, String appSec) {
		// commit writes synchronously and returns only after the write finishes.
		getPreferences(context).edit().putString(KEY_APP_SEC, appSec).commit();
	}

	/**
	 * @return appId 与 token 是否都已具备
	 */
	public static boolean checkConfigure(Context context) {
		// Missing meta-data gives null and a never-saved token gives "", and either makes this
		// false.
		return !TextUtils.isEmpty(getAppID(context)) && !TextUtils.isEmpty(getAppSec(context));
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}

/*
 * Static helpers for the push setup. One reads the bind flag from the default shared preferences,
 * and the other reads an application meta-data entry from the manifest.
 */
package com.evvovio.appplatform.common.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.evvovio.appplatform.application.AppGrobalVars;

/**
 * 百度推送辅助方法
 */
public class Utils {

	/**
	 * 是否已经绑定推送服务(绑定成功后记录在默认配置的 bind_flag 中)
	 */
	public static boolean hasBind(Context context) {
		// Returns false when the flag was never written.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AppGrobalVars.PUSH_MESSAGE_BIND_FLAG, false);
	}

	/**
	 * 读取 AndroidManifest.xml 中 application 的 meta-data 值(如 api_key)
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object value = info.metaData.get(metaKey);
				if (value != null) {
					// toString turns meta-data that is not a string, such as an integer value,
					// into text.
					return value.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Null covers three cases: an unknown package, an absent meta-data bundle, or a missing
		// key.
		return null;
	}
}

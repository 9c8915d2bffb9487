/*
 * Returns a device identifier, preferring the telephony IMEI and falling back to ANDROID_ID when
 * that is empty, null or unreadable.
 */
package com.evvovio.adssdk.appinfo;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evvovio.adssdk.utils.LogUtils;

/**
 * 设备信息
 */
public class SystemSetting {

	private SystemSetting() {
	}

	/**
	 * 设备标识: 手机的 IMEI; 没有权限或取不到时用 ANDROID_ID
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				deviceId = tm.getDeviceId();
			}
		} catch (Exception e) {
			// 无 READ_PHONE_STATE 权限, 或系统不再向应用提供 IMEI
			LogUtils.d(e);
		}
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// Never returns null: when neither source yields a value the result is an empty string.
		return deviceId != null ? deviceId : "";
	}
}

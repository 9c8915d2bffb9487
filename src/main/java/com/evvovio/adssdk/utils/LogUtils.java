/*
 * Writes log output under one tag. Debug messages depend on a global switch that AdManager.init
 * sets, while warnings and errors are always written.
 */
package com.evvovio.adssdk.utils;

import android.util.Log;

/**
 * 广告 SDK 的日志工具, isDebug 为 false 时只输出警告和错误
 */
public class LogUtils {
	private static final String TAG = "AdsSdk";

	/**
	 * Off until set, so debug output before AdManager.init is dropped.
	 */
	private static boolean isDebug = false;

	private LogUtils() {
	}

	public static void setDebug(boolean debug) {
		isDebug = debug;
	}

	public static void d(String msg) {
		if (isDebug) {
			Log.d(TAG, msg);
		}
	}

	public static void d(Exception e) {
		if (isDebug) {
			Log.d(TAG, e.toString(), e);
		}
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}

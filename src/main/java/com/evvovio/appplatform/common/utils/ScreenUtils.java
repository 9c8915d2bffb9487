/*
 * Looks up the platform's status bar height resource by name and returns it in pixels.
 * getIdentifier returns 0 when the resource does not exist, and the method then returns 0.
 */
package com.evvovio.appplatform.common.utils;

import android.content.Context;

/**
 * 屏幕相关工具
 */
public class ScreenUtils {

	/**
	 * 状态栏高度(px)
	 */
	public static int getStatusHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return context.getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}
}

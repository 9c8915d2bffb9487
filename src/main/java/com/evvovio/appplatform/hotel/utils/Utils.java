/*
 * Static helpers for measuring text width with fixed padding and for checking the format of a
 * mobile number.
 */
package com.evvovio.appplatform.hotel.utils;

import android.graphics.Paint;

import java.util.regex.Pattern;

/**
 * 
*@describe: 工作中常用到的一些方法封装
 */

public class Utils {

	/**
	 * 获取控件输入最大宽度
	 * 
	 * @param content
	 * @param paint
	 * @return
	 */
	public static int computeMaxStringWidth(String content,
			android.graphics.Paint paint) {
		float editWidth2 = paint.measureText(content);
		// Adds 50 pixels of padding to the measured width and truncates; for example, 120.4
		// becomes 170.
		return (int) (Math.max(editWidth2, 0.0F) + 50.0F);
	}

	/**
	 * 判断手机号码是否符合标准，符合返回true,否则返回false
	 * 
	 * @param mobile
	 * @return
	 */
	public static boolean isMobileNO(String mobile) {
		// Matches only a whole string of 11 digits: a leading 1, then a digit from 3 to 9, then 9
		// more digits. For example, "13800000000" passes and "12800000000" fails.
		Pattern p = Pattern.compile("[1][3-9]\\d{9}");
		return p.matcher(mobile).matches();
	}
}

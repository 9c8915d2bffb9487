/*
 * Static helpers for a timed promotion. calculateTime formats the gap between a given moment and
 * an end time as a localized day, hour, minute and second string. monitorTimer places a moment
 * relative to a start and end time and calls the matching listener method. Both parse times with
 * the "yyyy-MM-dd HH:mm:ss" pattern and print the stack trace when parsing fails: calculateTime
 * then returns null and monitorTimer calls no listener.
 */
package com.evvovio.appplatform.sell.utils;

import android.content.Context;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.ResourceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 销售促进监听器
 * 
 */
public class SalesPromote {

	/** 已结束 */
	public static final int STATUS_FINISHED = 0;
	/** 进行中 */
	public static final int STATUS_CONTINUING = 1;
	/** 未开始 */
	public static final int STATUS_UNBEGIN = 2;

	// ------------------------------------- 倒计时 ----------------------------

	/**
	 * 计算日期
	 * 
	 * @param now
	 *            当前时间
	 * @param endTime
	 *            结束时间
	 */
	public static String calculateTime(Date now, String endTime) {
		String str = null;
		try {
			// The application context resolves the unit labels "day", "hours", "min" and "second"
			// by resource name.
			Context context = BaseApplication.getInstance().getmContext();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long end = sdf.parse(endTime).getTime();
			long nows = now.getTime();
			// Absolute value, so an end time already passed still yields a positive duration.
			long total = Math.abs(end - nows);// 时间差
			// Each unit subtracts the larger units already taken: 90,061,000 ms gives 1 day, 25 -
			// 24 = 1 hour, 1501 - 1440 - 60 = 1 minute and 1 second.
			long day = total / (1000 * 60 * 60 * 24);// 天
			long hour = total / (1000 * 60 * 60) - 24 * day;// 时
			long minute = total / (1000 * 60) - 24 * day * 60 - 60 * hour;// 分
			long second = total / (1000) - 24 * day * 60 * 60 - 60 * hour * 60
					- 60 * minute;// 秒

			// Leading zero units are left out: under one hour shows only minutes and seconds, and
			// under one day adds hours.
			if (day == 0 && hour == 0) {
				str = minute
						+ context.getString(ResourceUtil.getStringId(context,
								"min"))
						+ second
						+ context.getString(ResourceUtil.getStringId(context,
								"second"));
			} else if (day == 0) {
				str = hour
						+ context.getString(ResourceUtil.getStringId(context,
								"hours"))
						+ minute
						+ context.getString(ResourceUtil.getStringId(context,
								"min"))
						+ second
						+ context.getString(ResourceUtil.getStringId(context,
								"second"));
			} else {
				str = day
						+ context.getString(ResourceUtil.getStringId(context,
								"day"))
						+ hour
						+ context.getString(ResourceUtil.getStringId(context,
								"hours"))
						+ minute
						+ context.getString(ResourceUtil.getStringId(context,
								"min"))
						+ second
						+ context.getString(ResourceUtil.getStringId(context,
								"second"));
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	// -----------------------------------------计数器---------------------------
	/**
	 * 监听是否开始
	 * 
	 * @param now
	 *            当前时间
	 * @param startTime
	 *            开始
	 * @param endTime
	 *            结束
	 * @param listener
	 *            监听器
	 */
	public static void monitorTimer(Date now, String startTime, String endTime,
			OnTimerStatusChangeListener listener) {
		// Left at -1 when parsing fails, which matches no case below, so no callback runs.
		int status = -1;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date start = sdf.parse(startTime);
			Date end = sdf.parse(endTime);
			// 开始前
			if (now.before(start))
				status = STATUS_UNBEGIN;
			// 已结束
			else if (now.after(end))
				status = STATUS_FINISHED;
			// 进行中
			else
				status = STATUS_CONTINUING;

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// A moment equal to start or end is neither before start nor after end, so it is reported
		// as running through onStarting.
		switch (status) {
		case STATUS_UNBEGIN:
			listener.onUnbegin();
			break;
		case STATUS_FINISHED:
			listener.onFinished();
			break;
		case STATUS_CONTINUING:
			listener.onStarting();
			break;
		}
	}

	public interface OnTimerStatusChangeListener {
		/** 开始 */
		void onStarting();

		/** 未开始 */
		void onUnbegin();

		/** 已结束 */
		void onFinished();
	}

}

/*
 * Formats the current time with a caller's SimpleDateFormat pattern, or with a default of
 * month-day and a 12-hour clock.
 */
package com.evvovio.appplatform.communication.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeRender {
	private static SimpleDateFormat formatBuilder;
	 
	/*
	 * 
	 * 给出默认的格式模版取得当前的格式化日期
	 */
	public static String getDate(){
		return getDate("MM-dd  hh:mm:ss");
	}
	
	/*
	 * 
	 * 根据传入的模版返回当前格式化之后的日期
	 */
	public static String getDate(String s){
		formatBuilder = new SimpleDateFormat(s);
		return formatBuilder.format(new Date());
	}
}

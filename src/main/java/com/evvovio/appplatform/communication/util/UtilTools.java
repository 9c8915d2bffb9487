/*
 * Static date helpers that format Date objects and millisecond strings, parse strings back into
 * Dates, and count days between dates. DateToStr1 and DateToStr2(String) show only the time for
 * moments after today's midnight, as given by getTodayZero, and add the date otherwise. Day counts
 * come from getMonthDays(int, boolean), which gives one month's length; the other getMonthDays
 * overloads sum these lengths into days-before-month offsets. intervalDayNum parses two strings
 * with StrToDate and hands them to getMonthDays(Date, Date). Every call creates its own
 * SimpleDateFormat, so no formatter state is shared between calls.
 */
package com.evvovio.appplatform.communication.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * @描述:日期的工具类
 *
 */
public class UtilTools 
{
	/**
	 * 
	 * 方法功能：格式化时间
	 * 参数：@param date
	 * 参数：@return
	 * 返回值：String
	 */
	public static String DateToStr(Date date)             
	{                                             
	   SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");     
	   String str =  format.format(date);        
	   return str;                                
	} 
	
	/**
	 * 
	 * 方法功能：自定义类型来格式化时间
	 * 参数：@param date
	 * 参数：@param style
	 * 参数：@return
	 * 返回值：String
	 */
	public static String DateToStr(Date date,String style)             
	{                                             
	   SimpleDateFormat format = new SimpleDateFormat(style);     
	   String str =  format.format(date);        
	   return str;                                
	}


	/**
	 *
	 * 方法功能：消息中间界面格式化方法
	 * 参数：@param date
	 * 参数：@return
	 * 返回值：String
	 */
	public static String DateToStr1(String date)
	{
		// date holds epoch milliseconds as text; a non-numeric string throws
		// NumberFormatException.
		long l = Long.parseLong(date);
		SimpleDateFormat format;

		long todayZero = getTodayZero();

		// A timestamp later today is past todayZero and prints as hours and minutes only; anything
		// from midnight or earlier also gets month and day.
		if( todayZero < l){
			format = new SimpleDateFormat("HH:mm");

		}else{
			format = new SimpleDateFormat("MM-dd HH:mm");

		}
		Date date1 = new Date(l);
		String sdate = format.format(date1);
		return sdate;

	}

	/**
	 *
	 * 方法功能：消息首页的格式化方法
	 * 参数：@param date
	 * 参数：@return
	 * 返回值：String
	 */
	public static String DateToStr2(String date)
	{
		long l = Long.parseLong(date);
		SimpleDateFormat format;

		long todayZero = getTodayZero();

		// Uses the same cut as DateToStr1, but older messages show only month and day, with no
		// time.
		if( todayZero < l){
			format = new SimpleDateFormat("HH:mm");

		}else{
			format = new SimpleDateFormat("MM-dd");

		}
		Date date1 = new Date(l);
		String sdate = format.format(date1);
		return sdate;
	}
	
	
	/**
	 * 方法功能：消息首页的格式化方法
	 * 参数：@param date
	 * 参数：@return
	 * 返回值：String
	 */
	public static String DateToStr2(Date date)
	{                                             
	   SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");     
	   String str =  format.format(date);        
	   return str;                                
	}
	/**
	 * 
	  * 方法功能：根据给的格式，转换字符串为日期形式              
	  * 参数：@param date
	  * 参数：@param style
	  * 参数：@return
	  * 返回值：Date
	 */
	public static Date StrToDate(String date,String style)           
	{                                              
	   SimpleDateFormat format = new SimpleDateFormat(style);      
	   Date str = null;
	try {
		// On a parse failure the exception is printed and null is returned, so callers such as
		// intervalDayNum receive null.
		str = format.parse(date);
	} catch (ParseException e) {
		e.printStackTrace();
	} 
	                           
	   return str;                                 
	}
	
	/**
	 * 
	 * 方法功能：时间转换   
	 * 参数：@param date
	 * 参数：@return
	 * 返回值：String
	 */
	public static String getDate(String time) {
		long toDate = 0;
		try {
			toDate = Long.parseLong(time);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// time is read as seconds and multiplied by 1000 to get milliseconds. For example, 86400
		// formats as the day after the epoch start in the local zone. A non-numeric string leaves
		// 0, which formats as the epoch's own day.
		String data = sdf.format(toDate * 1000);
		return data;
	}
	
	
	/**
	 * 
	 * giveInt 判断天数
	 * @param startDate
	 * @param endDate
	 * @return <BR>返回类型：int <BR>
	 */
	public static int getDateDays(Date startDate,Date endDate,boolean leapYear){
		int result;

		// Only month and day are used. Both dates are treated as lying in one year whose February
		// length comes from leapYear. Example: start month 3 day 5 and end month 5 day 2 give
		// 31+30=61 for the months plus -3 for the days, so 58.
		int startM = startDate.getMonth()+1;
		int startD = startDate.getDate();
		
		int endM = endDate.getMonth()+1;
		int endD = endDate.getDate();
		
		int dDiffer = endD - startD;
		
		int monDays = getMonthDays(startM, endM, leapYear);
		
		result = monDays + dDiffer;
		
		return result;
	}
	
	/**
	 * 方法功能：时间转换,获得时间戳
	 * 参数：@return
	 * 返回值：long
	 */
	public static long getLongTime() {
		Date date = new Date();
		return date.getTime();
	}
	
	/**
	 * 
	 * 计算两个月份起始之间相差的天数
	 * @param startM
	 * @param endM
	 * @return <BR>返回类型：int <BR>
	 */
	
	public static int getMonthDays(int startM,int endM,boolean leapYear){
		
		int monDays1 = 0;
		int monDays2 = 0;
		// Each loop sums the lengths of the months before the given one, giving the day offset of
		// that month's first day; their difference is the day count between the two month starts.
		// Example: startM 2 and endM 4 give 90 - 31 = 59 in a common year.
		for(int i = 1;i<startM;i++){
			monDays1 += getMonthDays(i, leapYear);
		}
		
		for(int j = 1;j<endM;j++){
			monDays2 += getMonthDays(j, leapYear);
		}
		return monDays2 - monDays1;
	}
	
	public static int getMonthDays(int month,boolean leapYear){
		int monthDays;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			monthDays = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			monthDays = 30;
			break;
		// Every month not listed above, including 2 and out-of-range values such as 0 or 13, gets
		// the February length.
		default:
			if(leapYear){
				monthDays = 29;
			}else{
				monthDays = 28;
			}
			break;
		}

		return monthDays;
	}
	
	
	/**
	 * 
	 * getDateDays 获取天数差
	 * @param startDate
	 * @param endDate
	 * @return <BR>返回类型：int <BR>
	 */
	public static int getMonthDays(Date startDate,Date endDate){
		
		int result;
		int days1 = 0;
		int days2 = 0;
		
		int startM = startDate.getMonth()+1;
		int startD = startDate.getDate();
		// getYear counts years since 1900, which is divisible by 4, so year % 4 here gives the
		// same result as the calendar year % 4.
		int startY = startDate.getYear();
		
		int endM = endDate.getMonth()+1;
		int endD = endDate.getDate();
		int endY = endDate.getYear();
		
		
		if(startY % 4 == 0){
			for(int i = 1;i < startM;i++){
				days1 += getMonthDays(i,true);
			}
		}else{
			for(int i = 1;i < startM;i++){
				days1 += getMonthDays(i,false);
			}
		}
		
		// days1 and days2 are day-of-year ordinals; for example, month 3 day 1 in a non-leap year
		// is 31+28+1 = 60.
		days1 += startD;
		
		if(endY % 4 == 0){
			for(int i = 1;i < endM;i++){
				days2 += getMonthDays(i,true);
			}
		}else{
			for(int i = 1;i < endM;i++){
				days2 += getMonthDays(i,false);
			}
		}
		
		days2 += endD;
		
		// When endY is later, the full lengths of the years from startY through endY-1 are added
		// to days2; otherwise this loop does not run.
		if(startY != endY){
			for(int j = startY;j < endY;j++){
				if(j % 4 == 0){
					days2 += 366;
				}else{
					days2 += 365;
				}
			}
		}
		
		
		// The result is negative when endDate falls before startDate within the same year;
		// intervalDayNum takes its absolute value.
		result = days2 - days1;
		
		return result;
	}

	/**
	 *
	 * 方法功能：获得今日的零点时间(即午夜12点)转为毫秒数
	 * 参数：@return
	 * 返回值：long
	 */
	public static long getTodayZero() {
		Calendar calendar = Calendar.getInstance();//获取日历对象
			// Setting DAY_OF_YEAR to its own value keeps today's date, and the sets after it zero
			// the time fields, so the result is the start of today in the default time zone.
			calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR));
			calendar.set(Calendar.HOUR_OF_DAY, 0);//设置小时为0点
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);//设置毫秒为0点
			long l = calendar.getTimeInMillis();

			return l;

	}
	
	
	public static String getWeek(String sdate) {
        // 再转换为时间
        String week = "";
        
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Calendar cal = Calendar.getInstance();
		try {
			// If parsing fails, the exception is printed and cal keeps the current time, so the
			// weekday of now is returned.
			cal.setTime(sdf.parse(sdate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so exactly one branch appends its
        // short weekday name.
        if(cal.get(Calendar.DAY_OF_WEEK)==1){
        	week += "周日";
        }
        if(cal.get(Calendar.DAY_OF_WEEK)==2){
        	week += "周一";
        }
        if(cal.get(Calendar.DAY_OF_WEEK)==3){
        	week += "周二";
        }
        if(cal.get(Calendar.DAY_OF_WEEK)==4){
        	week += "周三";
        }
        if(cal.get(Calendar.DAY_OF_WEEK)==5){
        	week += "周四";
        }
        if(cal.get(Calendar.DAY_OF_WEEK)==6){
        	week += "周五";
        }
        if(cal.get(Calendar.DAY_OF_WEEK)==7){
        	week += "周六";
        }
        return week;
	}
	
	/**
	  *  方法功能：给出两个日期的间隔天数

	  *  参数：@param date1
	  *  参数：@param date2
	  *  参数：@param format
	  *  参数：@return
	  *  返回值：int
	 */
	public static int intervalDayNum(String date1,String date2,String format)
	{
		Date Date1 = StrToDate(date1,format);
		Date Date2 = StrToDate(date2,format);
		
		int monDays2 = getMonthDays(Date1,Date2);
		
		return Math.abs(monDays2);
	}
	
	/**
	 * 
	  * 方法功能：时间先后判断
	  *     返回结果:true:date1>date2 编号出错
	  											参数：@param date1
	  											参数：@param date2
	  											参数：@param format
	  											参数：@return
	  											返回值：boolean
	 */
	public static boolean isDateError(String date1,String date2,String format)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date Date1 = null;
		Date Date2 = null;

		try {
			Date1 = sdf.parse(date1);
			Date2 = sdf.parse(date2);
		} catch (ParseException e) {
			// Unlike StrToDate, this method throws IllegalArgumentException wrapping the
			// ParseException when a string cannot be parsed.
			throw new IllegalArgumentException(e);
		}
		
		// Equal times return false, so only a strictly later date1 counts as an error.
		if(Date1.getTime()>Date2.getTime())
		{
			return true;
		}
		return false;
	}
}

/*
 * Static helpers for the hotel and flight screens. They cover yyyy-MM-dd date arithmetic and
 * comparison, value normalisation for "null" and "anyType{}" text, bitmap rotation, network and
 * device queries, HTTP downloads, and JSON read from or written to the "userData" preferences.
 * Date comparison runs from checkDateIsSmallerThan to isValidTimeZone, which validates through
 * isValidDate, isValidMonth and isValidDay; isToday runs that comparison against getToday in both
 * directions. getDate, getDayOfWeek and intToCnString take their context from
 * BaseApplication.getInstance() and look up string resources by name through ResourceUtil. The
 * class keeps no fields; persisted data such as company tables and recent searches lives in
 * preferences.
 */
package com.evvovio.appplatform.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.framework.util.StringHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common {

	/**
	 * Calls toString on the argument, so a null argument throws NullPointerException. Unlike
	 * IsStringNull it also treats "anyType{}" as empty. If an override's toString returns null,
	 * the first equals test is false and the == null test then returns true.
	 */
	public static boolean IsStringNo(Object areaId) {
		return "null".equals(areaId.toString()) || areaId.toString() == null
				|| "anyType{}".equals(areaId.toString())
				|| "".equals(areaId.toString());
	}

	/**
	 * Null-safe check: null, "" and the text "null" count as empty; "anyType{}" does not.
	 */
	public static boolean IsStringNull(Object data) {
		return data == null || "".equals(data.toString())
				|| "null".equals(data.toString());
	}

	/**
	 * Returns 0.0 for null, empty or unparseable input, and a parse failure only prints the stack
	 * trace. The text "null" reaches parseDouble and falls back to 0.0 the same way.
	 */
	public static double ObjectToDouble(Object data) {
		double result = 0.0d;
		
		if (data != null && !"".equals(data.toString())) {
			try {
				result = Double.parseDouble(data.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns 0 for null, empty or unparseable input; decimal text such as "3.5" fails
	 * Integer.parseInt and also yields 0.
	 */
	public static int ObjectToInt(Object data) {
		int result = 0;
		
		if (data != null && !"".equals(data.toString())) 
		{
			try 
			{
				result = Integer.parseInt(data.toString());
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Maps null, "null" and "anyType{}" to ""; any other value returns its toString.
	 */
	public static String ObjectToString(Object data) {
		String s = "";
		
		if (data == null) {
			s = "";
		}
		else if ("null".equals(data.toString()))
		{
			s = "";
		}
		else if ("anyType{}".equals(data.toString()))
		{
			s = "";
		}
		else 
		{
			s = data.toString();
		}
		return s;
	}

	/**
	 * 图像旋转
	 * 
	 * @param orientationDegree
	 *            角度
	 * @return 图像
	 */
	public static Bitmap adjustPhotoRotation(Bitmap bm,
			final int orientationDegree) {

		Matrix matrix = new Matrix();
		// Rotating about the centre leaves part of the image at negative coordinates. The
		// translation is therefore read back and corrected so the rotated picture lands inside the
		// size-swapped canvas.
		matrix.setRotate(orientationDegree, (float) bm.getWidth() / 2,
				(float) bm.getHeight() / 2);

		float targetX, targetY;
		// For 90 degrees the source's top-left corner must end at the new canvas's top-right (x =
		// old height). Any other value takes the bottom-left placement (y = old width).
		if (orientationDegree == 90) {
			targetX = bm.getHeight();
			targetY = 0;
		} else {
			targetX = 0;
			targetY = bm.getWidth();
		}

		final float[] values = new float[9];
		matrix.getValues(values);

		// MTRANS_X/Y hold where the source origin lands after the centred rotation; their
		// difference from the target is the shift that postTranslate applies.
		float x1 = values[Matrix.MTRANS_X];
		float y1 = values[Matrix.MTRANS_Y];

		matrix.postTranslate(targetX - x1, targetY - y1);

		// Width and height are swapped because a quarter turn exchanges the dimensions.
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getHeight(),
				bm.getWidth(), Bitmap.Config.ARGB_8888);

		Paint paint = new Paint();
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.drawBitmap(bm, matrix, paint);

		return canvasBitmap;
	}

	/**
	 * 判断2个日期，时间大小
	 * 
	 * @param startDate
	 * @param endDate
	 * @return startDate < endDate 则返回true
	 */
	public static boolean checkDateIsSmallerThan(String startDate,
			String endDate, boolean isEquals) {
		// Drops the dashes so yyyy-MM-dd becomes eight digits for isValidTimeZone; fewer than
		// three dash-separated parts throw ArrayIndexOutOfBoundsException. With isEquals true,
		// equal dates return true; with false, only a strictly earlier start does.
		String[] date1 = startDate.split("-");
		String[] date2 = endDate.split("-");
		return isValidTimeZone(date1[0] + date1[1] + date1[2],
				date2[0] + date2[1] + date2[2], isEquals);
	}

	/**
	 * 判断2个时间大小
	 * 
	 * @param startTime
	 * @param endtime
	 * @return startTime < endTime 则返回true
	 */
	public static boolean checkTimeIsSmallerThan(String startTime,
			String endtime, boolean isEquals) {

		boolean result = false;

		try {
			// 将时间以：分隔
			String[] date1 = startTime.split(":");
			String[] date2 = endtime.split(":");

			// 转为数字格式格式的日期
			int startTimeInt = Integer.parseInt(date1[0].trim() + date1[1].trim());
			int endTimeInt = Integer.parseInt(date2[0].trim() + date2[1].trim());

			// 当前时间 < 截止时间
			if (startTimeInt <= endTimeInt) 
			{
				if (startTimeInt < endTimeInt) {
					result = true;
				} 
				else
				{
					// Equal times return true only when isEquals is false, which is the reverse of
					// the flag's meaning in checkDateIsSmallerThan.
					if (!isEquals) 
					{
						result = true;
					}
				}
			}
		} 
		catch (Exception e) 
		{
			// A missing colon part or non-numeric text leaves result false.
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 将日期转为中文完整格式（含星期）
	 * 
	 * @param s
	 * @return
	 */
	public static String dateToWholeCn(String s) {
		String result = "";
		if (s == null) {
			s = "";
		}
		// Null (turned into "") and strings shorter than 10 characters are returned unchanged.
		// Longer strings use only their leading yyyy-MM-dd; the inner length check repeats the
		// outer one and is always true here.
		if (s.length() >= 10) {
			if (s.length() >= 10) {

				String dateYMD = s.substring(0, 10);

				String dayOfWeek = getDayOfWeek(dateYMD);

				// Both dashes become 月 and the first is then swapped for 年, so the result reads
				// year年month月day日 followed by the weekday name from getDayOfWeek.
				dateYMD = dateYMD.replace("-", "月");

				dateYMD = dateYMD.replaceFirst("月", "年");

				result = dateYMD + "日 星期" + dayOfWeek;
			}
			s = result;
		}

		return s;
	}

	/**
	 * Density-independent Pixels - An abstract unit that is based on the
	 * physical density of the screen.根据手机的分辨率从 dip(像素) 的单位 转成为 px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 10 dp at density 1.5 gives 15.0 + 0.5,
		// so 15, and 3 dp gives 4.5 + 0.5, so 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 下载
	 * 
	 * @param path
	 * @param url
	 */
	public static void downloadXML(String path, String url) {

		// The body is written to path only on HTTP 200; other response codes create no file. Any
		// exception is printed and swallowed, so callers get no signal of success or failure.
		try {
			URL downloadUrl = new URL(url);
			HttpURLConnection urlConnection = (HttpURLConnection) downloadUrl
					.openConnection();

			// 请求成功的话
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// 得到一个输入流
				InputStream is = urlConnection.getInputStream();

				FileOutputStream fos = new FileOutputStream(new File(path));

				// Copies in 1024-byte chunks, writing only as many bytes as each read returned.
				byte[] b = new byte[1024];
				int temp;

				// 读到-1时代表已经读到了文件的结尾
				while ((temp = is.read(b)) != -1) {
					fos.write(b, 0, temp);
				}

				fos.close();
				is.close();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 执行Linux命令
	 * 
	 * @param fileChmod
	 *            指令
	 */
	public static void execLinuxCommand(String[] fileChmod) {
		Process process = null;

		try {
			// waitFor blocks until the command exits; its exit code and output are not read. The
			// finally block destroys the process even when waitFor throws.
			process = Runtime.getRuntime().exec(fileChmod);
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}

	/**
	 * 根据机场代码 从数组中获取机场名称
	 * 
	 * @param airportName
	 * @param code
	 * @return
	 */
	public static String getAirPortName(String[][] airportName, String code) {

		String name = "";

		// Linear search over rows of [code, name] that returns the first match's name, or "" when
		// nothing matches; a row whose first element is null throws.
		for (int i = 0; i < airportName.length; i++)
		{
			if (airportName[i][0].equals(code)) {
				name = airportName[i][1];
				break;
			}
		}
		
		return name;
	}

	/**
	 * 获得当前的联网方式
	 * 
	 * @param context
	 * @return
	 */
	public static String getConnectionType(Context context) {

		String result = "";
		try {
			// 获取不同的联网类型
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// 获取活动的网络连接信息
			NetworkInfo info = connManager.getActiveNetworkInfo();

			// With no active network, info is null; the resulting NullPointerException is caught
			// and the method returns "".
			result = info.getTypeName().toLowerCase();

			if (!"wifi".equals(result)) {
				// Connections other than wifi report the lower-cased extra info in place of the
				// type name.
				result = info.getExtraInfo().toLowerCase();
			}
		} catch (Exception e) {
			result = "";
		}

		return result;
	}

	/**
	 * 获取当前日
	 * 
	 * @return
	 */
	public static int getCurrentDayOfMonth() {
		GregorianCalendar calendar = new GregorianCalendar();
		return calendar.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * 获取当前月
	 * 
	 * @return
	 */
	public static int getCurrentMonth() {
		GregorianCalendar calendar = new GregorianCalendar();
		// Calendar.MONTH is zero-based, so January returns 0.
		return calendar.get(Calendar.MONTH);

	}

	/**
	 * 获取当前时间的某一部分（hh为小时）
	 * 
	 * @param timeType
	 * @return
	 */
	public static int getCurrentTimePart(String timeType) {
		GregorianCalendar calendar = new GregorianCalendar();

		// Only "hh" is recognised and yields the 24-hour hour; any other key returns -1.
		if ("hh".equals(timeType)) {
			return calendar.get(Calendar.HOUR_OF_DAY);
		} else {
			return -1;
		}
	}

	/**
	 * 获取当前年
	 * 
	 * @return
	 */
	public static int getCurrentYear() {
		GregorianCalendar calendar = new GregorianCalendar();
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * 获得给定时间以后或以前N天后的时间
	 * 
	 * @param date
	 *            指定日期
	 * @param amount
	 *            变化量
	 * @return 得到的日期
	 */
	public static String getDate(String date, int amount) {

		// Shifts the date by whole days.
		return getDate(date, amount, Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获得给定时间以后或以前N个单位后的时间
	 * 
	 * @param date
	 *            指定日期
	 * @param field
	 *            变化单位{@link java.util.Calendar}
	 * @param amount
	 *            变化量
	 * @return 得到的日期
	 */
	public static String getDate(String date, int amount, int field) {

		String result = "";

		// The context is fetched before the try so that the catch can return the "time_format"
		// string resource as the fallback result.
		Context mContext = BaseApplication.getInstance().getmContext();

		try {
			// Parses yyyy-MM-dd by splitting on dashes and makes the month zero-based for
			// GregorianCalendar. Out-of-range parts roll over because the calendar is lenient by
			// default, e.g. day 32 becomes the following month's 1st.
			String[] dateYMD = date.split("-");

			GregorianCalendar mGCale = new GregorianCalendar(
					Integer.parseInt(dateYMD[0]),
					Integer.parseInt(dateYMD[1]) - 1,
					Integer.parseInt(dateYMD[2]));

			// add carries overflow into larger fields, e.g. one day past the 31st moves into the
			// next month, and months past December move into the next year.
			mGCale.add(field, amount);

			String tempMonth = String.valueOf(mGCale.get(Calendar.MONTH) + 1);
			String tempDay = String
					.valueOf(mGCale.get(Calendar.DAY_OF_MONTH));
			// 0 + tempMonth is int-to-String concatenation, so "5" becomes "05".
			tempMonth = tempMonth.length() == 1 ? 0 + tempMonth : tempMonth;
			tempDay = tempDay.length() == 1 ? 0 + tempDay : tempDay;

			return mGCale.get(Calendar.YEAR) + "-" + tempMonth + "-" + tempDay;

		} catch (Exception ex) {

			ex.printStackTrace();
			result = mContext.getString(ResourceUtil.getStringId(mContext,
					"time_format"));
		}

		return result;
	}

	/**
	 * 获得给定时间以后或以前N个单位后的时间（月份额外加一）
	 * 
	 * @param date
	 *            指定日期
	 * @param field
	 *            变化单位{@link java.util.Calendar}
	 * @param amount
	 *            变化量
	 * @return 得到的日期
	 */
	public static String getDateAfterMonth(String date, int amount, int field) {

		String result = "";

		Context ctx = BaseApplication.getInstance().getmContext();

		try {
			String[] dateYMD = date.split("-");

			GregorianCalendar mGCale = new GregorianCalendar(
					Integer.parseInt(dateYMD[0]),
					Integer.parseInt(dateYMD[1]) - 1,
					Integer.parseInt(dateYMD[2]));

			mGCale.add(field, amount);

			// Adds 2 to the zero-based month, so the printed month is one past the calendar's own:
			// month index 3 prints "05". Year and day are not adjusted, so month index 11 prints
			// "13".
			String tempMonth = String.valueOf(mGCale.get(Calendar.MONTH) + 2);
			String tempDay = String
					.valueOf(mGCale.get(Calendar.DAY_OF_MONTH));
			tempMonth = tempMonth.length() == 1 ? 0 + tempMonth : tempMonth;
			tempDay = tempDay.length() == 1 ? 0 + tempDay : tempDay;

			return mGCale.get(Calendar.YEAR) + "-" + tempMonth + "-" + tempDay;

		} catch (Exception ex) {

			ex.printStackTrace();
			result = ctx.getString(ResourceUtil.getStringId(ctx, "time_format"));
		}

		return result;
	}

	/**
	 * 转换日期的各部分
	 * 
	 * @param date
	 * @param start
	 * @param end
	 * @return
	 */
	public static String getDatePart(String date, int start, int end) {

		String datePart = "";
		try {
			// Out-of-range indexes or a null date are printed and give "".
			datePart = date.substring(start, end);

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		return datePart;
	}

	/**
	 * 根据日期获取星期
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static String getDayOfWeek(int year, int month, int day) {

		String dayOfWeek = "";
		Context ctx = BaseApplication.getInstance().getmContext();

		// month is 1-based here and is converted for GregorianCalendar. The weekday names come
		// from string resources looked up by name.
		GregorianCalendar gc = new GregorianCalendar(year, month - 1, day);

		switch (gc.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			dayOfWeek = ctx.getString(ResourceUtil.getStringId(ctx, "sun"));
			break;
		case Calendar.MONDAY:
			dayOfWeek = ctx.getString(ResourceUtil.getStringId(ctx, "mon"));
			break;
		case Calendar.TUESDAY:
			dayOfWeek = ctx.getString(ResourceUtil.getStringId(ctx, "tues"));
			break;
		case Calendar.WEDNESDAY:
			dayOfWeek = ctx.getString(ResourceUtil.getStringId(ctx, "wednes"));
			break;
		case Calendar.THURSDAY:
			dayOfWeek = ctx.getString(ResourceUtil.getStringId(ctx, "thurs"));
			break;
		case Calendar.FRIDAY:
			dayOfWeek = ctx.getString(ResourceUtil.getStringId(ctx, "fri"));
			break;
		case Calendar.SATURDAY:
			dayOfWeek = ctx.getString(ResourceUtil.getStringId(ctx, "satur"));
			break;
		}

		return dayOfWeek;
	}

	/**
	 * 根据时间获取星期
	 * 
	 * @param date
	 * @return
	 */
	public static String getDayOfWeek(String date) {

		return getDayOfWeek(date, "");
	}

	/**
	 * 根据日期获取星期
	 * 
	 * @param date
	 * @param type
	 * @return
	 */
	public static String getDayOfWeek(String date, String type) {

		String result = "";

		Context mContext = BaseApplication.getInstance().getmContext();

		try {
			String[] dateYMD = date.split("-");

			// Type "" yields the localised weekday name, and "intvalue" yields the number string
			// from getDayOfWeekIntValue; any other type returns "". A parse failure returns the
			// time_format resource text instead.
			if ("".equals(type)) {
				result = getDayOfWeek(Integer.parseInt(dateYMD[0]),
						Integer.parseInt(dateYMD[1]),
						Integer.parseInt(dateYMD[2]));
			} else if ("intvalue".equals(type)) {
				result = getDayOfWeekIntValue(Integer.parseInt(dateYMD[0]),
						Integer.parseInt(dateYMD[1]),
						Integer.parseInt(dateYMD[2]));
			}

		} catch (Exception ex) {

			ex.printStackTrace();
			result = mContext.getString(ResourceUtil.getStringId(mContext,
					"time_format"));
		}

		return result;
	}

	/**
	 * 根据日期获取星期(整数值)
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static String getDayOfWeekIntValue(int year, int month, int day) {
		String dayOfWeek = "-1"; // 默认

		GregorianCalendar gc = new GregorianCalendar(year, month - 1, day);

		// Numbers run from Monday as 1 to Sunday as 7, unlike Calendar's numbering that starts at
		// Sunday = 1.
		switch (gc.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			dayOfWeek = "7";
			break;
		case Calendar.MONDAY:
			dayOfWeek = "1";
			break;
		case Calendar.TUESDAY:
			dayOfWeek = "2";
			break;
		case Calendar.WEDNESDAY:
			dayOfWeek = "3";
			break;
		case Calendar.THURSDAY:
			dayOfWeek = "4";
			break;
		case Calendar.FRIDAY:
			dayOfWeek = "5";
			break;
		case Calendar.SATURDAY:
			dayOfWeek = "6";
			break;
		}

		return dayOfWeek;
	}

	/**
	 * 取字符的前N个
	 * 
	 * @param str
	 * @param len
	 * @return
	 */
	public static String getFirstNString(String str, int len) {

		// Longer strings are cut to len characters plus "..", so the result can be len + 2 long;
		// e.g. "abcdef" with len 4 gives "abcd..". A negative len throws.
		if (str.length() > len) {
			str = str.substring(0, len) + "..";
		}

		return str;
	}

	/**
	 * 获取航班 某一个公司的信息
	 * 
	 * @param context
	 * @param companyCode
	 * @return
	 */
	public static FlightCompanyByCode getFlightCompanyByCode(Context context,
			String companyCode) {
		// 存储机票公司信息
		PreferencesHelper<String> setting = new PreferencesHelper<String>(
				context, "userData");

		FlightCompanyByCode operation = null;

		try {
			// 航空公司信息
			JSONObject jsonObjCompanyById = new JSONObject(setting
					.getValue("flight_company_data_by_id"));
			// 某公司信息
			JSONObject jsonObjCompany = (JSONObject) jsonObjCompanyById
					.get(companyCode);

			// The logo is decoded from the locally saved image path. If decodeFile cannot read it,
			// bt stays null while the names are still set.
			Uri uri = Uri.fromFile(new File(jsonObjCompany
					.getString("localImage")));

			operation = new FlightCompanyByCode();

			operation.setBt(BitmapFactory.decodeFile(uri.getPath()));
			operation.setCompanyname(jsonObjCompany.getString("companyname"));
			operation.setCompanyid(jsonObjCompany.getString("companycode"));

		} catch (JSONException e) {
			// JSONException处理
			e.printStackTrace();
			operation = null;
		}
		return operation;
	}

	/**
	 * 获取航班 某一个公司的信息
	 * 
	 * @param context
	 * @param companyName
	 * @return
	 */
	public static FlightCompanyByCode getFlightCompanyByName(Context context,
			String companyName) {
		// 存储机票公司信息
		PreferencesHelper<String> setting = new PreferencesHelper<String>(
				context, "userData");

		FlightCompanyByCode operation = null;

		try {
			// 航空公司信息
			JSONObject jsonObjCompanyById = new JSONObject(setting
					.getValue("flight_company_data_by_name"));
			// 某公司信息
			JSONObject jsonObjCompany = (JSONObject) jsonObjCompanyById
					.get(companyName);

			operation = new FlightCompanyByCode();
			operation.setCompanyname(jsonObjCompany.getString("companyname"));
			operation.setCompanyid(jsonObjCompany.getString("companycode"));

		} catch (JSONException e) {
			// JSONException处理
			e.printStackTrace();
			operation = null;
		}
		return operation;
	}

	/**
	 * 获取航空公司
	 * 
	 * @param context
	 * @return
	 */
	public static ArrayList<String> getFlightCompanyList(Context context) {
		// 存储机票公司信息
		PreferencesHelper<String> setting = new PreferencesHelper<String>(
				context, "userData");
		ArrayList<String> companyNames = null;

		try {

			// The list is created inside the try, so a JSON error returns null rather than an
			// empty list.
			companyNames = new ArrayList<String>();

			JSONArray jsonArrFlightCompanys = new JSONArray(setting
					.getValue("flight_company_data"));

			// Iteration starts at index 1, so the array's first entry is not added to the list.
			for (int i = 1; i < jsonArrFlightCompanys.length(); i++) {
				JSONObject jsonArrFlightCompany = (JSONObject) jsonArrFlightCompanys
						.get(i);

				companyNames.add(jsonArrFlightCompany.getString("companyname"));
			}

		} catch (JSONException e) {
			// JSONException处理
			e.printStackTrace();
			companyNames = null;
		}
		return companyNames;
	}

	/**
	 * 通过url获取HTTP内容
	 * 
	 * @param url
	 * @param encoding
	 * @return
	 */
	public static String getHTTTPDATE(String url, String encoding) {

		String date = "";

		try {
			StringBuilder sb = new StringBuilder();
			DefaultHttpClient httpClient = new DefaultHttpClient();

			// setProxy applies the system proxy and the 60-second connect and 120-second read
			// timeouts before the request runs.
			setProxy(httpClient);

			HttpResponse response = httpClient.execute(new HttpGet(new URI(url)));

			BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity()
					.getContent(), encoding));
			String line;

			// readLine drops line breaks, so a multi-line body is joined without separators before
			// StringHelper decodes it.
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}

			date = StringHelper.decodeStrfrmUTF8(sb.toString());
		} catch (Exception ex) {

			// Any failure, including a bad URI or an unsupported encoding, returns "".
			ex.printStackTrace();
		}

		return date;
	}

	/**
	 * 是否显示图片
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getHotelShowPic(Context context) {
		// 存储是否显示酒店 图片
		PreferencesHelper<String> setting = new PreferencesHelper<String>(
				context, "userData");

		// The preference key and the default are both the text "true", so with nothing stored the
		// result is true.
		return Boolean.parseBoolean(setting.getValue(String.valueOf(true),
				String.valueOf(true)));
	}

	/**
	 * 获取IMEI CODE
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getIMEICode(Context mContext) {

		TelephonyManager phoneMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

		// Reads the device id from TelephonyManager, which requires the phone-state permission.
		return phoneMgr.getDeviceId();
	}
	
	/**
	 * 获取URL
	 * @param imgName
	 * @param imgUrl
	 * @param path
	 * @return
	 */
	public static String getImageURI(String imgName, String imgUrl, String path) {

		String returnURL = null;

		try {
			File folder = new File(path);

			if (!folder.exists()) {
				folder.mkdirs();
			}

			// The local file name drops the first five characters of imgName. Names shorter than
			// that throw StringIndexOutOfBoundsException, which none of the catch blocks handles.
			File fileImg = new File(folder, imgName.substring(5));

			String absolutePath = fileImg.getPath();

			// 文件存在的话直接返回原路径
			if (fileImg.exists()) {
				// An existing file counts as a cached copy and is returned without any network
				// access.
				return absolutePath;
			}

			URL imageUrl = new URL(imgUrl);
			HttpURLConnection imgUrlConnection = (HttpURLConnection) imageUrl.openConnection();
			// Five-second connect and read timeouts; a timeout surfaces as an IOException
			// subclass, so the method returns null.
			imgUrlConnection.setConnectTimeout(5000);
			imgUrlConnection.setReadTimeout(5000);

			imgUrlConnection.setRequestMethod("GET");
			imgUrlConnection.setDoInput(true);

			if (imgUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = imgUrlConnection.getInputStream();
				FileOutputStream fos = new FileOutputStream(absolutePath);
				byte[] buffer = new byte[1024];

				int nLen;
				try {
					while ((nLen = is.read(buffer)) != -1) {
						// 将缓冲区的东西写进文件
						fos.write(buffer, 0, nLen);
					}
				} catch (IOException e) {
					// A read failure closes and deletes the partial file before rethrowing, so a
					// later call does not take it for a cached copy.
					fos.close();
					fileImg.delete();
					throw e;
				}

				is.close();
				fos.close();

				// 下载成功后，返回文件路径
				returnURL = fileImg.getPath();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Returns null after a non-200 response or a caught I/O error; otherwise returns the saved
		// file's path.
		return returnURL;
	}

	/**
	 * 手机制造商
	 * 
	 * @return
	 */
	public static String getManufacturer() {
		return android.os.Build.MANUFACTURER;
	}
	
	/**
	 * 系统型号
	 * 
	 * @return
	 */
	public static String getModel() {
		return android.os.Build.MODEL;
	}
	
	/**
	 * 系统的版本
	 * 
	 * @return
	 */
	public static String getSystemVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
		
	/**
	 * 获取当天日期 . 格式 yyyy-MM-dd
	 * 
	 * @return
	 */
	public static String getToday() {
		GregorianCalendar mGCale = new GregorianCalendar();
		// Month and day are padded to two digits through 0 + string, giving the yyyy-MM-dd form
		// that getDate and checkDateIsSmallerThan split on dashes.
		String tempMonth = String.valueOf(mGCale.get(Calendar.MONTH) + 1);
		String tempDay = String.valueOf(mGCale.get(Calendar.DAY_OF_MONTH));
		tempMonth = tempMonth.length() == 1 ? 0 + tempMonth : tempMonth;
		tempDay = tempDay.length() == 1 ? 0 + tempDay : tempDay;
		String tempToday = mGCale.get(Calendar.YEAR) + "-" + tempMonth + "-" + tempDay;
		return tempToday;
	}
	
	/**
	 * 获取当前日期6个月后 . 格式 yyyy-MM-dd
	 * 
	 * @return
	 */
	public static String getTodayHalfYearLater() {
		GregorianCalendar calendar = new GregorianCalendar();
		
		// Adding months clamps the day when the target month is shorter, e.g. the 31st, six months
		// on into a 30-day month, becomes the 30th.
		calendar.add(Calendar.MONTH, 6);
		String yearLater = String.valueOf(calendar.get(Calendar.YEAR));
		String monthLater = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		String dayLater = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		
		monthLater = monthLater.length() == 1 ? 0 + monthLater : monthLater;
		dayLater = dayLater.length() == 1 ? 0 + dayLater : dayLater;
		
		return yearLater + "-" + monthLater + "-" + dayLater;
	}

	/**
	 * 获取当天日期 . 格式 yyyy-MM-dd HH:mm:ss
	 * 
	 * @return
	 */
	public static String getTodayWithTime() {
		GregorianCalendar mGCale = new GregorianCalendar();
		String tempMonth = String.valueOf(mGCale.get(Calendar.MONTH) + 1);
		String tempDay = String.valueOf(mGCale.get(Calendar.DAY_OF_MONTH));
		String tempHour = String.valueOf(mGCale.get(Calendar.HOUR_OF_DAY));
		String tempMinute = String.valueOf(mGCale.get(Calendar.MINUTE));
		String tempSecond = String.valueOf(mGCale.get(Calendar.SECOND));
		
		// Every field is padded to two digits, giving yyyy-MM-dd HH:mm:ss in 24-hour time.
		tempMonth = tempMonth.length() == 1 ? 0 + tempMonth : tempMonth;
		tempDay = tempDay.length() == 1 ? 0 + tempDay : tempDay;
		tempHour = tempHour.length() == 1 ? 0 + tempHour : tempHour;
		tempMinute = tempMinute.length() == 1 ? 0 + tempMinute : tempMinute;
		tempSecond = tempSecond.length() == 1 ? 0 + tempSecond : tempSecond;

		String tempToday = mGCale.get(Calendar.YEAR) + "-" + 
													   tempMonth + "-" + 
													   tempDay + " " +
													   tempHour + ":" +
													   tempMinute + ":" +
													   tempSecond;
		return tempToday;
	}

	/**
	 * 将文字进行局部自适应大小
	 * 
	 * @param orignText
	 * @param offset1
	 * @param offset2
	 * @param fontsize
	 */
	public static SpannableString getTwoPartSizeText(String orignText,
			int offset1, int offset2, int fontsize) {
		// AbsoluteSizeSpan with a single int argument treats fontsize as pixels. setSpan throws
		// unless 0 <= offset1 <= offset2 <= text length.
		SpannableString result = new SpannableString(orignText);
		// AbsoluteSizeSpan字符图形大小
		result.setSpan(new AbsoluteSizeSpan(fontsize), offset1, offset2,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return result;
	}

	/**
	 * 将整数转为中文数字
	 * 
	 * @param num
	 * @return
	 */
	public static String intToCnString(int num) {
		String cnString = "";

		Context context = BaseApplication.getInstance().getmContext();

		// Only 1 to 12 map to resource strings; any other number returns "".
		switch (num) {
		case 1:
			cnString = context.getString(ResourceUtil.getStringId(context, "one"));
			break;
		case 2:
			cnString = context.getString(ResourceUtil.getStringId(context, "two"));
			break;
		case 3:
			cnString = context.getString(ResourceUtil.getStringId(context, "three"));
			break;
		case 4:
			cnString = context.getString(ResourceUtil.getStringId(context, "four"));
			break;
		case 5:
			cnString = context.getString(ResourceUtil.getStringId(context, "five"));
			break;
		case 6:
			cnString = context.getString(ResourceUtil.getStringId(context, "six"));
			break;
		case 7:
			cnString = context.getString(ResourceUtil.getStringId(context, "seven"));
			break;
		case 8:
			cnString = context.getString(ResourceUtil.getStringId(context, "eight"));
			break;
		case 9:
			cnString = context.getString(ResourceUtil.getStringId(context, "nine"));
			break;
		case 10:
			cnString = context.getString(ResourceUtil.getStringId(context, "ten"));
			break;
		case 11:
			cnString = context.getString(ResourceUtil.getStringId(context, "eleven"));
			break;
		case 12:
			cnString = context.getString(ResourceUtil.getStringId(context, "twelve"));
			break;
		default:
			break;
		}
		return cnString;
	}

	/**
	 * 判断是否闰年
	 * 
	 * @param year
	 * @return
	 */
	public static boolean isLeapYear(int year) {

		// Gregorian rule: divisible by 4 but not by 100, or divisible by 400. For example, 100 is
		// not a leap year while 8 and 400 are.
		return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
	}

	/**
	 * 判断手机网络是否可用
	 * 
	 * @param context
	 */
	public static boolean isNetworkConnected(Context context) {

		// 获取不同的联网类型
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// 获取活动的网络连接信息
		NetworkInfo info = connManager.getActiveNetworkInfo();

		// 判断是否联网
		return info != null ? info.isAvailable() : false;
	}

	/**
	 * 检查日期是否是今天
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isToday(String date) {

		boolean isToday = true;

		if (date.length() >= 10) {
			date = date.substring(0, 10);
		}

		// A date equals today exactly when each is <= the other under the inclusive comparison.
		// Any time part after the first 10 characters is cut off first.
		isToday = checkDateIsSmallerThan(date, getToday(), true)
				&& checkDateIsSmallerThan(getToday(), date, true);

		return isToday;
	}

	/**
	 * 判断是否为合法日期
	 * 
	 * @param date
	 *            日期(8位)
	 * @return 返回假，则为非法日期；不是8位数字或年份不在范围内时返回真
	 */
	public static boolean isValidDate(String date) {

		boolean result = true;

		// Text that is not exactly eight digits skips all checks and returns true.
		Pattern regex = Pattern.compile("^\\d{4}\\d{2}\\d{2}$");
		Matcher matcher = regex.matcher(date);

		if (date != null && matcher.matches()) {

			int year = Integer.parseInt(date.substring(0, 4));
			int month = Integer.parseInt(date.substring(4, 6));
			int day = Integer.parseInt(date.substring(6, 8));

			// && binds tighter than ||, so this reads !validYear || (validMonth && validDay). A
			// year outside 1900 to 2100 is accepted. Month 13 gives false, and the short-circuit
			// keeps isValidDay from indexing past its table.
			result = !isValidYear(year) || isValidMonth(month)
					&& isValidDay(year, month, day);
		}

		return result;
	}

	/**
	 * 判断是否是合法日
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @param day
	 *            日
	 * @return
	 */
	public static boolean isValidDay(int year, int month, int day) {

		// 每月天数
		final int[] DAYS_OF_MONTH = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
				30, 31 };

		// 判断2月日期
		if (month == 2 && isLeapYear(year)) {
			// February in a leap year allows 29 days; otherwise the table gives the limit. month
			// must be 1 to 12, or the table lookup throws.
			return day >= 1 && day <= 29;
		} else {
			return day >= 1 && day <= DAYS_OF_MONTH[month - 1];
		}
	}

	/**
	 * 判断是否是合法月
	 * 
	 * @param month
	 *            月
	 * @return
	 */
	public static boolean isValidMonth(int month) {

		return month >= 1 && month <= 12;
	}

	/**
	 * 判断两个日期是否为合法的天数范围
	 * 
	 * @param date1
	 *            较早日期
	 * @param date2
	 *            较晚日期
	 * @return
	 */
	public static boolean isValidTimeZone(String date1, String date2,
			boolean isEquals) {

		boolean isValied = true;

		if (date1 == null || date2 == null) {
			isValied = false;
		} else if (!isValidDate(date1) || !isValidDate(date2)) {
			isValied = false;
		} else {
			// Comparing yyyyMMdd strings as integers orders them chronologically, because larger
			// units fill the higher digits. isValidDate also passes non-eight-digit text, so
			// parseInt can still throw NumberFormatException here, and it is not caught.
			if (isEquals) {

				if (Integer.parseInt(date2) >= Integer.parseInt(date1)) {
					isValied = true;
				} else {
					isValied = false;
				}
			} else {
				if (Integer.parseInt(date2) > Integer.parseInt(date1)) {
					isValied = true;
				} else {
					isValied = false;
				}
			}
		}

		return isValied;
	}

	/**
	 * 判断是否是合法年
	 * 
	 * @param year
	 *            年
	 */
	public static boolean isValidYear(int year) {

		return year >= 1900 && year <= 2100;
	}

	/**
	 * 设置-->日期
	 * 
	 * @param hotelSearch
	 * @param queryDate
	 * @return
	 */
	public static String[] selectFlightDate(Activity activity, String[] hotelSearch, String queryDate) {
		// The result has the same length as hotelSearch, which needs at least four entries: [0]
		// arrival date, [1] departure date, [2] a mode flag, [3] copied through. A ParseException
		// on any date returns null.
		String[] flightSearch = new String[hotelSearch.length];

		try {
			Date today;
			Date checkOutDate;
			// 日期格式器
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

			// 查询日期
			today = dateFormat.parse(queryDate);

			// 到达日期
			dateFormat.parse(hotelSearch[0]);

			// 出发日期
			checkOutDate = dateFormat.parse(hotelSearch[1]);

			flightSearch[3] = hotelSearch[3];

			// 往返
			if ("isBack".equals(hotelSearch[2])) {

				// 返回
				Date backDate = dateFormat.parse(queryDate);

				// 到达日期
				Date arriveDate = dateFormat.parse(hotelSearch[0]);

				// For "isBack", a query date before the arrival date puts the back_dg_arrive
				// message in slot 2 and leaves slots 0 and 1 null. Otherwise slot 2 is "" and the
				// range runs from arrival to the query date.
				if (backDate.getTime() < arriveDate.getTime()) {
					flightSearch[2] = activity.getString(ResourceUtil.getStringId(activity, "back_dg_arrive"));
				} else {
					flightSearch[2] = "";
					flightSearch[0] = hotelSearch[0];
					flightSearch[1] = queryDate;
				}

				return flightSearch;
			}

			// 当前日期
			Date currentDate = dateFormat.parse(getTodayWithTime());

			flightSearch[2] = hotelSearch[2];

			// 到达日期 大于等于 离开日期
			if (today.getTime() >= checkOutDate.getTime()) {
				// A query date on or after the departure date gives a one-night range starting at
				// the query date.
				flightSearch[0] = queryDate;
				flightSearch[1] = getDate(queryDate, 1);
			} else {
				// 当前日期 <= 到达日期
				if (currentDate.getTime() <= today.getTime()) {
					// A query date of today or later starts the range there and keeps the original
					// departure date; slot 2 keeps the incoming flag.
					flightSearch[0] = queryDate;
					flightSearch[1] = hotelSearch[1];
				} else {
					// A query date before today sets slot 2 to the select_dg_today message and
					// leaves slots 0 and 1 null.
					flightSearch[2] = activity.getString(ResourceUtil.getStringId(activity, "select_dg_today"));
				}
			}

		} catch (ParseException e) {
			flightSearch = null;
			e.printStackTrace();
		}

		return flightSearch;
	}

	/**
	 * 设置代理
	 * 
	 * @param httpClient
	 *            HttpClient
	 */
	private static void setProxy(HttpClient httpClient) {

		// 检查HOST
		if (Proxy.getDefaultHost() != null) {
			// Proxy.getDefaultHost and getDefaultPort read the system proxy settings; when a host
			// is set, the route parameter sends every request from this client through it.
			// Timeouts are given in milliseconds: 60 seconds to connect and 120 seconds per read.
			HttpHost proxy = new HttpHost(Proxy.getDefaultHost(),
					Proxy.getDefaultPort());

			httpClient.getParams().setParameter("http.route.default-proxy",
					proxy);
		}

		// 连接超时
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
				60 * 1000);
		// 读取超时
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 120 * 1000);
	}

	/**
	 * 添加最新输入到本地
	 * 
	 * @param content
	 * @param context
	 * @return
	 */
	public static ArrayList<String> setRecentInput(String content,
			Context context) {

		ArrayList<String> result = null;

		// The list is stored as a JSON array under RECENT_HOTEL_SEARCH, and the default "[]" makes
		// the first call read an empty list.
		try {

			// 读取sharePrefence
			PreferencesHelper<String> setting = new PreferencesHelper<String>(
					context, "userData");

			// 读取最近的数据
			JSONArray jsonArrayRecent = new JSONArray(setting.getValue(
					"RECENT_HOTEL_SEARCH", new JSONArray().toString()));

			// 新JSONArray
			JSONArray jsonArrayTemp = new JSONArray();

			// 存入的文字不为null才处理
			if (content != null) {

				// 第一个元素（最新的数据）
				jsonArrayTemp.put(content);

				// 其余数据跟在后面，去掉重复的
				for (int i = 0; i < jsonArrayRecent.length(); i++) {
					// The new entry goes first and any earlier copy of it is dropped, so repeated
					// input moves to the front instead of appearing twice; the list grows without
					// a limit.
					if (!jsonArrayRecent.getString(i).equals(content)) {
						jsonArrayTemp.put(jsonArrayRecent.getString(i));
					}
				}

				// 再次保存
				setting.setValue("RECENT_HOTEL_SEARCH", jsonArrayTemp.toString());
			} else {
				// A null content only reads the stored list back, without saving.
				jsonArrayTemp = jsonArrayRecent;
			}

			result = new ArrayList<String>();

			for (int j = 0; j < jsonArrayTemp.length(); j++) {
				result.add(jsonArrayTemp.getString(j));
			}

		} catch (Exception e) {
			// Malformed stored JSON fails before anything is written and returns null.
			result = null;
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 分享到其它社区
	 * 
	 * @param context
	 * @param title
	 * @param content
	 */
	public static void shareToOthers(Context context, String title,String content) {

		// 启动分享发送的属性
		Intent intent = new Intent(Intent.ACTION_SEND);

		// createChooser shows the app picker with the given title rather than going to a
		// remembered default handler.
		intent.setType("text/plain");

		intent.putExtra(Intent.EXTRA_TEXT, content);

		// 目标应用选择对话框的标题
		context.startActivity(Intent.createChooser(intent, title));
	}

	/**
	 *         航班公司信息类
	 */
	public static class FlightCompanyByCode {

		/**
		 * Logo decoded from the company's local image file; only getFlightCompanyByCode sets it.
		 */
		private Bitmap bt;
		private String companyname;
		/**
		 * Filled from the JSON companycode field.
		 */
		private String companyid;

		public Bitmap getBt() {
			return bt;
		}

		public String getCompanyid() {
			return companyid;
		}

		public String getCompanyname() {
			return companyname;
		}

		public void setBt(Bitmap bt) {
			this.bt = bt;
		}

		public void setCompanyid(String companyid) {
			this.companyid = companyid;
		}

		public void setCompanyname(String companyname) {
			this.companyname = companyname;
		}

	}

}

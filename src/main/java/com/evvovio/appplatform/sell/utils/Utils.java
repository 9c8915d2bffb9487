/*
 * Static helpers for the sell screens. They hand-build JSON request bodies from order and search
 * beans, resolve relative paths against the application's host URL, map Volley error statuses to a
 * message and an image, and format money, colors and countdown text. They also wire up dialogs and
 * input fields. The JSON builders pass each value through setValueEmpty before quoting it, and
 * free-text values also go through escapeJson. The dialog helpers create the dialog from a
 * builder, call setWidth to make its window 80% of the screen width, and then show it.
 */
package com.evvovio.appplatform.sell.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.SetNegativeInterface;
import com.evvovio.appplatform.common.utils.SetPositiveInterface;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.sell.bean.AddOrderConditionBean;
import com.evvovio.appplatform.sell.bean.AddressBean;
import com.evvovio.appplatform.sell.bean.CompanyItem;
import com.evvovio.appplatform.sell.bean.GoodsCondition;
import com.evvovio.appplatform.sell.bean.SearchConditionBean;
import com.evvovio.dcxc.R;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

@SuppressWarnings("deprecation")
public class Utils {
	// 电话判断
	public static final String phoneCheck = "^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|5|6|7|8|9])\\d{8}$";

	/**
	 * 列表获得最大纬度
	 * 
	 * @param companyList
	 * @return
	 * @throws Exception
	 */
	private static double MaxLat(List<CompanyItem> companyList) throws Exception {
		// The result stays 0 only for an empty list. Otherwise it is seeded from the first item,
		// so a list of all-negative latitudes still gives a correct maximum.
		double maxLat = 0;
		try {
			int count = companyList.size();
			if (count >= 1) {
				maxLat = Double.valueOf(companyList.get(0).getLatitude().toString());
				double temLat;
				for (int i = 0; i < count; i++) {
					// Each latitude is turned into text and then parsed. A null value or text that
					// is not a number throws, and the catch below rethrows it unchanged to
					// setZoom.
					temLat = Double.valueOf(companyList.get(i).getLatitude().toString());
					maxLat = (maxLat > temLat) ? maxLat : temLat;
				}
			}
		} catch (Exception ex) {
			throw ex;
		}
		return maxLat;
	}

	/**
	 * 列表获得最小纬度
	 * 
	 * @param companyList
	 * @return
	 * @throws Exception
	 */
	private static double MinLat(List<CompanyItem> companyList) throws Exception {

		double minLat = 0;
		try {
			int count = companyList.size();
			if (count >= 1) {
				// This mirrors MaxLat, with the comparison reversed to keep the smaller value. For
				// example, latitudes 31.2, 30.9 and 31.5 give 30.9.
				minLat = Double.valueOf(companyList.get(0).getLatitude().toString());
				double temLat;
				for (int i = 0; i < count; i++) {
					temLat = Double.valueOf(companyList.get(i).getLatitude().toString());
					minLat = (minLat > temLat) ? temLat : minLat;
				}
			}
		} catch (Exception ex) {
			throw ex;
		}
		return minLat;
	}

	/**
	 * 列表获得最大经度
	 * 
	 * @param companyList
	 * @return
	 * @throws Exception
	 */
	private static double MaxLog(List<CompanyItem> companyList) throws Exception {
		double maxLog = 0;
		try {
			int count = companyList.size();
			if (count >= 1) {
				// This works like MaxLat but reads getLongitude. It starts from the first item and
				// keeps the larger value on each step.
				maxLog = Double.valueOf(companyList.get(0).getLongitude().toString());
				double temLog;
				for (int i = 0; i < count; i++) {
					temLog = Double.valueOf(companyList.get(i).getLongitude().toString());
					maxLog = (maxLog > temLog) ? maxLog : temLog;
				}
			}
		} catch (Exception ex) {
			throw ex;
		}
		return maxLog;
	}

	/**
	 * 列表获得最小经度
	 * 
	 * @param companyList
	 * @return
	 * @throws Exception
	 */
	private static double MinLog(List<CompanyItem> companyList) throws Exception {
		double minLog = 0;
		try {
			int count = companyList.size();
			if (count >= 1) {
				// This works like MinLat but over longitudes. An unparsable value throws out of
				// the method through the rethrowing catch.
				minLog = Double.valueOf(companyList.get(0).getLongitude().toString());
				double temLog;
				for (int i = 0; i < count; i++) {
					temLog = Double.valueOf(companyList.get(i).getLongitude().toString());
					minLog = (minLog > temLog) ? temLog : minLog;
				}
			}
		} catch (Exception ex) {
			throw ex;
		}
		return minLog;
	}

	/**
	 * 拼接http:
	 * 
	 * @param url
	 * @return
	 */
	public static String appendUrl(String url) {
		StringBuffer sb = new StringBuffer();
		if (null != url && !url.startsWith("http://")) {
			String mHostUrl = BaseApplication.getInstance().getmHostUrl();
			sb.append(mHostUrl);
		}
		return sb.append(url).toString();
	}

	/**
	 * 
	 * 序列化下订单支付页面数据
	 * 
	 * @param bean
	 * @return
	 */
	public static String createOrderBeanToJson(AddOrderConditionBean bean) {
		StringBuffer sb = new StringBuffer();
		// Every field, amounts included, is written as a quoted JSON string. Only postscript goes
		// through escapeJson, so the other values are inserted as they are.
		sb.append("{\"detail\":" + "{\"token\":\"" + Utils.setValueEmpty(bean.getDetail().getToken()) + "\","
				+ "\"userid\":\"" + Utils.setValueEmpty(bean.getDetail().getUserid()) + "\"," + "\"couponid\":\""
				+ Utils.setValueEmpty(bean.getDetail().getCouponid()) + "\"," + "\"addressid\":\""
				+ Utils.setValueEmpty(bean.getDetail().getAddressid()) + "\"," + "\"postscript\":\""
				+ escapeJson(Utils.setValueEmpty(bean.getDetail().getPostscript())) + "\"," + "\"shippingid\":\""
				+ Utils.setValueEmpty(bean.getDetail().getShippingid()) + "\"," + "\"goodsamount\":\""
				+ Utils.setValueEmpty(bean.getDetail().getGoodsamount()) + "\"," + "\"shippingfee\":\""
				+ Utils.setValueEmpty(bean.getDetail().getShippingfee()) + "\"," + "\"integral\":\""
				+ Utils.setValueEmpty(bean.getDetail().getIntegral()) + "\"," + "\"orderamount\":\""
				+ Utils.setValueEmpty(bean.getDetail().getOrderamount()) + "\"," + "\"extensioncode\":\""
				+ Utils.setValueEmpty(bean.getDetail().getExtensioncode()) + "\"," + "\"extensionid\":\""
				+ Utils.setValueEmpty(bean.getDetail().getExtensionid()) + "\"}," + "\"goods\":[");
		StringBuffer sb2 = new StringBuffer();
		// getGoods() must be non-null. An empty list closes the array at once, which gives
		// "goods":[]}.
		if (bean.getGoods().size() != 0) {
			for (int i = 0; i < bean.getGoods().size(); i++) {
				GoodsCondition mBean = bean.getGoods().get(i);
				sb2.append("{\"goodsid\":\"" + Utils.setValueEmpty(mBean.getGoodsid()) + "\"," + "\"specid\":\""
						+ Utils.setValueEmpty(mBean.getSpecid()) + "\"," + "\"goodsnumber\":\""
						+ Utils.setValueEmpty(mBean.getGoodsnumber()) + "\"," + "\"goodsprice\":\""
						+ Utils.setValueEmpty(mBean.getGoodsprice()) + "\"},");
			}
			// Each goods object is written with a trailing comma, and substring drops the last
			// one. For example, "{a},{b}," becomes "{a},{b}" before "]}" closes the array and the
			// root object.
			sb.append(sb2.substring(0, sb2.length() - 1) + "]}");
		} else {
			sb.append("]}");
		}
		return sb.toString();
	}

	public static String createServerUrl(final String path) {
		// Plain concatenation of host and path. Unlike appendUrl, there is no check for a path
		// that is already absolute.
		String mHostUrl = BaseApplication.getInstance().getmHostUrl();
		StringBuffer sb = new StringBuffer();
		sb.append(mHostUrl).append(path);
		return sb.toString();
	}

	/**
	 * 后台出错信息
	 * 
	 * @param status
	 * @param context
	 * @param content
	 * @return
	 */
	public static String error(VolleyError.Status status, Context context, String content) {
		// UNOPEN_NET gives the not_net text. ILLEGAL_OPERATE keeps the content passed in, such as
		// a server message. Any other status, null included, is replaced by the weak_net text.
		if (status == VolleyError.Status.UNOPEN_NET) {
			content = context.getResources().getString(R.string.not_net);
		} else if (status != VolleyError.Status.ILLEGAL_OPERATE) {
			content = context.getResources().getString(R.string.weak_net);
		}
		return content;
	}

	public static int errorImg(VolleyError.Status status) {
		int img = R.drawable.response_error;
		// The two network statuses show bad_network. Every other status keeps the generic
		// response_error image.
		if (status == VolleyError.Status.UNOPEN_NET || status == VolleyError.Status.UNEXPECTED_NET) {
			img = R.drawable.bad_network;
		}
		return img;
	}

	/**
	 * 设置退货之后不能修改，查看输入框是否启用
	 * 
	 * @param goodsItems
	 * @return true 启用，false 不启用
	 */
	public static boolean exist(List<GoodsItem> goodsItems) {
		boolean result = false;
		// An empty or null list returns false.
		if (goodsItems == null || goodsItems.size() == 0) {
			return result;
		}
		for (int i = 0; i < goodsItems.size(); i++) {
			// The first item whose getTuiHuo() is not 1 ends the loop with false. So the result is
			// true only when the list is non-empty and every item has the value 1.
			if (goodsItems.get(i).getTuiHuo() != 1) {
				return false;
			}
			result = true;
		}
		return result;
	}

	/**
	 * 转换颜色
	 * 
	 * @param color
	 * @return
	 */
	public static int getSimpleColor(String color) {
		int length = color.length();
		int result = 0;
		// easy form #000 to #000000
		if (color.indexOf('#') == 0 && length == 4) {
			StringBuffer sb = new StringBuffer();
			sb.append('#');
			char[] colors = color.toCharArray();
			for (int i = 1; i < length; i++) {
				sb.append(colors[i]);
				sb.append(colors[i]);
			}
			result = Color.parseColor(sb.toString());
		} else {
			result = Color.parseColor(color);

		}
		return result;
	}

	/**
	 * 获取资源字符串
	 * 
	 * @param paramView
	 * @param paramInt
	 * @return
	 */
	public static String getString(View paramView, int paramInt) {
		return paramView.getResources().getString(paramInt);
	}

	/**
	 * 获取剩余时间
	 * 
	 * @param date
	 *            String
	 * @return 返回抢购剩余时间
	 */

	public static String getTimeReminder(String date) {
		BaseApplication app = BaseApplication.getInstance();
		Context context = app.getmContext();
		// The date is parsed in the device's default time zone. A new formatter is made on each
		// call.
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long millisecond = 0L;
		String reminder = "";
		try {
			millisecond = simpledateformat.parse(date).getTime() - System.currentTimeMillis();
			// The remaining milliseconds are split into days, hours, minutes and seconds by
			// subtracting the larger units. For example, 90,061,000 ms gives day 1, hour 25-24=1,
			// minute 1501-1440-60=1 and second 90061-86400-3600-60=1.
			long night = millisecond / (1000 * 60 * 60 * 24);
			long hour = millisecond / (1000 * 60 * 60) - (night * 24);
			long min = millisecond / (1000 * 60) - (night * 24 * 60) - (hour * 60);
			long second = millisecond / (1000) - (night * 24 * 60 * 60) - (hour * 60 * 60) - (min * 60);
			// A time already in the past gives an empty string.
			if (millisecond < 0 || night < 0 || hour < 0 || min < 0 || second < 0) {
				return "";
			}
			// Unit labels are looked up by resource name through ResourceUtil and put after each
			// number.
			reminder = night
					+ context.getString(ResourceUtil.getStringId(context, "day"))
					+ hour
					+ context.getString(ResourceUtil.getStringId(context, "hours"))
					+ min
					+ context.getString(ResourceUtil.getStringId(context, "min"))
					+ second
					+ context.getString(ResourceUtil.getStringId(context, "second"));
		} catch (ParseException e) {
			// A date that cannot be parsed leaves reminder at its initial "", so the caller gets
			// an empty string.
			e.printStackTrace();
		}
		return reminder;
	}

	/**
	 * h5与原生界面跳转
	 * 
	 * @param context
	 * @param className
	 *            :'com.xxx.xxx'
	 */
	public static Intent intentEPortal(Context context, String className) {
		// className must be a fully qualified class name that Class.forName can load. Otherwise
		// setClass returns null, and so does this method, so callers must check for null before
		// starting the intent.
		Intent intent = setClass(new Intent(), className, context);
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		return intent;

	}

	/**
	 * 格式化过的金额
	 * 
	 * @param obj
	 * @return
	 */
	public static String objectFormat(Object obj) {
		// The pattern "0.00" always gives two decimals; for example, 3.456 becomes "3.46" and 5
		// becomes "5.00". obj must be a Number, or DecimalFormat throws IllegalArgumentException.
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(obj);
	}

	/**
	 * 输入框关联删除
	 * 
	 * @param editText
	 *            输入框
	 * @param button
	 *            删除按钮
	 */
	public static void relationEditTextClear(final EditText editText, final Button button) {
		// The initial state is set here so the clear button matches any text already in the field.
		// The watcher below keeps it in step afterwards.
		if (veiwIsNull(editText)) {
			button.setVisibility(View.GONE);
		} else {
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					editText.setText("");
				}
			});
		}
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This runs on each edit. Whitespace-only text counts as empty and hides the
				// button. Clicking clear sets the text to "", which fires this watcher again and
				// hides the button.
				if (veiwIsNull(editText)) {
					button.setVisibility(View.GONE);
				} else {
					button.setVisibility(View.VISIBLE);
					button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							editText.setText("");
						}
					});
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public static String replaceNUll(String src) {
		return src == null ? "" : src;
	}

	public static String replaceString(View view, Object[] params) {
		// The format string is found by name through ResourceUtil, and params fill its
		// placeholders in order, using the view's resources.
		Context context = BaseApplication.getInstance().getmContext();
		int resId = ResourceUtil.getStringId(context, "group_good_price");
		String goodsPrice = view.getResources().getString(resId, params);
		return goodsPrice;
	}

	public static String searchBeanToJson(SearchConditionBean bean) {

		StringBuffer sb = new StringBuffer();
		sb.append("{" + "\"token\":\"");
		sb.append(Utils.setValueEmpty(bean.getToken()));
		sb.append("\",\"userid\":\"");
		sb.append(Utils.setValueEmpty(bean.getUserid()));
		sb.append("\",");
		// params is an array of one-key objects, such as [{"brandId":"1"},{"cateId":""},...], not
		// a single object. The server-side field order follows these appends.
		sb.append("\"params\":" + "[{\"brandId\":\"");
		sb.append(Utils.setValueEmpty(bean.getBrandId()));
		sb.append("\"},{\"cateId\":\"");
		sb.append(Utils.setValueEmpty(bean.getCateId()));
		sb.append("\"},{\"keyword\":\"");
		// Only the keyword is escaped. The other values go in as setValueEmpty returns them.
		sb.append(escapeJson(Utils.setValueEmpty(bean.getKey())));
		sb.append("\"},{\"function\":\"");
		sb.append(Utils.setValueEmpty(bean.getFunction()));
		sb.append("\"},{\"sorttype\":\"");
		sb.append(Utils.setValueEmpty(bean.getSorttype()));
		sb.append("\"},{\"sort\":\"");
		sb.append(Utils.setValueEmpty(bean.getSort()));
		sb.append("\"}],");
		sb.append("\"currentPage\":\"");
		sb.append(Utils.setValueEmpty(bean.getPagenow()));
		sb.append("\",\"pageRecords\":\"");
		sb.append(Utils.setValueEmpty(bean.getPagecount()));
		sb.append("\"}");
		return sb.toString();
	}

	private static Intent setClass(Intent intent, String className, Context context) {
		Intent newIntent = intent;
		try {
			// This changes the intent it was given and returns that same object. It returns null
			// when the class is not found.
			newIntent.setClass(context, Class.forName(className));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return newIntent;
	}

	/**
	 * 单按钮dialog
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveButtonText
	 * @param negativeButtonText
	 * @param setDia
	 */
	public static void setCustomDialog(Activity context, String title, String message, String positiveButtonText,
			String negativeButtonText, final SetPositiveInterface setDia, final SetNegativeInterface setNegativeDia) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(title);
		// An empty or null message leaves the dialog without a message.
		if (message != null && !message.equals("")) {
			builder.setMessage(message);
		}
		builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// setDia is called without a null check, so callers must always pass one.
				setDia.setPositiveButton(dialog, which);
			}
		});
		// The negative button is added only when its text is non-empty. setNegativeDia is then
		// needed only in that case.
		if (negativeButtonText != null && !negativeButtonText.equals("")) {
			builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setNegativeDia.setDialogInterface(dialog);
				}
			});
		}
		CustomDialog customDialog = builder.create();
		// The size is set before show() so the dialog opens at 80% of the screen width.
		setWidth(context, customDialog);
		customDialog.show();
	}

	/**
	 * 设置dialog的大小
	 * 
	 * @param dialog
	 * @param context
	 */
	public static void setCustomDialogSize(Dialog dialog, Activity context) {
		Window dialogWindow = dialog.getWindow();
		WindowManager wm = context.getWindowManager();
		Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The width is truncated to an int; for example, a 1080 px display gives 864. The height
		// is left as the dialog set it.
		lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialogWindow.setAttributes(lp);
	}

	/**
	 * 设置留言框焦点
	 * 
	 * @param view
	 */
	public static void setFocus(View view) {
		// The view takes focus first because the input method shows for the focused view.
		// SHOW_FORCED keeps the keyboard up until it is hidden on purpose.
		view.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 单选地址dialog
	 * 
	 * @param context
	 * @param title
	 * @param checkedItem
	 * @param list
	 */
	public static void setSingleChoiceDialog(Activity context, String title, int checkedItem,
			final List<AddressBean> list, final SetPositiveInterface setDia, String negativeButtonText,
			final SetNegativeInterface setNegativeDia) {
		if (list.contains(context.getString(R.string.taiwan))) {
			list.remove(context.getString(R.string.taiwan));
		}
		SingleChoiceDialog.Builder builder = new SingleChoiceDialog.Builder(context);
		if (title != null && !title.equals("")) {
			builder.setTitle(title);
		}
		// which is the index of the chosen row in list and is passed to setDia as it is. setDia
		// may be null, in which case a choice does nothing here.
		builder.setSingleChoiceItems(list, checkedItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (setDia != null)
					setDia.setPositiveButton(dialog, which);
			}
		});
		// With no text given, the cancel button falls back to the common_cancel string, so this
		// dialog always has a negative button.
		if (negativeButtonText == null || negativeButtonText.equals("")) {
			negativeButtonText = context.getString(R.string.common_cancel);
		}
		builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (setNegativeDia != null) {
					setNegativeDia.setDialogInterface(dialog);
				}
			}
		});

		SingleChoiceDialog singleChoiceDialog = builder.create();
		setWidth(context, singleChoiceDialog);
		singleChoiceDialog.show();
	}

	/**
	 * 设置值为空时返回字符串为""
	 * 
	 * @param obj
	 * @return String
	 */
	public static String setValueEmpty(Object obj) {
		// Both null and "" map to "", and anything else becomes its String.valueOf text; for
		// example, Integer 5 gives "5". The JSON builders rely on this to never insert a null
		// value.
		return (obj == null || "".equals(obj)) ? "" : String.valueOf(obj);
	}

	/**
	 * The input must be non-null, which holds for callers here because they pass setValueEmpty
	 * results.
	 */
	private static String escapeJson(String s) {
		StringBuilder out = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	private static void setWidth(Activity context, Dialog dialog) {
		Window dialogWindow = dialog.getWindow();
		WindowManager wm = context.getWindowManager();
		Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The width becomes 80% of the default display width in pixels. The dialog's other layout
		// attributes are written back as they were.
		lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialogWindow.setAttributes(lp);

	}

	/**
	 * 地图缩放大小
	 * 
	 * @param companyList
	 * @return
	 */
	public static int setZoom(List<CompanyItem> companyList) {
		int result = 13;
		// A null or empty list keeps the default zoom of 13.
		if (null == companyList || companyList.size() == 0) {
			return result;
		}
		try {
			double minlat = MinLat(companyList);
			double maxlat = MaxLat(companyList);
			double latRelat = maxlat - minlat;
			double maxlog = MaxLog(companyList);
			double minlog = MinLog(companyList);
			double logRelat = maxlog - minlog;
			System.out.println(latRelat + "      " + logRelat);
			// The zoom depends only on screen width: 12 for a width of exactly 480 and 8
			// otherwise. Any exception from parsing coordinates falls to the catch and returns 13.
			if (BaseApplication.getInstance().getScreenWidth() == 480) {
				result = 12;
			} else {
				result = 8;
			}
			return result;
		} catch (Exception ex) {
			return result;
		}
	}

	/**
	 * 判断输入框输入是否为空
	 * 
	 * @param editText
	 * @return
	 */
	public static boolean veiwIsNull(EditText editText) {

		// The trimmed text must be empty, and the length check always agrees with it. So
		// whitespace-only input counts as empty, and a null editText throws.
		return editText.getText().toString().trim().equals("") && editText.getText().toString().trim().length() == 0;
	}
}

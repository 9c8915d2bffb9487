/*
 * Static helpers for the app's screens: touch feedback that opens category screens, timed
 * ViewPager paging, dialog key handling and sizing, bitmap cropping, scaling and tinting, unit
 * conversion, URL and JSON text building, hashing and input checks. The URL builders read the
 * host, and some read the token, from the BaseApplication singleton, so it must be set up before
 * they run. autoADS and refresh share a handler and two timers through static fields, and
 * creatImageUrl shares a static width with the pre-draw listeners it registers. Several methods
 * create handlers, start activities or show toasts and dialogs, so they expect the UI thread and a
 * live Context.
 */
package com.evvovio.appplatform.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.SearchConditionBean;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.dcxc.R;
import com.evvovio.framework.volley.VolleyError;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 描述: 工具类
 */
public class Utils {

	// 检验手机号码
	public static final String phoneCheck = "^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|5|6|7|8|9])\\d{8}$";

	/**
	 * Replaced on every autoADS call; the autoADS timer task reads this field at each tick, so
	 * every tick goes to the most recently created handler.
	 */
	private static Handler handler = null;

	/**
	 * Created only on the first autoADS call and never cancelled in this class, so later calls
	 * keep the first 1-second schedule.
	 */
	private static Timer mTimer;

	/**
	 * Owned by refresh, which cancels any earlier instance before scheduling a new one, so at most
	 * one refresh timer ticks through this field.
	 */
	private static Timer mTimer2;

	/**
	 * Last measured width written by any pre-draw listener that creatImageUrl(String, ImageView)
	 * has registered; starts at 0.
	 */
	private static int width = 0;

	/**
	 * getVersionByPackage returns this value (0) when no installed package matches.
	 */
	public static final int VERSION_SUCCESS = 0;
	public static final int VERSION_ERROR = 1;

	/**
	 * 加载图片背景选中颜色
	 * 
	 * @param view
	 * @param myGrad
	 * @param cateList
	 * @param context
	 * @param position
	 */
	public static void addClickColor(View view, final GradientDrawable myGrad,final List<Category> cateList,
			final Context context, final int position) {
		view.setLongClickable(true);
		// Each branch returns false, so the event is not consumed and the view's own click and
		// long-click handling still get the same gesture.
		view.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Press feedback: the view turns black and the gradient drops to alpha 150 of
					// 255 until the gesture ends.
					v.setBackgroundColor(context.getResources().getColor(R.color.black));
					myGrad.setAlpha(150);
					break;
				case MotionEvent.ACTION_UP:
					myGrad.setAlpha(255);
					// The category is read from the list at release time, so the list's content at
					// that moment decides the target; an intent with a null component is dropped
					// without starting anything.
					Intent intent=AppConfig.intentConfig(cateList.get(position), context);
					if(intent!=null&&intent.getComponent()!=null){
						 context.startActivity(intent); 
					}
					// The white background comes back after the launch attempt; a cancelled
					// gesture below restores the same look without launching.
					v.setBackgroundColor(context.getResources().getColor(R.color.white));
					break;
				case MotionEvent.ACTION_CANCEL:
					myGrad.setAlpha(255);
					v.setBackgroundColor(context.getResources().getColor(R.color.white));
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Hands the category to HomeActivity.itemSwitchTag on release instead of starting an activity.
	 * The view must already have a background, since its alpha is changed directly, and long-click
	 * is enabled only while a finger is down.
	 */
	public static void addClickColor(View view, final Category category,final HomeActivity mActivity) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setLongClickable(true);
					v.getBackground().setAlpha(150);
					break;
				case MotionEvent.ACTION_UP:
					v.getBackground().setAlpha(255);
					v.setLongClickable(false);
					mActivity.itemSwitchTag(category);
					break;
				case MotionEvent.ACTION_CANCEL:
					v.getBackground().setAlpha(255);
					v.setLongClickable(false);
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 加载图片背景选中颜色
	 * 
	 * @param view
	 * @param cateList
	 * @param context
	 * @param position
	 */
	public static void addClickColor(View view, final List<Category> cateList,final Context context,
			final int position) {
		view.setLongClickable(true);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Dims the view's own background, which must be non-null; release restores
					// full alpha before the intent is built.
					v.getBackground().setAlpha(150);
					break;
				case MotionEvent.ACTION_UP:
					v.getBackground().setAlpha(255);
					Intent intent=AppConfig.intentConfig(cateList.get(position), context);
					if(intent!=null&&intent.getComponent()!=null){
						 context.startActivity(intent); 
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					v.getBackground().setAlpha(255);
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 重组URL
	 * 
	 * @param url
	 * @return
	 */
	public static String appendUrl(final String url) {
		StringBuffer sBuffer = new StringBuffer();
		if (url != null && !url.startsWith("http://")) {
			String mHostUrl = BaseApplication.getInstance().getmHostUrl();
			sBuffer.append(mHostUrl);
		}
		sBuffer.append(url);
		return sBuffer.toString();
	}

	public static void autoADS(final ViewPager viewPager,final int size) {
		// new Handler() binds to the calling thread's Looper, so this must run on a Looper thread.
		// Each message moves the pager one page on and wraps after the last: with size 3 the pages
		// go 0, 1, 2, 0.
		handler = new Handler() {
			@SuppressWarnings("deprecation")
			@Override
			public void handleMessage(Message msg) {
				int index = 0;
				// A current item above size is treated as 0, so the next page becomes 1.
				int x = viewPager.getCurrentItem() > size ? 0 : viewPager
						.getCurrentItem();
				if ((x + 1) <= size - 1) {
					index = x + 1;
				}
				viewPager.setCurrentItem(index);
			}
		};
		// The timer is made only once; a second call swaps in a new handler but keeps the running
		// timer.
		if (null == mTimer) {
			mTimer = new Timer(true);
			class MyTask extends TimerTask {
				@Override
				public void run() {
					Message msg = Message.obtain();
					handler.sendMessage(msg);
				}
			}
			// A daemon timer (the true flag) that fires first after 1 s and then every 1 s; the
			// task runs on the timer thread and only posts a message, so the pager is changed on
			// the handler's thread.
			mTimer.schedule(new MyTask(), 1 * 1000, 1 * 1000);
		}
	}

	/**
	 * 拨打电话
	 * 
	 * @param context
	 * @param phone
	 */
	public static void call(final Context context, final String phone) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String tips = context.getString(R.string.confirm_call) + phone
				+ context.getString(R.string.confirm_call_left);
		builder.setMessage(tips);
		builder.setPositiveButton(context.getString(R.string.common_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_CALL dials at once with no dialer confirmation and needs the
						// CALL_PHONE permission; the dialog above is the only confirmation the
						// user sees.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + phone));
						context.startActivity(intent);
					}
				});
		// A null listener means the cancel button just dismisses the dialog.
		builder.setNegativeButton(context.getString(R.string.common_cancel),
				null);
		builder.show();
	}

	public static void cancelDialog(final Dialog dailog) {
		dailog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// A repeat count of 0 matches only the first press, not auto-repeat; returning
				// false leaves the key unconsumed, so default handling still sees it.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					dialog.dismiss();
				}
				return false;
			}
		});
	}

	/**
	 * 检查SD卡
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkSDCard(Context context) {
		boolean exist = true;
		String sdStatus = Environment.getExternalStorageState();
		// MEDIA_MOUNTED means readable and writable; any other state, read-only included, shows
		// the toast and returns false.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context, context.getString(R.string.no_sdcard),
					Toast.LENGTH_LONG).show();
			exist = false;
		}
		return exist;
	}

	public static boolean checkUrl(String url) {
		boolean flag = false;
		try {
			new URL(url);
			System.out.println("url 正确");
			flag = true;
		} catch (MalformedURLException e) {
			System.out.println("url 不可用");
		}
		return flag;
	}

	/**
	 * 创建图片裁剪URL
	 * 
	 * @return
	 */
	public static String creatImageUrl(String host, int width) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(BaseApplication.getInstance().getmHostUrl());
		sBuffer.append("/img.php?img={host}&imgs={width}");
		// Placeholders are replaced as text, with host inserted without encoding: host "a.jpg" and
		// width 200 give host + "/img.php?img=a.jpg&imgs=200".
		String url = sBuffer.toString().replace("{host}", host)
				.replace("{width}", String.valueOf(width));
		return url;
	}

	/**
	 * 
	 * @param host
	 *            图片地址
	 * @param imageview
	 *            控件对象
	 * @return
	 */
	public static String creatImageUrl(String host, final ImageView imageview) {
		// The listener stays registered and overwrites the shared width on every pre-draw pass;
		// returning true lets drawing go on.
		imageview.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						width = imageview.getMeasuredWidth();// 获取宽度
						return true;
					}
				});
		// The URL takes the width stored right now: 0 before any pre-draw pass has run, otherwise
		// the width most recently measured by any registered view.
		return creatImageUrl(host, width);
	}

	/**
	 * 实现图片不同颜色处理
	 * 
	 * @param bitmap
	 * @param color
	 * @return
	 */
	public static final Bitmap createRGBImage(Bitmap bitmap, int color) {
		Bitmap bmpM = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvasM = new Canvas(bmpM);
		Paint paintM = new Paint();
		paintM.setColor(color);
		// extractAlpha yields a mask holding only the source alpha; drawing it with a colored
		// paint gives every pixel the paint color at its original alpha, so the shape stays and
		// the colors are replaced. The input bitmap is left untouched.
		canvasM.drawBitmap(bitmap.extractAlpha(), 0, 0, paintM);
		return bmpM;
	}

	public static String createServerUrl(String suffix) {
		String mHostUrl = BaseApplication.getInstance().getmHostUrl();
		StringBuffer sbBuffer = new StringBuffer();
		// No separator is added between host and suffix.
		sbBuffer.append(mHostUrl).append(suffix);
		return sbBuffer.toString();
	}

	/**
	 * 删除指定目录的所有文件
	 * 
	 * @param path
	 * @return
	 */
	public static boolean delAllFile(String path) {
		boolean flag = false;
		File file = new File(path);
		// A missing path or a plain file returns false with nothing deleted.
		if (!file.exists()) {
			return flag;
		}
		if (!file.isDirectory()) {
			return flag;
		}
		String[] tempList = file.list();
		File temp = null;
		// Files are deleted and subdirectories are emptied recursively but not removed; the result
		// is true only when at least one subdirectory was seen, so a folder holding only files
		// returns false even after its files are gone.
		for (int i = 0; i < tempList.length; i++) {
			// A separator is added only when the path lacks a trailing one: "/a" and "/a/" both
			// join with "b" as "/a/b".
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				delAllFile(path + "/" + tempList[i]);
				flag = true;
			}
		}
		return flag;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 转化像素密度
	 * 
	 * @param resources
	 * @param value
	 * @return
	 */
	public static int dpToPx(Resources resources, int value) {
		// applyDimension returns a float, and the cast truncates it.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				value, resources.getDisplayMetrics());
	}

	public static String error(VolleyError.Status status, Context context,
			String msg_network_error) {
		// UNOPEN_NET gives the not_net text, ILLEGAL_OPERATE returns the passed message unchanged,
		// and any other status, null included, gives the weak_net text.
		if (status == VolleyError.Status.UNOPEN_NET) {
			msg_network_error = context.getResources().getString(
					R.string.not_net);
		} else if (status == VolleyError.Status.ILLEGAL_OPERATE) {
		} else {
			msg_network_error = context.getResources().getString(
					R.string.weak_net);
		}
		return msg_network_error;
	}

	public static int errorImg(VolleyError.Status status) {
		// Both network statuses share the bad-network image; every other status uses the
		// response-error image.
		if (status == VolleyError.Status.UNOPEN_NET
				|| status == VolleyError.Status.UNEXPECTED_NET) {
			return R.drawable.bad_network;
		} else {
			return R.drawable.response_error;
		}
	}

	// ARGB颜色按比例插值
	public static Object evaluate(float f, Object startValue, Object endValue) {
		// Values must be Integers holding ARGB; each is split into four 8-bit channels.
		int startInt = (Integer) startValue;
		int startA = (startInt >> 24) & 0xFF;
		int startR = (startInt >> 16) & 0xFF;
		int startG = (startInt >> 8) & 0xFF;
		int startB = startInt & 0xFF;

		int endInt = (Integer) endValue;
		int endA = (endInt >> 24) & 0xFF;
		int endR = (endInt >> 16) & 0xFF;
		int endG = (endInt >> 8) & 0xFF;
		int endB = endInt & 0xFF;
		// Each channel is start + f × (end − start), truncated: f 0.5 from 0xFF000000 to
		// 0xFF0000FF keeps alpha 255 and gives blue 127, so 0xFF00007F.
		return (int) (startA + (int) (f * (endA - startA))) << 24
				| (int) (startR + (int) (f * (endR - startR))) << 16
				| (int) (startG + (int) (f * (endG - startG))) << 8
				| (int) (startB + (int) (f * (endB - startB)));
	}

	/**
	 * 判断SD卡上的文件是否存在
	 */
	public static boolean fileExist(String fileName, String path) {
		File file = new File(path);
		// A path that does not exist is never a directory, so this branch just means the path is
		// missing.
		if (!file.exists() && !file.isDirectory()) {
			return false;
		} else {
			File f = new File(path, fileName);
			return f.exists();
		}
	}

	/**
	 * Like cancelDialog, but the first back press also finishes the activity after dismissing.
	 */
	public static void filishDialog(final Dialog dailog, final Activity activity) {
		dailog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					dialog.dismiss();
					activity.finish();
				}
				return false;
			}
		});
	}

	/**
	 * 计算字符串的32位MD5值
	 * 
	 * @param password
	 * @return
	 */
	public static final String get32MD5Str(String password) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(password.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The 16-byte digest becomes two lowercase hex digits per byte, with a leading zero for
		// one-digit values (0x0A becomes "0a"), giving 32 characters.
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			} else {
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}
		return md5StrBuff.toString();
	}

	public static int getRandomColor() {
		final char[] hexCharArr = new char[] { '0', '1', '2', '3', '4', '5',
				'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append('#');
		// Math.random is below 1, so the index stays within 0 to 15; with six digits and no alpha,
		// parseColor returns an opaque color.
		for (int i = 0; i < 6; i++) {
			double random = Math.random();
			int index = (int) (16 * random);
			sBuffer.append(hexCharArr[index]);
		}
		return Color.parseColor(sBuffer.toString());
	}

	/**
	 * 制作圆角
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		// The canvas is cleared to transparent and an opaque rounded rectangle with 50 px radii is
		// drawn as a mask; its red color only supplies opacity.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.RED);
		canvas.drawRoundRect(rectF, 50, 50, paint);
		// SRC_IN keeps bitmap pixels only where the mask was drawn, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		// The input bitmap is recycled here; callers must not use it afterwards.
		bitmap.recycle();
		return output;
	}

	public static int getSimpleColor(String colorString) {
		int length = colorString.length();
		int color;
		// The short form is doubled digit by digit, "#abc" to "#aabbcc"; other strings go straight
		// to parseColor, which throws IllegalArgumentException on formats it does not know.
		if (colorString.indexOf('#') == 0 && length == 4) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append('#');
			char[] charArray = colorString.toCharArray();
			for (int i = 1; i < length; i++) {
				sBuffer.append(charArray[i]);
				sBuffer.append(charArray[i]);
			}
			color = Color.parseColor(sBuffer.toString());
		} else {
			color = Color.parseColor(colorString);
		}
		return color;
	}

	/**
	 * 获取指定包名的已安装应用的版本号
	 * 
	 * @param context
	 * @param packageName
	 *            判断包名
	 * @return 版本号，未安装时返回0
	 */
	public static int getVersionByPackage(Context context, String packageName) {
		// 获取所有已安装程序的包信息
		List<PackageInfo> pinfo = context.getPackageManager()
				.getInstalledPackages(0);
		// Linear scan with a case-insensitive name match; the first match returns its versionCode.
		int count = pinfo.size();
		for (int i = 0; i < count; i++) {
			PackageInfo pInfo = pinfo.get(i);
			if (pInfo.packageName.equalsIgnoreCase(packageName)) {
				return pInfo.versionCode;
			}
		}
		return VERSION_SUCCESS;
	}

	/**
	 * 判断某个Intent是否可用,并且如果可用设置该Intent的类的路径
	 * 
	 * @param context
	 * @param classPath
	 * @return
	 */
	public static Intent intentEPortal(Context context, String classPath) {
		Intent intent = new Intent();
		intent = setClass(intent, classPath, context);
		// setClass returns null when the class is not found, and that case yields null here too.
		return intent == null || intent.getComponent() == null ? null : intent;
	}

	@SuppressLint("NewApi")
	public static boolean isNotEmpty(String var) {
		System.out.println("var="+var);
		boolean flag = true;
		// Null counts as empty, while whitespace counts as content: " " returns true.
		if (var != null) {
			flag = var.isEmpty();
		}
		return !flag;
	}

	/**
	 * 验证手机号码
	 * 
	 * @param mobile
	 * @return
	 */
	public static boolean isMobileNO(String mobile) {
		// Needs exactly 11 digits, a leading 1 and a second digit from 3 to 9; matches tests the
		// whole string.
		boolean flag = mobile.matches("[1][3-9]\\d{9}");
		return flag;
	}

	/**
	 * 判断网络是否开启
	 * 
	 * @param pContext
	 * @return
	 */
	public static boolean isNetworkConnected(Context pContext) {
		ConnectivityManager connectivity = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectivity.getActiveNetworkInfo();
		// No active network returns false.
		return mNetworkInfo == null ? false : mNetworkInfo.isAvailable();
	}

	public static void openApp(Context ctx, String packagename, Dialog dailog) {
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager pm = ctx.getPackageManager();
		List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);
		// Sorting by display label means that when several apps match, the first by label is
		// launched.
		Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
		for (int i = 0; i < apps.size(); i++) {
			ResolveInfo ri = apps.get(i);
			String packageName = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;
			// A substring match: "com.x" also matches "com.x.y". The dialog is cancelled only when
			// a match is found.
			if (packageName.contains(packagename)) {
				dailog.cancel();
				ComponentName cn = new ComponentName(packageName, className);
				Intent intent = new Intent();
				intent.setComponent(cn);
				// NEW_TASK lets a Context that is not an Activity start the app.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
				break;
			} else {
				// The toast shows only when the last entry fails to match; an empty list shows
				// nothing.
				if (i == apps.size() - 1) {
					Toast.makeText(ctx,
							ctx.getString(R.string.dowanload_app),
							Toast.LENGTH_SHORT).show();
				}
				continue;
			}
		}
	}

	/**
	 * 转dp
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest dp: 5 px at density 1.5 gives 3.33 + 0.5, so 3.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 剪切图片成正方形
	 * 
	 * @param bitmap
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap reDrawBM(Bitmap bitmap, int width, int height) {
		int newWidth = bitmap.getWidth();
		int newHeight = bitmap.getHeight();
		int xWidth = 0;
		// The bitmap is cut to a square from its top-left corner, with the side picked from the
		// bitmap and target sizes: 100×80 against 200×200 gives an 80×80 square.
		if (newWidth < width && newHeight < height) {
			xWidth = newWidth > newHeight ? newHeight : newWidth;
		} else if (newWidth < width && newHeight > height) {
			xWidth = newWidth > height ? height : newWidth;
		} else if (newWidth > width && newHeight < height) {
			xWidth = width > newHeight ? newHeight : width;
		} else {
			if (width / height < newWidth / newHeight) {
				xWidth = newWidth > newHeight ? newHeight : newWidth;
			} else {
				xWidth = width > height ? height : width;
			}
		}
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, xWidth, xWidth);
		return bitmap;
	}

	public static Bitmap reDrawBitMap(Bitmap bitmap) {

		int screen_height = BaseApplication.getInstance().getScreenHeight();
		int screen_width = BaseApplication.getInstance().getScreenWidth();
		int newWidth = bitmap.getWidth();
		int newHeight = bitmap.getHeight();
		int xWidth = 0;

		// Both branches choose the shorter bitmap side, so the result is always a top-left square
		// of min(width, height).
		if (screen_width / screen_height > newWidth / newHeight) {
			xWidth = newWidth > newHeight ? newHeight : newWidth;
		} else {
			if (newWidth > newHeight) {
				xWidth = newHeight;
			} else {
				xWidth = newWidth;
			}
		}
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, xWidth, xWidth);
		return bitmap;
	}

	public static Bitmap reDrawBitMapBysize(Bitmap bitmap) {

		// Limits here are one third of the screen's width and height.
		int screen_height = BaseApplication.getInstance().getScreenHeight() / 3;
		int screen_width = BaseApplication.getInstance().getScreenWidth() / 3;
		int newWidth = bitmap.getWidth();
		int newHeight = bitmap.getHeight();
		int xWidth = 0;

		// The side is either the shorter bitmap side or the shorter third-of-screen side.
		if (screen_width / screen_height < newWidth / newHeight) {
			xWidth = newWidth > newHeight ? newHeight : newWidth;
		} else {
			if (screen_width > screen_height) {
				xWidth = screen_height;
			} else {
				xWidth = screen_width;
			}
		}
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, xWidth, xWidth);
		return bitmap;
	}

	public static void refresh(final ViewPager viewPager,final int size) {
		// A local handler captured by the task below, with the same wrap-around paging as autoADS.
		Handler handler = new Handler() {
			@SuppressWarnings("deprecation")
			@Override

			public void handleMessage(Message msg) {
				int index = 0;
				int x = viewPager.getCurrentItem() > size ? 0 : viewPager
						.getCurrentItem();
				if ((x + 1) <= size - 1) {
					index = x + 1;
				}
				viewPager.setCurrentItem(index);
			}

		};
		// The previous timer is cancelled, and a new one is made on every call, so only the latest
		// pager keeps advancing.
		if (null != mTimer2) {
			mTimer2.cancel();
		}
		mTimer2 = null;
		if (null == mTimer2) {
			mTimer2 = new Timer(true);
			class MyTask extends TimerTask {
				@Override
				public void run() {
					Message msg = Message.obtain();
					handler.sendMessage(msg);
				}
			}
			// First page change after 10 s, then every 10 s.
			mTimer2.schedule(new MyTask(), 1000 * 10, 1000 * 10);
		}
	}

	public static void relationEditTextClear(final EditText editText, final Button button) {
		// Sets the button's starting state from the current text before any typing happens.
		if (veiwIsNull(editText)) {
			button.setVisibility(android.view.View.GONE);
		} else {
			button.setVisibility(android.view.View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editText.setText("");
				}
			});
		}
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Checked again on every text change, with a new click listener replacing the
				// last; whitespace-only text hides the button.
				if (veiwIsNull(editText)) {
					button.setVisibility(android.view.View.GONE);
				} else {
					button.setVisibility(android.view.View.VISIBLE);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							editText.setText("");
						}
					});
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	/**
	 * 用户登录账号的特殊处理，将@替换为#，并追加*token
	 * 
	 * @param name
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String resetUserName(String name) {
		// Only the first '@' is replaced: "a@b@c" becomes "a#b@c". The "*" and token are appended
		// in every case, so a null name yields "null*" + token.
		if (name != null && !name.isEmpty() && name.contains("@")) {
			int index = name.indexOf("@");
			String preffix = name.substring(0, index);
			String suffix = name.substring(index + 1, name.length());

			name = preffix + "#" + suffix;
		}
		name = name + "*" + BaseApplication.getInstance().getmToken();
		return name;
	}

	/**
	 * 图片缩放为200x200
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Each axis is scaled to 200 on its own, so the aspect ratio is not kept: 400×100 scales
		// by 0.5 and 2.
		float scaleWidth = ((float) 200) / w;
		float scaleHeight = ((float) 200) / h;
		// 按比例缩放
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,
				true);

		return resizedBitmap;
	}

	/**
	 * 全文搜索请求体
	 * 
	 * @param bean
	 * @return
	 */
	public static String searchBeanToJson(SearchConditionBean bean) {
		StringBuffer stringBuffer = new StringBuffer();
		// The JSON is built by hand, with every value written as a string through setValueEmpty,
		// so null fields become "". Only the keyword is escaped: backslashes are doubled before
		// quotes are escaped, so the new escapes are not doubled again, and a"b\c becomes a\"b\\c.
		stringBuffer.append("{\"token\":\"" + setValueEmpty(bean.getToken())+ "\",");
		// 传递的参数
		stringBuffer.append("\"params\":[");
		// brandid-品牌id
		stringBuffer.append("{\"brandId\":\"" + setValueEmpty(bean.getBrandId()) + "\"},");
		// cateid-栏目id
		stringBuffer.append("{\"cateId\":\"" + setValueEmpty(bean.getCateId()) + "\"},");
		// keyword-关键词，转义反斜杠与引号
		stringBuffer.append("{\"keyword\":\"" + setValueEmpty(bean.getKey()).replace("\\", "\\\\").replace("\"", "\\\"") + "\"},");
		// function-功能模块
		stringBuffer.append("{\"function\":\"" + setValueEmpty(bean.getFunction()) + "\"},");
		// sorttype-排序方式
		stringBuffer.append("{\"sorttype\":\"" + setValueEmpty(bean.getSorttype()) + "\"},");
		// sort-排序
		stringBuffer.append("{\"sort\":\"" + setValueEmpty(bean.getSort()) + "\"}],");
		// 分页的参数,当前页面
		stringBuffer.append("\"currentPage\":\"" + setValueEmpty(bean.getPagenow()) + "\",");
		// 每页记录数
		stringBuffer.append("\"pageRecords\":\"" + setValueEmpty(bean.getPagecount()) + "\"}");
		return stringBuffer.toString();
	}

	/**
	 * 按钮设置圆角
	 * 
	 * @param button
	 *            控件实例
	 * @param roundDp
	 *            圆角
	 */
	public static void setBackgroundOfView(View button, int roundDp) {
		// Eight values give the x and y radius of each of the four corners, used as raw pixels
		// with no dp conversion.
		float[] roundArray = { roundDp, roundDp, roundDp, roundDp, roundDp,
				roundDp, roundDp, roundDp };
		RoundRectShape rr = new RoundRectShape(roundArray, null, null);
		ShapeDrawable sd = new ShapeDrawable(rr);
		sd.getPaint().setStyle(Paint.Style.FILL);
		button.setBackgroundDrawable(sd);
	}

	/**
	 * 控件添加背景色
	 * 
	 * @param button
	 *            实例
	 * @param round
	 *            圆角
	 * @param color
	 *            背景色
	 */
	public static void setBackgroundOfView(View button, int round, String color) {
		float[] roundArray = { round, round, round, round, round,
				round, round, round };
		RoundRectShape rr = new RoundRectShape(roundArray, null, null);
		ShapeDrawable sd = new ShapeDrawable(rr);
		// 此方式可设置背景颜色
		sd.getPaint().setColor(getSimpleColor(color));
		sd.getPaint().setStyle(Paint.Style.FILL);
		button.setBackgroundDrawable(sd);
	}

	private static Intent setClass(Intent intent, String className,
			Context context) {
		try {
			// Class.forName needs a fully qualified name; an unknown name gives null.
			intent.setClass(context, Class.forName(className));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			intent = null;
		}
		return intent;
	}

	/**
	 * 自定义对话框
	 * 
	 * @param activity
	 *            上下文
	 * @param title
	 *            标题
	 * @param msg
	 *            提示文字
	 * @param positiveButtonText
	 *            确定按钮文字
	 * @param negativeButtonText
	 *            取消按钮文字
	 * @param positiveButton
	 *            确定按钮监听
	 * @param negativeButton
	 *            取消按钮监听
	 */
	public static void setCustomDialog(final Activity activity,
			final String title, final String msg,
			final String positiveButtonText, final String negativeButtonText,
			final SetPositiveInterface positiveButton,
			final SetNegativeInterface negativeButton) {
		CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		// 标题
		builder.setTitle(title);
		// The message line is added only when non-empty.
		if (msg != null && !msg.equals("")) {
			// 提示文字
			builder.setMessage(msg);
		}
		// 确定
		builder.setPositiveButton(positiveButtonText,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,final int which) {
						// positiveButton must be non-null; it gets the dialog and button id and
						// decides itself whether to dismiss.
						positiveButton.setPositiveButton(dialog, which);
					}
				});
		// 取消
		if (negativeButtonText != null && !negativeButtonText.equals("")) {
			// This listener is set only when the text is non-empty, so negativeButton may be null
			// otherwise.
			builder.setNegativeButton(negativeButtonText,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,final int which) {
							negativeButton.setDialogInterface(dialog);
						}
					});
		}
		// 对话框大小
		CustomDialog customDialog = builder.create();
		// The width is set before show, at 80 % of the display width.
		setWidth(activity, customDialog);
		customDialog.show();
	}

	/**
	 * 对话框宽度,长度自适应
	 * 
	 * @param dialog
	 * @param activity
	 */
	public static void setCustomDialogSize(Dialog dialog, Activity activity) {
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 0.8 of the display width, truncated: 1080 px gives 864; height is left as the dialog
		// sets it.
		lp.width = (int) (0.8 * activity.getWindowManager().getDefaultDisplay().getWidth()); // 宽度
		dialogWindow.setAttributes(lp);
	}

	/**
	 * 空变量设置，统一设置成""
	 * 
	 * @param var
	 * @return
	 */
	public static String setValueEmpty(Object var) {
		// Null or "" becomes "", anything else its String.valueOf text: Integer 5 becomes "5".
		return var == null || "".equals(var) ? "" : String.valueOf(var);
	}

	// 设置对话框的宽度
	private static void setWidth(Activity activity, Dialog dialog) {
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (0.8 * activity.getWindowManager().getDefaultDisplay().getWidth()); // 宽度
		dialogWindow.setAttributes(lp);
	}

	public static String shareText(String title, String content, String articleId) {
		// The text is laid out as title, newline, content, newline, share URL.
		StringBuffer contentBuf = new StringBuffer(title).append("\n")
				.append(content).append("\n");
		String shareUrl = BaseApplication.getInstance().getmHostUrl()
				+ "/index.php?g=Wap&m=Index&a=content&id={articleId}&token={token}";
		// articleId and token are inserted without URL encoding.
		shareUrl = shareUrl.replace("{articleId}", articleId);
		shareUrl = shareUrl.replace("{token}", BaseApplication.getInstance().getmToken());
		contentBuf.append(shareUrl);
		return contentBuf.toString();
	}

	/**
	 * edittext 判断是否为空
	 * 
	 * @param editText
	 * @return
	 */
	public static boolean veiwIsNull(EditText editText) {
		boolean flag = true;
		// Both checks agree, so the result is true exactly when the trimmed text is empty; "  "
		// counts as empty.
		if (editText.getText().toString().trim().equals("")
				&& editText.getText().toString().trim().length() == 0) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * dp转像素
	 * 
	 * @param context
	 * @param value
	 * @return
	 */
	public static int withDensity(Context context, float value) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Truncates instead of rounding: 3 at density 1.5 gives 4, where dip2px gives 5.
		return (int) (value * scale);
	}

	/**
	 * 根据宽高放大缩小至指定大小
	 * 
	 * @param bitmap
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		Bitmap resizedBitmap = null;
		// A null bitmap returns null.
		if (bitmap == null) {
			return resizedBitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		Matrix matrix = new Matrix();

		// Each axis gets its own scale, so aspect is not kept: 400×200 to 100×100 scales by 0.25
		// and 0.5.
		float scaleWidth = ((float) width / w);

		float scaleHeight = ((float) height / h);

		// 按比例缩放
		matrix.postScale(scaleWidth, scaleHeight);

		resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

		return resizedBitmap;
	}
}

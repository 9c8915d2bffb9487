/*
 * Static helpers for the messaging layer convert between plain usernames and JIDs with the fixed
 * suffix @merchants, read the screen size and density, and shrink image files for sending. The
 * image path starts in bitmapToString. It calls getSmallBitmap, which decodes the file once for
 * its bounds, picks a sample size with calculateInSampleSize against the application's screen
 * size, and decodes it again. bitmapToString then JPEG-compresses the result, with a quality
 * chosen from the file's size on disk, and Base64-encodes it through StreamAndByte.
 */
package com.evvovio.appplatform.communication.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.evvovio.appplatform.application.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;

public class Utils {

	/**
	 * 
	 * 方法功能：将用户名称改为xmpp规定的jid
	 * 参数：@param username
	 * 参数：@return
	 * 返回值：String
	 */
	public static String getUserNameToJid(String username) {
		return username + "@merchants";
	}

	/**
	 * 
	 * 方法功能：将xmpp规定的jid改为用户名称
	 * 参数：@param jid
	 * 参数：@return
	 * 返回值：String
	 */
	public static String getJidToUsername(String jid) {
		// Everything before the first '@' is kept, and a string with no '@' comes back whole.
		String[] split = jid.split("@");
		return split[0];

	}

	/**
	 * 
	 * 方法功能：处理服务器呼出的个人号码后缀
	 * 参数：@return
	 * 返回值：String
	 */
	public static String getAccount(String username,boolean isCompany) {
		
		// Companies get the suffix added if it is missing, and others get it stripped; names
		// already in the wanted form are returned unchanged.
		if(isCompany){
			if(!username.contains("@merchants")){
				return username + "@merchants";
			}
			
		}else {
			if(username.contains("@merchants")){
				String[] str = username.split("@");
				return str[0];
			}
		}
		return username;
		
	}

	/**
	 * 获取屏幕宽度和高度，单位为px
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		return ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
	}

	public static int getScreenHeight(Context context) {
		return ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getHeight();
	}

	/**
	 * 获取当前屏幕的密度
	 * 
	 * @param context
	 * @return
	 */
	public static float getScreenDensity(Context context) {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getMetrics(dm);
			return dm.density;
		} catch (Exception e) {
			// Any failure while reading the display metrics falls back to a density of 1.0.
			return 1.0f;
		}
	}

	/*
	 * 计算insampleSize
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int inSampleSize = 1;// 1 代表1/1缩放 2代表1/2

		final int picHeight = options.outHeight;
		final int picWidth = options.outWidth;
		// Example: a 4000x3000 image against a 1080x1920 request gives a width ratio of
		// round(3.70)=4 and a height ratio of round(1.56)=2, so 2 is used.
		if (picHeight > reqHeight || picWidth > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) picHeight
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) picWidth
					/ (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value, this will
			// guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	public static long getLongTime() {
		Date date = new Date();
		return date.getTime();
	}

	/**
	 * 方法功能：将图片按文件大小压缩后转为Base64字符串
	 * 参数：@param path
	 * 参数：@return
	 * 返回值：String
	 */
	public static String bitmapToString(String path) {
		File file = new File(path);
		// fileSize is whole kilobytes of the file on disk, measured before decoding; for example,
		// a 1500 KB file lands in the quality-10 branch below.
		long fileSize = file.length()/1024;
		
		Bitmap bm = Utils.getSmallBitmap(path);
		// A file that cannot be decoded yields null rather than a string.
		if (bm == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		if(fileSize > 2000){
			bm.compress(Bitmap.CompressFormat.JPEG, 5, baos);
		} else if (fileSize > 1000) {
			bm.compress(Bitmap.CompressFormat.JPEG, 10, baos);
		} else if (fileSize > 500) {
			bm.compress(Bitmap.CompressFormat.JPEG, 20, baos);
		} else if (fileSize > 250) {
			bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
		} else {
			bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}

		byte[] datas  = baos.toByteArray();
		try {
			baos.flush();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return StreamAndByte.byteToString(datas);
	}

	public static Bitmap getSmallBitmap(String filePath) {
		Bitmap bitmap = null;

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode fills only outWidth and outHeight, so the sample size can be chosen
		// before any pixels are loaded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, BaseApplication
				.getInstance().getScreenWidth(), BaseApplication.getInstance()
				.getScreenHeight());
		options.inJustDecodeBounds = false;
		Bitmap decodedBitmap = BitmapFactory.decodeFile(filePath, options);
		// When the second decode fails, null is returned, which bitmapToString checks before
		// compressing.
		if (decodedBitmap != null) {
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
				bitmap = decodedBitmap;
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}
}

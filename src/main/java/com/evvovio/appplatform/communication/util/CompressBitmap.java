/*
 * Helpers that decode a local image at a reduced size and write a bitmap to a file as JPEG at
 * quality 80; errors while writing are printed and swallowed.
 */
package com.evvovio.appplatform.communication.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 按显示大小缩小读取本地图片; 把(已缩小的)图片按 JPEG 压缩保存到文件
 */
public class CompressBitmap {

	/**
	 * 按显示大小(reqWidth x reqHeight)缩小读取本地图片
	 */
	public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image dimensions into options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Utils.calculateInSampleSize picks the factor from those dimensions; the result is kept
		// at 1 or more.
		options.inSampleSize = Math.max(1, Utils.calculateInSampleSize(options, reqWidth, reqHeight));
		options.inJustDecodeBounds = false;
		// Returns null if the file can't be decoded.
		return BitmapFactory.decodeFile(path, options);
	}

	public static void saveMyBitmap(String path, Bitmap bitmap) {
		// A null path or bitmap writes nothing and creates no file.
		if (path == null || bitmap == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

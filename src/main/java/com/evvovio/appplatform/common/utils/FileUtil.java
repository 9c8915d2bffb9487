/*
 * Creates the app's image folder if needed and returns its absolute path. It uses a folder named
 * after the package on external storage when storage is mounted, and the app's internal files
 * directory otherwise.
 */
package com.evvovio.appplatform.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用在SD卡上的文件夹
 */
public class FileUtil {

	private static final String FOLDER_IMAGE = "image";

	/**
	 * 建立应用文件夹及其下的图片文件夹(下载的原图存放处)
	 * 
	 * @return 图片文件夹的路径
	 */
	public static String setMkdir(Context context) {
		File appFolder;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			appFolder = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
		} else {
			appFolder = context.getFilesDir();
		}
		File imageFolder = new File(appFolder, FOLDER_IMAGE);
		if (!imageFolder.exists()) {
			// mkdirs also creates any missing parent, such as the package folder on external
			// storage.
			imageFolder.mkdirs();
		}
		return imageFolder.getAbsolutePath();
	}
}

/*
 * Builds a view Intent for a local file, guessing its MIME type from the file extension.
 */
package com.evvovio.appplatform.communication.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 按文件类型生成打开该文件的 Intent
 */
public class OpenfileFunction {

	/**
	 * @return 打开 path 的 Intent; 文件不存在时返回 null
	 */
	public static Intent openFile(String path) {
		File file = new File(path);
		// A directory and a missing path both give null.
		if (!file.isFile()) {
			return null;
		}
		String type = null;
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot >= 0) {
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
					name.substring(dot + 1).toLowerCase(Locale.US));
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
		return intent;
	}
}

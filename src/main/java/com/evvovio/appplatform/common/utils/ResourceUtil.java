package com.evvovio.appplatform.common.utils;

import android.content.Context;

/**
 * R文件本地类 ，（layout，id等）
 *
 */
public class ResourceUtil { 
	
	/**
	 * 获取color ID
	 * @param mcontext
	 * @param name
	 * @return
	 */
	public static int getColorId(Context mcontext, String name) {
		// Finds the resource by name in this app's package. getIdentifier returns 0 when nothing
		// matches, so check for 0 before using the id.
		return mcontext.getResources().getIdentifier(name, "color", mcontext.getPackageName());
	}
	
	/**
	 * 获取dimen ID
	 * @param mcontext
	 * @param name
	 * @return
	 */
	public static int getDimenId(Context mcontext, String name) {
		return mcontext.getResources().getIdentifier(name, "dimen", mcontext.getPackageName());
	}
	
	/**
	 * 获取drawable ID
	 * @param mcontext
	 * @param name
	 * @return
	 */
	public static int getDrawableId(Context mcontext, String name) {
		return mcontext.getResources().getIdentifier(name, "drawable", mcontext.getPackageName());
	}

    /**
     * 获取ID
     * @param mcontext
     * @param name
     * @return
     */
	public static int getId(Context mcontext, String name) {
		// Type "id" finds view ids; for example, "dialog_camera" gives R.id.dialog_camera.
		return mcontext.getResources().getIdentifier(name, "id", mcontext.getPackageName());
	}

    /**
     * 获取Layout ID
     * @param mcontext
     * @param name
     * @return
     */
	public static int getLayoutId(Context mcontext, String name) {
		return mcontext.getResources().getIdentifier(name, "layout", mcontext.getPackageName());
	}
	
	/**
	 * 获取Raw ID
	 * @param mcontext
	 * @param name
	 * @return
	 */
	public static int getRawId(Context mcontext, String name) {
		return mcontext.getResources().getIdentifier(name, "raw", mcontext.getPackageName());
	}
	
	/**
	 * 获取string 数组 ID
	 * @param mcontext
	 * @param name
	 * @return
	 */
	public static int getStringArrayId(Context mcontext, String name) {
		// String arrays are stored under the "array" type, not "string".
		return mcontext.getResources().getIdentifier(name, "array", mcontext.getPackageName());
	}
	
	/**
	 * 获取string ID
	 * @param mcontext
	 * @param name
	 * @return
	 */
	public static int getStringId(Context mcontext, String name) {
		return mcontext.getResources().getIdentifier(name, "string", mcontext.getPackageName());
	}

    /**
     * 获取style ID
     * @param mcontext
     * @param name
     * @return
     */
    public static int getStyleId(Context mcontext, String name) {
        return mcontext.getResources().getIdentifier(name, "style", mcontext.getPackageName());
    }
}

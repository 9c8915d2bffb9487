/*
 * Static logging helpers that forward to android.util.Log only while the public isDebug flag is
 * true; setting it to false at runtime silences all of them. One-argument forms use the fixed tag
 * "way" and the level their name suggests. Every two-argument form takes the caller's tag and logs
 * at info level, whatever the method is called.
 */
package com.evvovio.appplatform.common.utils;

import android.util.Log;

/**
 * 日志工具类
 * 测试、调试阶段isDebug = true，方便观察日志错误信息；将该字段值改为false即可关闭所有日志输出
 *
 */
public class L {
	private static final String TAG = "way";
	/*
	 * 是否输出日志
	 */
	public static boolean isDebug = true;
	
	/**
	 * Throwing here stops instantiation even through reflection.
	 */
	private L() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }
	
	public static void d(String msg) {
        if (isDebug) {
        	Log.d(TAG, msg);
        }
    }
	public static void d(String tag, String msg) {
        if (isDebug) {
        	Log.i(tag, msg);
        }
    }
	
	 public static void e(String tag, String msg) {
	        if (isDebug) {
	        	Log.i(tag, msg);
	        }
	    }
	 
	public static void e(String msg) {
        if (isDebug) {
        	Log.e(TAG, msg);
        }
    }
	
	public static void v(String msg) {
        if (isDebug) {
        	Log.v(TAG, msg);
        }
    }
	public static void v(String tag,String msg) {
        if (isDebug) {
        	Log.i(tag, msg);
        }
    }
	
	public static void i(String msg) {
        if (isDebug) {
        	Log.i(TAG, msg);
        }
    }
	
	public static void i(String tag, String msg) {
        if (isDebug) {
        	Log.i(tag, msg);
        }
    }
	
}

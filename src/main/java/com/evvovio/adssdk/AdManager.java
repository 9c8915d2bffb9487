package com.evvovio.adssdk;

import android.content.Context;

import com.evvovio.adssdk.init.AppConfigure;
import com.evvovio.adssdk.utils.LogUtils;

/**
 * 广告 SDK 入口
 */
public class AdManager {
	private static AdManager instance;

	private final Context mContext;

	private AdManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager(context);
		}
		return instance;
	}

	/**
	 * 初始化 SDK: 向广告服务器取 token
	 *
	 * @param isTestModel 测试模式, 输出调试日志
	 */
	public void init(boolean isTestModel) {
		LogUtils.setDebug(isTestModel);
		AppConfigure.init(mContext);
	}
}

/*
 * Entry point of the ad SDK. A single process-wide instance keeps the application context. Its
 * init sets debug logging, starts AppConfigure's background tasks, then queues a launch report
 * (app id, device id, platform "1", version code) on an ExecutorThread.
 */
package com.evvovio.adssdk;

import android.content.Context;

import com.evvovio.adssdk.appinfo.SystemSetting;
import com.evvovio.adssdk.executor.AppInfoManager;
import com.evvovio.adssdk.executor.ExecutorLinkedQueue;
import com.evvovio.adssdk.executor.ExecutorThread;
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

	/**
	 * The first caller's context decides the stored application context; contexts passed later are
	 * ignored.
	 */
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
		// 上报本次启动: 经上报队列存入库中, 由 ADHttpClient 批量发出
		try {
			// Any failure here, such as the package lookup, is only logged in debug mode and
			// leaves the launch report unsent.
			int versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
			new ExecutorLinkedQueue(mContext, AppConfigure.getAppID(mContext), SystemSetting.getDeviceId(mContext), "1",
					String.valueOf(versionCode)).addThread(AppInfoManager.getAppInfoManager())
					.startThread(ExecutorThread.ACTION_QUEUE);
		} catch (Exception e) {
			LogUtils.d(e);
		}
	}
}

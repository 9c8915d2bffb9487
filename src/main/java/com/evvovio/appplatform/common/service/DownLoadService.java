/*
 * Downloads the APK named by the apk_url extra into a folder on external storage and drives a
 * single progress notification. onStartCommand builds that notification and hands the transfer to
 * the app's Volley client. The client's finished, error and progress callbacks all update the same
 * notification id. On finish, installApk switches the notification to tap-to-install and opens the
 * installer. Every outcome ends with stopSelf(startId), and builder and notificationManager are
 * fields reassigned on each start.
 */
package com.evvovio.appplatform.common.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.dcxc.R;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.File;
import java.util.List;

/**
 * 新版本下载服务: 下载 intent 中 apk_url 指向的安装包到SD卡, 在通知栏显示进度, 下载完成后提示安装, 然后结束自己
 */
public class DownLoadService extends Service {

	/**
	 * Every update reuses this id, so the progress, failure and install states replace one
	 * notification instead of stacking.
	 */
	private static final int NOTIFY_ID = 0x1001;
	private static final String FOLDER_DOWNLOAD = "download";

	private NotificationManager notificationManager;
	private Notification.Builder builder;

	public static String getClassName() {
		return DownLoadService.class.getName();
	}

	/**
	 * 指定类名的服务是否正在运行
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, and each is matched by full class
		// name, such as the one getClassName returns.
		List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (info.service.getClassName().equals(className)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		String apkUrl = intent == null ? null : intent.getStringExtra("apk_url");
		// A null intent or an empty URL stops only this start request, and no notification is ever
		// shown.
		if (TextUtils.isEmpty(apkUrl)) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// The folder is the external storage root, then the package name, then download. For
		// package a.b this is <root>/a.b/download.
		final String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
				+ getPackageName() + File.separator + FOLDER_DOWNLOAD;
		// Takes the text after the last slash, so .../files/app.apk gives app.apk. A URL that ends
		// in a slash gives an empty name.
		final String fileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.download_state_start))
				.setProgress(100, 0, false)
				.setOngoing(true);
		notificationManager.notify(NOTIFY_ID, builder.build());

		BaseApplication.getInstance().getVolleyHttpClient().downloadFile(apkUrl, dir, fileName,
				new Response.FinishedListener() {
					@Override
					public void onFinished() {
						installApk(new File(dir, fileName));
						// stopSelf with this startId does not stop the service if a newer start
						// request has arrived since.
						stopSelf(startId);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A max of 0 removes the bar. Clearing ongoing and setting auto-cancel let
						// the user dismiss the failure notice.
						builder.setProgress(0, 0, false)
								.setOngoing(false)
								.setAutoCancel(true)
								.setContentText(getString(R.string.download_state_failed));
						notificationManager.notify(NOTIFY_ID, builder.build());
						stopSelf(startId);
					}
				}, new Response.ProgressListener() {
					@Override
					public void onProgressUpdate(int progress) {
						// progress is used as a percentage against a max of 100, both on the bar
						// and in the formatted text.
						builder.setProgress(100, progress, false)
								.setContentText(String.format(getString(R.string.download_percent), progress));
						notificationManager.notify(NOTIFY_ID, builder.build());
					}
				});
		// Not sticky, so if the system kills the service it is not restarted with a null intent.
		return START_NOT_STICKY;
	}

	/**
	 * 下载完成: 通知栏改为点击安装, 并打开安装界面
	 */
	private void installApk(File apk) {
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// FLAG_UPDATE_CURRENT makes an existing PendingIntent with request code 0 carry this
		// install intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, install, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setProgress(0, 0, false)
				.setOngoing(false)
				.setAutoCancel(true)
				.setContentText(getString(R.string.common_download_finish_install))
				.setContentIntent(pendingIntent);
		notificationManager.notify(NOTIFY_ID, builder.build());
		// The installer opens immediately; tapping the notification is a second way to reach it.
		startActivity(install);
	}
}

/*
 * Static, process-wide ad display. init stores the application context and loads the ad list,
 * which is reloaded on a timer. Show requests made before any list arrives are queued and run once
 * one does. A bottom banner rotates through adBottomList, and a full-screen dialog shows the next
 * adFullList entry.
 */
package com.evvovio.adssdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.adssdk.appinfo.SystemSetting;
import com.evvovio.adssdk.bean.ADInfo;
import com.evvovio.adssdk.bean.ADListResult;
import com.evvovio.adssdk.executor.ADHttpRequestService;
import com.evvovio.adssdk.executor.ErrorResponse;
import com.evvovio.adssdk.executor.Response;
import com.evvovio.adssdk.init.AppConfigure;
import com.evvovio.adssdk.utils.LogUtils;
import com.evvovio.adssdk.utils.URLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮播广告: 通过 SDK 的请求队列取广告列表(底部广告 adBottomList 与全屏广告 adFullList), 按间隔重新获取;
 * 在界面底部轮播横幅, 或全屏展示一条广告. 点击广告打开其 url
 */
public class AdRotateManager {
	private static final String TAG_BOTTOM = "com.evvovio.adssdk.bottom";

	/**
	 * Main-thread handler for reload timers and for full-screen auto-dismiss.
	 */
	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	/** 列表取到之前调用的展示, 取到后执行 */
	private static final List<Runnable> sPending = new ArrayList<Runnable>();

	private static Context sContext;
	/**
	 * Zero or negative means the list is requested once, when configuration is ready, with no
	 * later reloads.
	 */
	private static int sRefreshInterval;
	/**
	 * Null until the first successful load; whether it is set decides between showing now and
	 * queuing.
	 */
	private static ADListResult sAdList;
	/**
	 * Shared across calls, so successive full-screen ads cycle through the list.
	 */
	private static int sFullIndex;

	private static final Runnable sRefresh = new Runnable() {
		@Override
		public void run() {
			loadAdList();
		}
	};

	private AdRotateManager() {
	}

	/**
	 * 取广告列表, 之后每隔 refreshInterval 毫秒重新获取
	 */
	public static void init(Context context, int refreshInterval) {
		sContext = context.getApplicationContext();
		sRefreshInterval = refreshInterval;
		// Cancels a scheduled reload so that calling init again does not leave two timers running.
		sHandler.removeCallbacks(sRefresh);
		loadAdList();
	}

	/**
	 * 在界面底部轮播底部广告, 每 rotateInterval 毫秒换一条
	 */
	public static void showAdVBottom(Context context, int rotateInterval) {
		whenLoaded(context, false, rotateInterval);
	}

	/**
	 * 全屏展示一条全屏广告, showTime 毫秒后自动关闭
	 */
	public static void showAdFull(Context context, int showTime) {
		whenLoaded(context, true, showTime);
	}

	private static void loadAdList() {
		final Context context = sContext;
		if (context == null) {
			return;
		}
		// Retries every second, apart from the refresh interval, until both app id and token
		// exist.
		if (!AppConfigure.checkConfigure(context)) {
			// AdManager.init 还未取到 token: 稍后再取广告
			sHandler.postDelayed(sRefresh, 1000);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", AppConfigure.getAppID(context));
		params.put("token", AppConfigure.getAppSec(context));
		params.put("imei", SystemSetting.getDeviceId(context));
		params.put("platform", "1");
		String url = URLHelper.createServerUrl("http://adserver.example/ads/api", "/getAdList.json", "");
		ADHttpRequestService.getInstance(context).doPost(url, ADListResult.class, params,
				new Response.ResponseListener<ADListResult>() {
					@Override
					public void onSuccess(ADListResult result) {
						sAdList = result;
						// Looping over a copy lets sPending change while queued shows run; each
						// queued show runs once, in the order requested.
						List<Runnable> pending = new ArrayList<Runnable>(sPending);
						sPending.clear();
						for (Runnable runnable : pending) {
							runnable.run();
						}
					}

					@Override
					public void onFailed(ErrorResponse error) {
						// On failure, queued shows keep waiting for a later successful load.
						LogUtils.w("load ads failed: " + error.getError());
					}
				});
		// 服务器返回错误时请求队列不回调, 故下次获取在此安排
		if (sRefreshInterval > 0) {
			// Scheduled right after sending, so the next load is timed from this request, not from
			// its result.
			sHandler.postDelayed(sRefresh, sRefreshInterval);
		}
	}

	/**
	 * 在 Activity 上展示全屏广告(full)或底部广告, 列表未取到时取到后再展示
	 * 
	 * @param millis 全屏广告展示的时间或底部广告换一条的间隔(毫秒)
	 */
	private static void whenLoaded(Context context, final boolean full, final int millis) {
		// Non-activity contexts are ignored, since both displays attach to an activity window.
		if (!(context instanceof Activity)) {
			return;
		}
		final Activity activity = (Activity) context;
		Runnable show = new Runnable() {
			@Override
			public void run() {
				if (full) {
					showFullDialog(activity, millis);
				} else {
					addBottomBanner(activity, millis);
				}
			}
		};
		if (sAdList != null) {
			show.run();
		} else {
			// Each call queues its own show, so several calls before loading give several shows
			// later.
			sPending.add(show);
		}
	}

	private static void addBottomBanner(final Activity activity, final int rotateInterval) {
		final List<ADInfo> ads = sAdList.getAdBottomList();
		final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The tag check keeps one banner per content view, so repeated calls do not stack banners.
		if (activity.isFinishing() || ads == null || ads.isEmpty() || content == null
				|| content.findViewWithTag(TAG_BOTTOM) != null) {
			return;
		}
		final FrameLayout banner = new FrameLayout(activity);
		banner.setTag(TAG_BOTTOM);
		final ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setAdjustViewBounds(true);
		banner.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView close = new TextView(activity);
		close.setText("\u00d7");
		close.setTextColor(Color.WHITE);
		close.setBackgroundColor(0x80000000);
		close.setGravity(Gravity.CENTER);
		// Converts 24 dp to pixels, e.g. density 2.0 gives a 48 px close button.
		int size = (int) (24 * activity.getResources().getDisplayMetrics().density);
		banner.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the banner also stops rotation, which checks getParent before each
				// step.
				content.removeView(banner);
			}
		});
		content.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		Runnable rotate = new Runnable() {
			private int index = 0;

			@Override
			public void run() {
				// Read on every tick, so a reloaded list takes effect without adding the banner
				// again.
				List<ADInfo> current = sAdList.getAdBottomList();
				if (banner.getParent() == null || activity.isFinishing() || current == null
						|| current.isEmpty()) {
					return;
				}
				// The index grows each tick and wraps by the current size: with 3 ads, ticks show
				// 0, 1, 2, 0.
				showAd(activity, image, current.get(index++ % current.size()), null);
				if (rotateInterval > 0) {
					// With zero or negative rotateInterval, only the first ad is shown.
					banner.postDelayed(this, rotateInterval);
				}
			}
		};
		// The first ad shows at once instead of after one interval.
		rotate.run();
	}

	private static void showFullDialog(final Activity activity, int showTime) {
		List<ADInfo> ads = sAdList.getAdFullList();
		if (activity.isFinishing() || ads == null || ads.isEmpty()) {
			return;
		}
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		dialog.setContentView(image);
		// Example: with 2 full-screen ads, three calls show entries 0, 1, 0.
		showAd(activity, image, ads.get(sFullIndex++ % ads.size()), dialog);
		dialog.show();
		// Zero or negative leaves the dialog open until the ad is clicked or the dialog is
		// otherwise closed.
		if (showTime > 0) {
			sHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Skips dismissal if the dialog is already gone or the activity is finishing.
					if (dialog.isShowing() && !activity.isFinishing()) {
						dialog.dismiss();
					}
				}
			}, showTime);
		}
	}

	/** 在 image 上显示广告图, 点击打开广告地址(并关闭全屏广告 dialog) */
	private static void showAd(final Context context, ImageView image, final ADInfo ad, final Dialog dialog) {
		image.setContentDescription(ad.getName());
		// No image is requested when the banner address is empty; the view keeps whatever it
		// showed before.
		if (!TextUtils.isEmpty(ad.getAdBanner())) {
			ADHttpRequestService.getInstance(context.getApplicationContext()).displayImage(ad.getAdBanner(), image);
		}
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The full-screen dialog closes before the url opens; banners pass null and stay
				// on screen.
				if (dialog != null) {
					dialog.dismiss();
				}
				openUrl(context, ad.getUrl());
			}
		});
	}

	private static void openUrl(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// A url that no installed app can handle is only logged.
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			LogUtils.w("no activity for ad url " + url);
		}
	}
}

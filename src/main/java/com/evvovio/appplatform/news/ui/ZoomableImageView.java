/*
 * Zoomable image that, on a single tap, asks a page of type A to hide it. The page has to be
 * registered through getActivity before taps do anything. Subclasses supply the page class and the
 * hiding call.
 */
package com.evvovio.appplatform.news.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.evvovio.appplatform.common.view.ZoomImageView;

/**
 * 查看大图用的可缩放图片: 由getActivity设置显示大图的页面, 单击图片时由它隐藏大图
 * 
 */
public abstract class ZoomableImageView<A extends Activity> extends ZoomImageView {

	private final Class<A> activityClass;

	private A mActivity;

	public ZoomableImageView(Context context, AttributeSet attrs, Class<A> activityClass) {
		super(context, attrs);
		this.activityClass = activityClass;
	}

	/**
	 * 设置显示大图的页面，单击时由它隐藏大图
	 */
	public void getActivity(Context context) {
		// Throws ClassCastException if the context isn't an instance of the class given to the
		// constructor.
		mActivity = activityClass.cast(context);
	}

	/**
	 * 让页面隐藏大图
	 */
	protected abstract void gone(A activity);

	@Override
	protected void onSingleTap() {
		// Taps before a page is registered are ignored.
		if (mActivity != null) {
			gone(mActivity);
		}
	}
}

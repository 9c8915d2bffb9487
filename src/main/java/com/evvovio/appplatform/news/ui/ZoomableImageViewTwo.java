package com.evvovio.appplatform.news.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.evvovio.appplatform.common.view.ZoomImageView;

/**
 * 留言页(MessageActivity)查看原图用的可缩放图片，单击图片关闭原图
 * 
 */
public class ZoomableImageViewTwo extends ZoomImageView {

	private MessageActivity mActivity;

	public ZoomableImageViewTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置显示原图的页面，单击时由它隐藏原图
	 */
	public void getActivity(Context context) {
		mActivity = (MessageActivity) context;
	}

	@Override
	protected void onSingleTap() {
		if (mActivity != null) {
			mActivity.gone();
		}
	}
}

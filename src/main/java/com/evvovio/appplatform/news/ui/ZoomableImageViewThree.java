package com.evvovio.appplatform.news.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.evvovio.appplatform.common.view.ZoomImageView;

/**
 * 资讯详情(ArticleDetailActivity)查看大图用的可缩放图片，单击图片关闭大图
 * 
 */
public class ZoomableImageViewThree extends ZoomImageView {

	private ArticleDetailActivity mActivity;

	public ZoomableImageViewThree(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置显示大图的页面，单击时由它隐藏大图
	 */
	public void getActivity(Context context) {
		mActivity = (ArticleDetailActivity) context;
	}

	@Override
	protected void onSingleTap() {
		if (mActivity != null) {
			mActivity.gone();
		}
	}
}

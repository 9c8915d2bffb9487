/*
 * Binds the zoomable image to ArticleDetailActivity, so a single tap calls that page's gone
 * method.
 */
package com.evvovio.appplatform.news.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 资讯详情(ArticleDetailActivity)查看大图用的可缩放图片，单击图片关闭大图
 * 
 */
public class ZoomableImageViewThree extends ZoomableImageView<ArticleDetailActivity> {

	public ZoomableImageViewThree(Context context, AttributeSet attrs) {
		super(context, attrs, ArticleDetailActivity.class);
	}

	@Override
	protected void gone(ArticleDetailActivity activity) {
		activity.gone();
	}
}

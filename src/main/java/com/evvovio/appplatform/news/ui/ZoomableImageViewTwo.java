/*
 * Binds the zoomable image to MessageActivity, so a single tap calls its gone method.
 */
package com.evvovio.appplatform.news.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 留言页(MessageActivity)查看原图用的可缩放图片，单击图片关闭原图
 * 
 */
public class ZoomableImageViewTwo extends ZoomableImageView<MessageActivity> {

	public ZoomableImageViewTwo(Context context, AttributeSet attrs) {
		super(context, attrs, MessageActivity.class);
	}

	@Override
	protected void gone(MessageActivity activity) {
		activity.gone();
	}
}

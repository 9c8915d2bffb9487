package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evvovio.appplatform.common.utils.ResourceUtil;

/**
 * 当前页为红色圆点的 CirclePageIndicator
 * 
 */
public class RedCirclePageIndicator extends CirclePageIndicator {

	public RedCirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillColor(getResources().getColor(ResourceUtil.getColorId(context, "red")));
	}
}

/*
 * Forwards only the layout-inflation constructor, so the common indicator can be declared in
 * layouts under this package name.
 */
package com.evvovio.appplatform.communication.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 表情页的圆点指示器，与 common.view.CirclePageIndicator 相同
 * 
 */
public class CirclePageIndicator extends com.evvovio.appplatform.common.view.CirclePageIndicator {

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

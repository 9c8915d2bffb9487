/*
 * Frame layout that draws a white outline over its edges after its children are drawn.
 */
package com.evvovio.appplatform.news.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

/**
 * JazzyViewPager 一页的外框容器：包着页面，在四周画一圈描边；
 * 适配器据此判断页面对象是否为容器里的第一个子控件
 * 
 */
public class OutlineContainer extends FrameLayout {

	private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public OutlineContainer(Context context) {
		super(context);
		mOutlinePaint.setStyle(Paint.Style.STROKE);
		// A 2dp stroke, which is 4 pixels at density 2.
		mOutlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		mOutlinePaint.setColor(Color.WHITE);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so the outline lies on top of them.
		super.dispatchDraw(canvas);
		// A stroke is centred on its path, so the rectangle is inset by half the width to keep the
		// whole line inside the view: 2 pixels for a 4-pixel stroke.
		float inset = mOutlinePaint.getStrokeWidth() / 2;
		canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, mOutlinePaint);
	}
}

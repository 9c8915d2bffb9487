/*
 * A ListView that never takes over a gesture once the finger has moved mostly sideways past the
 * touch slop, leaving such moves to the child under the finger. All other events go through the
 * normal ListView interception.
 */
package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 列表页的 ListView：头部放有横向滑动的广告 ViewPager，横向为主的滑动不拦截，交给头部的 ViewPager
 * 
 */
public class DevelopListView extends ListView {

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;

	public DevelopListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Both distances are measured from the down point, with horizontal as the main axis.
			if (DragHelper.isDrag(ev.getX() - mDownX, ev.getY() - mDownY, mTouchSlop)) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}

/*
 * Shared helpers for the package's drag views: a test for whether a finger move counts as a drag
 * along one axis, the fling threshold, and a Runnable that advances a Scroller by reposting itself
 * on a view about every 16 ms until the scroll ends.
 */
package com.evvovio.appplatform.common.view;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 本包可拖动的控件(DragLayout、VerticalViewPager、PullToRefreshView、DevelopListView)共用：
 * 手指的移动是否已是某一方向的拖动、快速滑动的最小速度，以及按 Scroller 的进度逐帧滚动的动画
 * 
 */
final class DragHelper {

	/** 动画每帧的间隔(毫秒) */
	private static final int FRAME_DELAY = 16;

	private DragHelper() {
	}

	/**
	 * 手指沿一个方向移动了 along、另一方向移动了 across：超过触摸阈值且以这个方向为主时是这个方向的拖动
	 */
	static boolean isDrag(float along, float across, int touchSlop) {
		// For example, with a slop of 16, a move of 20 along and 10 across is a drag, but 20 along
		// and 25 across is not.
		return Math.abs(along) > touchSlop && Math.abs(along) > Math.abs(across);
	}

	/**
	 * 松手时算作快速滑动的最小速度
	 */
	static int minFlingVelocity(ViewConfiguration configuration) {
		// Four times the platform minimum, so 50 px/s becomes 200.
		return configuration.getScaledMinimumFlingVelocity() * 4;
	}

	/**
	 * 平滑滚动：start() 后按 Scroller 的进度逐帧回调 onScroll，滚动结束后回调 onFinish
	 */
	abstract static class SmoothScroll implements Runnable {

		final Scroller scroller;
		private final View view;

		SmoothScroll(View view) {
			this.view = view;
			scroller = new Scroller(view.getContext());
		}

		void start(int startX, int startY, int dx, int dy, int duration) {
			// Cancelling any queued frame and the running scroll first keeps two frame loops from
			// driving the same view.
			view.removeCallbacks(this);
			scroller.forceFinished(true);
			scroller.startScroll(startX, startY, dx, dy, duration);
			view.post(this);
		}

		/**
		 * 停在当前的位置
		 */
		void stop() {
			view.removeCallbacks(this);
			scroller.forceFinished(true);
		}

		@Override
		public void run() {
			// This returns false once the scroll is done, so onFinish runs once per finished
			// animation. stop() removes the callback, so onFinish is not called after it.
			if (scroller.computeScrollOffset()) {
				onScroll(scroller.getCurrX(), scroller.getCurrY());
				view.postDelayed(this, FRAME_DELAY);
			} else {
				onFinish();
			}
		}

		abstract void onScroll(int x, int y);

		void onFinish() {
		}
	}
}

/*
 * Slides the second child (the main screen) to the right to reveal the first child (the menu),
 * either by finger or through open() and close(). Touch interception decides when a horizontal
 * move becomes a drag. onTouchEvent moves the main view step by step, and on release animates it
 * through SmoothScroll to fully open or fully closed. moveMainTo is the one place that moves the
 * view and reports progress, opening and closing to the listener. mMainLeft holds the current
 * shift and is reapplied after every layout.
 */
package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 首页的侧滑布局：第一个子控件是左边的菜单，第二个是主界面。
 * 主界面向右拖动(或调用 open())露出菜单，向左拖动、点主界面或调用 close() 收起；
 * 拖动过程中通过 DragListener.onDrag(0~1) 报告打开的程度。
 * 
 */
public class DragLayout extends FrameLayout {

	/**
	 * 侧滑状态的监听
	 */
	public interface DragListener {
		void onOpen();

		void onClose();

		/**
		 * @param percent
		 *            打开的程度，0 为关闭，1 为完全打开
		 */
		void onDrag(float percent);
	}

	/** 主界面最多右移的宽度占比 */
	private static final float RANGE_PERCENT = 0.6f;
	private static final int SCROLL_DURATION = 300;

	/**
	 * Set from children 0 and 1 once inflation ends, and both must be ViewGroups. While vgMain is
	 * null, touch handling and moving are skipped.
	 */
	private ViewGroup vgLeft;
	private ViewGroup vgMain;
	private DragListener dragListener;
	/**
	 * When this is false, both touch methods hand everything to FrameLayout, but open() and
	 * close() still work.
	 */
	private boolean canSlider = true;

	/** 打开/收起动画：按进度逐帧移动主界面 */
	private final DragHelper.SmoothScroll mMove;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private VelocityTracker mVelocityTracker;
	/** 主界面可右移的距离 */
	private int mRange;
	/** 主界面当前的左边位置 */
	private int mMainLeft;
	/**
	 * This changes only when the main view reaches exactly 0 or mRange, so onOpen and onClose fire
	 * once per transition.
	 */
	private boolean mOpened;
	private boolean mDragging;
	private float mDownX;
	private float mDownY;
	private float mLastX;

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMove = new DragHelper.SmoothScroll(this) {
			@Override
			void onScroll(int x, int y) {
				moveMainTo(x);
			}
		};
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinFlingVelocity = DragHelper.minFlingVelocity(configuration);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		vgLeft = (ViewGroup) getChildAt(0);
		vgMain = (ViewGroup) getChildAt(1);
	}

	public ViewGroup getVgLeft() {
		return vgLeft;
	}

	public ViewGroup getVgMain() {
		return vgMain;
	}

	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}

	/**
	 * 是否允许侧滑(没有侧滑菜单时关闭)
	 */
	public void setCanSlider(boolean canSlider) {
		this.canSlider = canSlider;
	}

	/**
	 * 打开菜单
	 */
	public void open() {
		smoothMoveTo(mRange);
	}

	/**
	 * 收起菜单
	 */
	public void close() {
		smoothMoveTo(0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// For example, a width of 1080 gives a range of 648. An open menu takes the full-open
		// shift for the new width.
		mRange = (int) (w * RANGE_PERCENT);
		if (mOpened) {
			mMainLeft = mRange;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 主界面保持在拖动到的位置
		if (vgMain != null && mMainLeft != 0) {
			vgMain.layout(vgMain.getLeft() + mMainLeft, vgMain.getTop(),
					vgMain.getRight() + mMainLeft, vgMain.getBottom());
		}
	}

	/**
	 * 把主界面移到 left 处并通知监听
	 */
	private void moveMainTo(int left) {
		// The target is clamped to 0..mRange: with a range of 648, 700 becomes 648 and -20 becomes
		// 0. Before the size is known mRange is 0 and nothing moves.
		left = Math.max(0, Math.min(mRange, left));
		if (vgMain == null || mRange == 0) {
			return;
		}
		vgMain.offsetLeftAndRight(left - mMainLeft);
		mMainLeft = left;
		invalidate();
		if (dragListener != null) {
			dragListener.onDrag((float) mMainLeft / mRange);
		}
		if (mMainLeft == 0 && mOpened) {
			mOpened = false;
			if (dragListener != null) {
				dragListener.onClose();
			}
		} else if (mMainLeft == mRange && !mOpened) {
			mOpened = true;
			if (dragListener != null) {
				dragListener.onOpen();
			}
		}
	}

	private void smoothMoveTo(int left) {
		// Animates only x, from the current shift, over 300 ms. Starting again cancels any
		// animation already running.
		mMove.start(mMainLeft, 0, left - mMainLeft, 0, SCROLL_DURATION);
	}

	/**
	 * 手指下的子控件能否继续向右滑动(如不在第一页的 ViewPager)，能则把滑动让给它
	 */
	private boolean canChildScrollRight(View view, int x, int y) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children are checked from last to first, which is the order they are drawn on top.
			// The point is moved into each child's own coordinates, including its scroll.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (child.getVisibility() == VISIBLE
						&& x >= child.getLeft() && x < child.getRight()
						&& y >= child.getTop() && y < child.getBottom()
						&& canChildScrollRight(child, x - child.getLeft() + child.getScrollX(),
								y - child.getTop() + child.getScrollY())) {
					return true;
				}
			}
		}
		if (view instanceof ViewPager) {
			return ((ViewPager) view).getCurrentItem() > 0;
		}
		// Direction -1 asks whether the view can scroll back toward its left content, which is
		// what a rightward finger move would do.
		return ViewCompat.canScrollHorizontally(view, -1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canSlider || vgMain == null) {
			return false;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastX = mDownX;
			mDragging = false;
			// 菜单打开时，主界面上的触摸由这里处理(点击收起或拖动)
			return mMainLeft > 0 && mDownX >= mMainLeft;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			if (DragHelper.isDrag(dx, dy, mTouchSlop)) {
				boolean toOpen = dx > 0 && mMainLeft < mRange
						&& !canChildScrollRight(vgMain, (int) mDownX - mMainLeft, (int) mDownY);
				boolean toClose = dx < 0 && mMainLeft > 0;
				if (toOpen || toClose) {
					mDragging = true;
					// Restarting from the current x keeps the main view from jumping by the slop
					// distance when the drag begins.
					mLastX = ev.getX();
					return true;
				}
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!canSlider || vgMain == null) {
			return super.onTouchEvent(event);
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			mLastX = mDownX;
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// This path runs when the touch was taken at down with the menu open, and only the
			// horizontal distance is tested.
			if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				mLastX = event.getX();
			}
			if (mDragging) {
				moveMainTo(mMainLeft + (int) (event.getX() - mLastX));
				mLastX = event.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				// Velocity is in pixels per second. A fling beyond the threshold decides the
				// direction; otherwise the nearer end wins. For example, a shift of 400 with a
				// range of 648 (half is 324) opens the menu.
				mVelocityTracker.computeCurrentVelocity(1000);
				float xVelocity = mVelocityTracker.getXVelocity();
				if (xVelocity > mMinFlingVelocity) {
					open();
				} else if (xVelocity < -mMinFlingVelocity) {
					close();
				} else if (mMainLeft > mRange / 2) {
					open();
				} else {
					close();
				}
			} else if (mMainLeft > 0) {
				// 点主界面收起菜单
				close();
			}
			releaseVelocityTracker();
			mDragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mMainLeft > mRange / 2) {
				open();
			} else {
				close();
			}
			releaseVelocityTracker();
			mDragging = false;
			break;
		}
		return true;
	}

	private void releaseVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}

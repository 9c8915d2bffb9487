/*
 * Draws one dot per page of the bound ViewPager, centred horizontally. A filled dot marks the
 * current page and slides between dots as the pager scrolls. setViewPager makes the indicator the
 * pager's own page-change listener, so callers register through setOnPageChangeListener here. Each
 * event updates the indicator's state before being forwarded to that listener. The page count is
 * read from the pager's adapter on every measure and draw, and a change in count triggers a new
 * layout.
 */
package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的圆点指示器：每页一个空心圆点，当前页为实心圆点，随页面滑动而移动。
 * 绑定后替 ViewPager 接收翻页事件，再转给 setOnPageChangeListener 设置的监听。
 * 
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	/**
	 * The page the fill dot starts from. mPageOffset, from 0 to 1 toward the next page, moves the
	 * dot the rest of the way.
	 */
	private int mCurrentPage;
	private float mPageOffset;
	/**
	 * The last scroll state the pager reported, which onPageSelected checks.
	 */
	private int mScrollState;
	/** 上次测量时的页数，页数变化后重新测量 */
	private int mMeasuredCount;

	/** 圆点半径 */
	private final float mRadius;
	/** 圆点间距(圆心到圆心) */
	private final float mSpacing;
	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Example at density 2: the radius is 6px and the centre-to-centre spacing is 24px.
		mRadius = 3 * density;
		mSpacing = 12 * density;
		mPaintPage.setStyle(Paint.Style.FILL);
		mPaintPage.setColor(0x66FFFFFF);
		mPaintStroke.setStyle(Paint.Style.STROKE);
		mPaintStroke.setStrokeWidth(density);
		mPaintStroke.setColor(0x99CCCCCC);
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(Color.WHITE);
	}

	/**
	 * 当前页圆点的颜色
	 */
	protected void setFillColor(int color) {
		mPaintFill.setColor(color);
		invalidate();
	}

	/**
	 * 绑定 ViewPager(也可以是 MyViewPager)
	 */
	public void setViewPager(ViewPager view) {
		// view must not be null, since its listener is set directly. Binding the same pager again
		// does nothing, and a previously bound pager has its listener removed first.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.setOnPageChangeListener(null);
		}
		mViewPager = view;
		mViewPager.setOnPageChangeListener(this);
		// Starts from the pager's current page. requestLayout is needed because the new page count
		// changes the measured width.
		mCurrentPage = mViewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	/**
	 * 切换到第 item 页
	 */
	public void setCurrentItem(int item) {
		// Without a bound pager, only the dot moves.
		if (mViewPager != null) {
			mViewPager.setCurrentItem(item);
		}
		mCurrentPage = item;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	private int getCount() {
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return 0;
		}
		return mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		mMeasuredCount = count;
		// The width covers one dot diameter, one spacing per further dot, and 1px for rounding.
		// For example, 5 pages at radius 6 and spacing 24 give 12 + 96 + 1 = 109 plus padding, and
		// resolveSize then applies the parent's limits.
		int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * mRadius
				+ Math.max(0, count - 1) * mSpacing + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		// The adapter's count can change without a new measure, so the next layout resizes the
		// view to the new number of dots.
		if (count != mMeasuredCount) {
			requestLayout();
		}
		if (count == 0) {
			return;
		}
		// A page index left over from a longer adapter is clamped, so the fill dot stays on the
		// last dot.
		if (mCurrentPage >= count) {
			mCurrentPage = count - 1;
		}
		float dotsWidth = 2 * mRadius + (count - 1) * mSpacing;
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		// left is the first dot's centre, chosen so the row of dots is centred. For example,
		// content width 200 and dots width 108 give padding + 46 + 6.
		float left = getPaddingLeft() + (contentWidth - dotsWidth) / 2 + mRadius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

		// 所有页的空心圆点
		for (int i = 0; i < count; i++) {
			float cx = left + i * mSpacing;
			canvas.drawCircle(cx, cy, mRadius, mPaintPage);
			canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
		}
		// 当前页的实心圆点，滑动时跟着移动
		float cx = left + (mCurrentPage + mPageOffset) * mSpacing;
		canvas.drawCircle(cx, cy, mRadius, mPaintFill);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mScrollState = state;
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the left page of the visible pair and positionOffset the fraction toward the
		// next page. Position 1 with offset 0.5 puts the dot halfway between the second and third
		// dots.
		mCurrentPage = position;
		mPageOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Applied only when idle, such as after setCurrentItem without animation. During a scroll,
		// onPageScrolled already tracks the position, and setting the offset to 0 here would make
		// the dot jump.
		if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
			mCurrentPage = position;
			mPageOffset = 0;
			invalidate();
		}
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}
}

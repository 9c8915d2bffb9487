package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.ResourceUtil;

/**
 * ViewPager 的标签栏：每页一个标签(适配器的 getPageTitle)，可横向滚动，
 * 当前页标签文字高亮、下方的指示条随翻页滑动，点标签翻到该页
 * 
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout mTabsContainer;
	private final Paint mIndicatorPaint = new Paint();
	private final Paint mUnderlinePaint = new Paint();
	private final int mIndicatorHeight;
	private final int mUnderlineHeight;
	private final int mTabPadding;
	/** 滚动时当前标签左边留出的距离 */
	private final int mScrollOffset;
	private final int mTextColor;
	private final int mSelectedTextColor;

	private ViewPager mPager;
	private int mCurrentPosition;
	private float mCurrentOffset;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		float density = getResources().getDisplayMetrics().density;
		mIndicatorHeight = (int) (3 * density);
		mUnderlineHeight = Math.max(1, (int) (density / 2));
		mTabPadding = (int) (16 * density);
		mScrollOffset = (int) (52 * density);
		mSelectedTextColor = getResources().getColor(ResourceUtil.getColorId(context, "red"));
		mTextColor = getResources().getColor(ResourceUtil.getColorId(context, "gray_666666"));
		mIndicatorPaint.setColor(mSelectedTextColor);
		mUnderlinePaint.setColor(getResources().getColor(ResourceUtil.getColorId(context, "gray_e1e0de")));

		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 绑定 ViewPager，按它的适配器生成标签
	 */
	public void setViewPager(ViewPager pager) {
		mPager = pager;
		pager.setOnPageChangeListener(new PageListener());
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(mTabPadding, 0, mTabPadding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		mCurrentPosition = pager.getCurrentItem();
		mCurrentOffset = 0;
		updateTabColors(mCurrentPosition);
		post(new Runnable() {
			@Override
			public void run() {
				scrollToChild(mCurrentPosition, 0);
			}
		});
		invalidate();
	}

	private void updateTabColors(int selected) {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == selected ? mSelectedTextColor : mTextColor);
		}
	}

	/**
	 * 滚动标签栏，让当前标签露在左边附近
	 */
	private void scrollToChild(int position, int offset) {
		View tab = mTabsContainer.getChildAt(position);
		if (tab == null) {
			return;
		}
		int scrollX = tab.getLeft() + offset;
		if (position > 0 || offset > 0) {
			scrollX -= mScrollOffset;
		}
		scrollTo(scrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		// 底部细线
		canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mUnderlinePaint);

		View current = mTabsContainer.getChildAt(mCurrentPosition);
		if (current == null) {
			return;
		}
		// 指示条在当前标签与下一标签之间按翻页进度移动
		float left = current.getLeft();
		float right = current.getRight();
		View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
		if (mCurrentOffset > 0f && next != null) {
			left = mCurrentOffset * next.getLeft() + (1f - mCurrentOffset) * left;
			right = mCurrentOffset * next.getRight() + (1f - mCurrentOffset) * right;
		}
		canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			mCurrentPosition = position;
			mCurrentOffset = positionOffset;
			View tab = mTabsContainer.getChildAt(position);
			if (tab != null) {
				scrollToChild(position, (int) (positionOffset * tab.getWidth()));
			}
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			updateTabColors(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(mPager.getCurrentItem(), 0);
			}
		}
	}
}

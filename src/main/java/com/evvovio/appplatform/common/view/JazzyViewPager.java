/*
 * Applies a page-change effect while the pager scrolls. The adapter must register each page's
 * object with setObjectForPosition. onPageScrolled then finds the two pages around the scroll
 * position through the adapter's isViewFromObject, and rotates, scales, moves or fades them before
 * the normal scrolling runs. For the Stack effect, getChildDrawingOrder draws the left page last
 * so it covers the page beneath it.
 */
package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 带翻页特效的 ViewPager(相册浏览用)。
 * 适配器在 instantiateItem 里用 setObjectForPosition 登记每页的对象，翻页时按位置找到左右两页做变换：
 * Tablet 两页像平板一样绕竖轴转动，Stack 下一页叠在当前页下面由小变大；setFadeEnabled(true) 时两页同时淡入淡出。
 * 
 */
public class JazzyViewPager extends ViewPager {

	/**
	 * 翻页特效
	 */
	public enum TransitionEffect {
		Stack, Tablet
	}

	/** Tablet 特效的最大转角 */
	private static final float TABLET_ROTATION = 30f;
	/** Stack 特效下一页的最小缩放 */
	private static final float STACK_MIN_SCALE = 0.5f;

	private TransitionEffect mEffect;
	private boolean mFadeEnabled;
	/** 位置 -> 该页适配器返回的对象 */
	private final Map<Integer, Object> mObjs = new HashMap<Integer, Object>();
	/** Stack 特效时最后绘制(在最上面)的页 */
	private View mTopView;

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, getChildDrawingOrder is never consulted.
		setChildrenDrawingOrderEnabled(true);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
	}

	/**
	 * 翻页时是否淡入淡出
	 */
	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
	}

	/**
	 * 登记第 position 页的对象(适配器 instantiateItem 的返回值)
	 */
	public void setObjectForPosition(Object obj, int position) {
		mObjs.put(Integer.valueOf(position), obj);
	}

	/**
	 * 第 position 页的 View，该页不存在时返回 null
	 */
	public View findViewFromObject(int position) {
		Object obj = mObjs.get(Integer.valueOf(position));
		PagerAdapter adapter = getAdapter();
		if (obj == null || adapter == null) {
			return null;
		}
		// A linear scan over the attached pages. A page the pager has not attached yields null.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter.isViewFromObject(child, obj)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (mEffect != null) {
			View left = findViewFromObject(position);
			View right = findViewFromObject(position + 1);
			switch (mEffect) {
			case Tablet:
				animateTablet(left, right, offset);
				break;
			case Stack:
				animateStack(left, right, offset, offsetPixels);
				break;
			}
			if (mFadeEnabled) {
				animateFade(left, right, offset);
			}
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}

	private void animateTablet(View left, View right, float offset) {
		if (left != null) {
			ViewHelper.setPivotX(left, left.getWidth() * 0.5f);
			ViewHelper.setPivotY(left, left.getHeight() * 0.5f);
			// The left page turns from 0 to 30 degrees and the right page from -30 to 0, so at
			// offset 0.5 they are at 15 and -15.
			ViewHelper.setRotationY(left, TABLET_ROTATION * offset);
		}
		if (right != null) {
			ViewHelper.setPivotX(right, right.getWidth() * 0.5f);
			ViewHelper.setPivotY(right, right.getHeight() * 0.5f);
			ViewHelper.setRotationY(right, -TABLET_ROTATION * (1 - offset));
		}
	}

	/**
	 * 当前页正常滑走，下一页停在原处叠在下面并由小变大
	 */
	private void animateStack(View left, View right, float offset, int offsetPixels) {
		if (left != null) {
			ViewHelper.setTranslationX(left, 0);
			ViewHelper.setScaleX(left, 1f);
			ViewHelper.setScaleY(left, 1f);
		}
		if (right != null) {
			// The scale goes from 0.5 to 1, for example 0.75 at offset 0.5.
			float scale = STACK_MIN_SCALE + (1 - STACK_MIN_SCALE) * offset;
			ViewHelper.setScaleX(right, scale);
			ViewHelper.setScaleY(right, scale);
			// This cancels the right page's own movement so it stays at the left edge. With a
			// width of 1080, no margin and 270 px scrolled, the shift is -810.
			ViewHelper.setTranslationX(right, offsetPixels - right.getWidth() - getPageMargin());
		}
		if (mTopView != left) {
			// The view is redrawn so the drawing order follows the new top page.
			mTopView = left;
			invalidate();
		}
	}

	private void animateFade(View left, View right, float offset) {
		if (left != null) {
			ViewHelper.setAlpha(left, 1 - offset);
		}
		if (right != null) {
			ViewHelper.setAlpha(right, offset);
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// Stack 特效时当前页画在最上面，盖住叠在下面的下一页
		int topIndex = mEffect == TransitionEffect.Stack && mTopView != null ? indexOfChild(mTopView) : -1;
		if (topIndex < 0) {
			return i;
		}
		if (i == childCount - 1) {
			return topIndex;
		}
		// The top child is drawn last and the children after it move up one place. With 3 children
		// and the top at index 0, the order is 1, 2, 0.
		return i >= topIndex ? i + 1 : i;
	}
}

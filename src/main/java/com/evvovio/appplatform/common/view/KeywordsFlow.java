/*
 * Lays out up to ten keywords as colored labels, one per horizontal band of the view, and animates
 * each one outward from the view's center to its place. Keywords are collected with feedKeyword
 * and shown by go2Show. If the view has no size yet, showing waits for the next layout. A click on
 * any label goes to the single listener set by setOnItemClickListener, with that label as the
 * view.
 */
package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 热门搜索词的飞入展示：关键词散布在控件里，以动画飞入，点击关键词回调 setOnItemClickListener 的监听。
 * 过长的关键词截短后加上 setLongTear 设置的省略符，INDEX_NAME 记录显示的文字对应的完整关键词。
 * 
 */
public class KeywordsFlow extends FrameLayout {

	/** 显示的文字 -> 完整关键词 */
	public static final Map<String, String> INDEX_NAME = new HashMap<String, String>();

	/** 最多显示的关键词个数 */
	private static final int MAX_KEYWORDS = 10;
	/** 超过此长度的关键词截短显示 */
	private static final int MAX_LENGTH = 8;
	private static final int[] COLORS = { 0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00,
			0xFF8E24AA, 0xFF00897B, 0xFF6D4C41, 0xFF3949AB };

	private final List<String> mKeywords = new ArrayList<String>();
	private final Random mRandom = new Random();
	private long mDuration = 800;
	private String mLongTear = "";
	private OnClickListener mItemClickListener;
	/** 尚未布局时要求展示，布局后再展示 */
	private boolean mPendingShow;

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 关键词过长时截短后追加的省略符
	 */
	public void setLongTear(String longTear) {
		mLongTear = longTear == null ? "" : longTear;
	}

	/**
	 * 飞入动画的时长(毫秒)
	 */
	public void setDuration(long duration) {
		mDuration = duration;
	}

	public void setOnItemClickListener(OnClickListener listener) {
		mItemClickListener = listener;
	}

	/**
	 * 加入一个关键词(最多 MAX_KEYWORDS 个)
	 */
	public void feedKeyword(String keyword) {
		// Null keywords and any keyword past the tenth are dropped without notice.
		if (keyword != null && mKeywords.size() < MAX_KEYWORDS) {
			mKeywords.add(keyword);
		}
	}

	/**
	 * 清空关键词
	 */
	public void rubKeywords() {
		mKeywords.clear();
	}

	/**
	 * 以动画展示当前的关键词
	 * 
	 * @param animType
	 *            动画类型，1 为从控件中心飞出
	 */
	public void go2Show(int animType) {
		if (getWidth() == 0 || getHeight() == 0) {
			// The row and position math needs a real size, so showing is deferred until onLayout
			// sees one.
			mPendingShow = true;
			requestLayout();
			return;
		}
		show();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mPendingShow && getWidth() > 0 && getHeight() > 0) {
			mPendingShow = false;
			// Posted so the labels are added after the current layout pass rather than during it.
			post(new Runnable() {
				@Override
				public void run() {
					show();
				}
			});
		}
	}

	private void show() {
		// Each show replaces the labels from the previous one.
		removeAllViews();
		int count = mKeywords.size();
		if (count == 0) {
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// 每个关键词占一行，行内随机横向位置
		int rowHeight = height / count;
		int centerX = getPaddingLeft() + width / 2;
		int centerY = getPaddingTop() + height / 2;
		for (int i = 0; i < count; i++) {
			String keyword = mKeywords.get(i);
			// A 10-character keyword becomes its first 8 characters plus the long-tear suffix. The
			// map is static and shared by all instances, so when two keywords cut to the same
			// text, only the later one is kept.
			String text = keyword.length() > MAX_LENGTH ? keyword.substring(0, MAX_LENGTH) + mLongTear : keyword;
			INDEX_NAME.put(text, keyword);

			TextView textView = new TextView(getContext());
			textView.setText(text);
			// The size is random from 14 to 22 sp. It is set before measuring so the width
			// computed below uses it.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + mRandom.nextInt(9));
			textView.setTextColor(COLORS[mRandom.nextInt(COLORS.length)]);
			textView.setShadowLayer(1, 1, 1, Color.LTGRAY);
			textView.setSingleLine(true);
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mItemClickListener != null) {
						mItemClickListener.onClick(v);
					}
				}
			});

			int textWidth = (int) textView.getPaint().measureText(text) + textView.getPaddingLeft()
					+ textView.getPaddingRight();
			int textHeight = (int) (textView.getPaint().getFontMetrics().bottom - textView.getPaint().getFontMetrics().top);
			// The random x keeps the whole label inside the width. A label wider than the view
			// starts at the left padding.
			int x = getPaddingLeft() + (width > textWidth ? mRandom.nextInt(width - textWidth + 1) : 0);
			// The label is centered in its row and never placed above the row's top. A label 40 px
			// tall in a 120 px row starts 40 px down.
			int y = getPaddingTop() + i * rowHeight + Math.max(0, (rowHeight - textHeight) / 2);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = x;
			params.topMargin = y;
			addView(textView, params);
			// The offsets run from the label's center to the view's center. With a view center x
			// of 300 and a label spanning 100 to 180, the x offset is 160.
			textView.startAnimation(createAnimation(centerX - (x + textWidth / 2),
					centerY - (y + textHeight / 2)));
		}
	}

	/**
	 * 飞入动画：从控件中心渐显放大飞到自己的位置
	 * 
	 * @param toCenterX
	 *            从自己的位置到控件中心的横向距离
	 * @param toCenterY
	 *            从自己的位置到控件中心的纵向距离
	 */
	private Animation createAnimation(int toCenterX, int toCenterY) {
		// Passing true shares the decelerate interpolator across the set, and the set's duration
		// applies to all three animations.
		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(new DecelerateInterpolator());
		set.setDuration(mDuration);
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new TranslateAnimation(toCenterX, 0, toCenterY, 0));
		return set;
	}
}

/*
 * Pages the emoji panel through a list of prebuilt views, one per page, handing the same view
 * objects to the pager each time.
 */
package com.evvovio.appplatform.communication.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情面板的分页: 每页一个表情网格
 */
public class FacePageAdeapter extends PagerAdapter {
	private final List<View> mViews;

	public FacePageAdeapter(List<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity is the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		// The same view is added again whenever its page is shown; destroyItem has to remove it
		// first, since addView throws for a child that already has a parent.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

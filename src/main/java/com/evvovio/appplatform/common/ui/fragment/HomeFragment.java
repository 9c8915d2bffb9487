/*
 * Base for home templates hosted by HomeActivity. onAttach stores the host and fails at once for
 * any other activity, and onCreate and onResume point BaseApplication's context at it. Subclasses
 * share hasCache and the error layout, which onErrorResponse uses to choose between a toast and
 * the full error view. An optional background slideshow is supported: initViewFlow finds its pager
 * and indicator, and showViewFlow fills it once from the viewflow assets folder.
 * notifyActivityChange passes category changes on to the host.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.common.ui.adapter.BGImageAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.dcxc.R;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页模板的基类: 宿主为HomeActivity, 处理请求失败与分类变化的通知
 */
public class HomeFragment extends Fragment implements Response.ErrorListener {

	/** 是否已经显示了缓存数据 */
	protected boolean hasCache = false;
	protected HomeActivity mActivity;
	/** 请求失败且无缓存时显示的布局(empty_img, empty_title) */
	protected FrameLayout unexpected;
	/** 背景轮播(viewpager, viewpager_indicator), 由initViewFlow找到 */
	private ViewPager flowPager;
	private CirclePageIndicator flowIndicator;
	/** 背景轮播是否已经设置 */
	private boolean viewFlowShown;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast is rethrown with a readable message, so a wrong host is reported at attach
			// time rather than at the first use of mActivity.
			mActivity = (HomeActivity) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must extends HomeActivity");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set again in onResume, so the shared context follows the home fragment that came back to
		// the front.
		BaseApplication.getInstance().setmContext(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		BaseApplication.getInstance().setmContext(getActivity());
	}

	/**
	 * 分类已重新解析(底部、侧边、普通分类), 通知HomeActivity重建底部导航和侧边菜单
	 */
	public void notifyActivityChange() {
		mActivity.callbackOnCategoryChage();
	}

	/**
	 * 找到模板布局里的背景轮播
	 */
	protected void initViewFlow(View view) {
		flowPager = (ViewPager) view.findViewById(R.id.viewpager);
		flowIndicator = (CirclePageIndicator) view.findViewById(R.id.viewpager_indicator);
	}

	/**
	 * 用应用自带的图片(assets/viewflow)做背景轮播, 只设置一次; 只有在第一页时才允许侧滑菜单
	 */
	protected void showViewFlow() {
		// The flag is set before loading, so even when no images are found, later calls return
		// here without listing assets again.
		if (viewFlowShown) {
			return;
		}
		viewFlowShown = true;
		List<String> images = new ArrayList<String>();
		try {
			String[] files = mActivity.getAssets().list("viewflow");
			if (files != null) {
				for (String file : files) {
					// Paths are relative to the assets root, so a file a.jpg becomes
					// viewflow/a.jpg.
					images.add("viewflow" + File.separator + file);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With no images, the pager is left without an adapter.
		if (images.isEmpty()) {
			return;
		}
		flowPager.setAdapter(new BGImageAdapter(mActivity, images));
		// The limit equals the image count, so every slide stays created.
		flowPager.setOffscreenPageLimit(images.size());
		flowIndicator.setViewPager(flowPager);
		flowIndicator.setCurrentItem(0);
		flowIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Side-menu swiping is enabled only while slide 0 is selected and disabled on
				// every other slide.
				mActivity.setSwitchSlider(position == 0);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Given the slide count, as HomeBanner does for its banners.
		Utils.refresh(flowPager, images.size());
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		mActivity.cancelProgress();
		// Once cached data is on screen, an error only shows a toast. Otherwise HomeActivity fills
		// the error layout, if the template has one.
		if (hasCache) {
			Toast.makeText(mActivity, Utils.error(error.mStatus, mActivity, error.message),
					Toast.LENGTH_SHORT).show();
		} else if (unexpected != null) {
			mActivity.initUnexpectedLayout(unexpected, Utils.errorImg(error.mStatus),
					Utils.error(error.mStatus, mActivity, error.message));
		}
	}
}

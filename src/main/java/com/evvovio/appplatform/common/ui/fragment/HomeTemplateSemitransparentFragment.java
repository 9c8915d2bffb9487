/*
 * Shows the home screen as a banner pager above a two-column grid of general categories, plus a
 * static image taken from the bundled viewflow assets. initViews wires the views, gathers the
 * asset paths and then requests the top-level categories. The cached and network responses both
 * store the list and banners in the application singleton and go through paddingData, which
 * rebuilds the grid and sets up or refreshes the banner pager. Tapping a grid cell hands its
 * Category to the activity's itemSwitchTag, and paging the banner updates the title text.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.ui.adapter.TemplateSemitransparentAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTemplateSemitransparentFragment extends HomeFragment implements
		Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener {

	private GridView categoryGrid;
	private FrameLayout bannerLayout;
	private List<Category> categories;
	private List<Banner> bannerList;
	private ImageLoader imageLoader;
	private FrameLayout homeRootLayout;
	private ViewPager viewPager;
	private TextView imageTitle;
	private CirclePageIndicator indicator;
	private ImageAdapter imageAdapter;
	/**
	 * Holds asset paths such as viewflow/a.png, and stays null if listing the assets throws.
	 */
	private List<String> viewFlowList = null;
	private ImageView img;

	private void initViews(View v) {
		unexpected = (FrameLayout) v.findViewById(R.id.home_unexpected_layout);
		bannerLayout = (FrameLayout) v.findViewById(R.id.fl);
		ScrollView sv = (ScrollView) v.findViewById(R.id.scrollview);
		homeRootLayout = (FrameLayout) v.findViewById(R.id.home_layout);
		imageTitle = (TextView) v.findViewById(R.id.list_banner_title);
		viewPager = (ViewPager) v.findViewById(R.id.list_banner_viewpager);
		indicator = (CirclePageIndicator) v
				.findViewById(R.id.list_banner_viewpager_indicator);
		img = (ImageView) v.findViewById(R.id.aaaa);
		imageLoader = BaseApplication.getInstance().getImageLoader();
		categoryGrid = (GridView) v.findViewById(R.id.gridView);
		sv.requestChildFocus(viewPager, null);
		// Each cell's item is a Category from TemplateSemitransparentAdapter, which the click
		// listener reads back by position.
		categoryGrid.setNumColumns(2);
		categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Category category = (Category) arg0.getItemAtPosition(arg2);
				mActivity.itemSwitchTag(category);
			}
		});

		// collect the asset paths of the bundled "viewflow" images
		try {
			String[] viewFlowArray = mActivity.getAssets().list("viewflow");
			if (viewFlowArray != null) {
				// The asset listing returns bare names, so each one is prefixed with its folder to
				// be opened later; a.png becomes viewflow/a.png.
				for (int i = 0; i < viewFlowArray.length; i++) {
					viewFlowArray[i] = "viewflow" + File.separator
							+ viewFlowArray[i];
				}
			}
			viewFlowList = Arrays.asList(viewFlowArray);
		} catch (IOException e) {
			e.printStackTrace();
		}

		requestMallHome();
	}

	/**
	 * Needs a non-empty bannerList, which paddingData checks before calling, because the first
	 * banner's name is read. The first call creates the adapter and the indicator wiring; later
	 * calls only hand the new list to the existing adapter.
	 */
	public void addHeadView() {

		if (imageAdapter == null) {
			imageTitle.setText(bannerList.get(0).getName());
			imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
			viewPager.setAdapter(imageAdapter);
			// An offscreen limit equal to the banner count keeps every banner page alive instead
			// of recreating pages while swiping.
			viewPager.setOffscreenPageLimit(bannerList.size());
			indicator.setViewPager(viewPager);
			indicator.setCurrentItem(0);
			// The listener is set on the indicator, which drives the pager, so the title follows
			// the selected banner's index.
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					imageTitle.setText(bannerList.get(arg0).getName());
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		} else {
			imageAdapter.refreshDatas(bannerList);
		}
	}

	@Override
	public void onCacheResponse(Object t) {
		if (!isAdded()) {
			return;
		}
		mActivity.cancelProgress();
		// Marks that cached data has been shown; the field belongs to HomeFragment.
		hasCache = true;
		CategoryList categoryList = (CategoryList) t;
		// Stores the whole list and its banners in the application before paddingData resolves the
		// categories for the grid.
		BaseApplication.getInstance().setCategoryList(categoryList);
		BaseApplication.getInstance().setBanner(categoryList.getSlides());
		paddingData(t);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = LayoutInflater
				.from(mActivity)
				.inflate(
						R.layout.activity_common_home_semitransparent_template_text,
						container, false);
		initViews(v);
		return v;
	}

	@Override
	public void onResponse(Object t) {
		if (!isAdded()) {
			return;
		}
		mActivity.cancelProgress();
		CategoryList categoryList = (CategoryList) t;
		BaseApplication.getInstance().setCategoryList(categoryList);
		BaseApplication.getInstance().setBanner(categoryList.getSlides());
		Utils.refresh(viewPager, viewFlowList.size());
		paddingData(t);
		notifyActivityChange();
	}

	/**
	 * A new grid adapter is built on every call, while the banner adapter is created once and
	 * refreshed after that. A missing or empty slides list hides the banner frame instead of
	 * building pages.
	 */
	public void paddingData(Object t) {
		homeRootLayout.setVisibility(View.VISIBLE);
		CategoryList categoryList = (CategoryList) t;
		bannerList = categoryList.getSlides();
		BaseApplication.getInstance().resolveCategory(
				categoryList.getCateList());
		categories = BaseApplication.getInstance().getGeneralCates();

		if (bannerList == null || bannerList.isEmpty()) {
			bannerLayout.setVisibility(View.GONE);
		} else {

			bannerLayout.setVisibility(View.VISIBLE);
			addHeadView();
		}
		TemplateSemitransparentAdapter adapter = new TemplateSemitransparentAdapter(mActivity,
				categories, imageLoader);
		categoryGrid.setAdapter(adapter);

		// The first viewflow asset in listing order is decoded into img; an IOException leaves img
		// unchanged.
		try {
			InputStream is = getActivity().getAssets().open(
					viewFlowList.get(0));
			img.setImageBitmap(BitmapFactory.decodeStream(is));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the same request as the list template: top-level categories with the string-resource
	 * token, with this fragment as the cache, success and error listener.
	 */
	public void requestMallHome() {
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");

		Map<String, String> param = new HashMap<String, String>();
		param.put("parentId", String.valueOf(0));
		param.put("token", getString(R.string.Token));
		final VolleyHttpClient volleyHttpClient = BaseApplication.getInstance()
				.getVolleyHttpClient();
		mActivity.showProgress(true);
		volleyHttpClient.get(url, CategoryList.class, this, this, this, param);
	}

}

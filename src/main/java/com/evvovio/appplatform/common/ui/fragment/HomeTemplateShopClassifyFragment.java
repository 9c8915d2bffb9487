/*
 * Builds a shop home screen from two chained server calls: a category request, whose network reply
 * the application resolves, and then a request for the home template. The template reply, whether
 * from cache or from the network, goes through paddingData, which fills a banner pager, a button
 * grid and one inflated row per category. initViews looks up every view before it starts the first
 * request, so the fields the replies write to are already set. bannerList and imageAdapter persist
 * between replies, so a cached template and a later network one redraw the same views.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.MallCategoryResult;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.adapter.GridViewAdapter;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.ui.adapter.ShopListAdapter;
import com.evvovio.appplatform.common.ui.adapter.TextAdapter;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyGridView;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTemplateShopClassifyFragment extends HomeFragment implements
		Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener {

	private LinearLayout srcoll;
	private ImageLoader imageLoader;
	private ImageView img;
	private TextView imgTitle;
	private FrameLayout bannerLayout;
	private LinearLayout homeRootLayout;
	private MyGridView showGrid;
	private LinearLayout showList;
	/**
	 * Replaced on each paddingData call; the page listener reads this field rather than a copy, so
	 * titles follow the newest slide list.
	 */
	private List<Banner> bannerList;
	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	private TextView imageTitle;
	/**
	 * Null until the first non-empty slide list arrives; addHeadView checks it to decide between
	 * building the pager and refreshing it.
	 */
	private ImageAdapter imageAdapter;
	/**
	 * Read once in onCreateView; when null, paddingData skips the auto-slide step.
	 */
	private ThemeStyle themeStyle;
	private ShopListAdapter listAdapter;

	/**
	 * Finds the views, wires the grid click, then calls requestHome last, since the reply
	 * callbacks use the fields set here.
	 */
	private void initViews(View view) {
		unexpected = (FrameLayout) view.findViewById(R.id.home_unexpected_layout);
		srcoll = (LinearLayout) view.findViewById(R.id.srcoll);
		imageLoader = BaseApplication.getInstance().getImageLoader();
		bannerLayout = (FrameLayout) view.findViewById(R.id.fl);
		homeRootLayout = (LinearLayout) view.findViewById(R.id.home_layout);
		imageTitle = (TextView) view.findViewById(R.id.list_banner_title);
		viewPager = (ViewPager) view.findViewById(R.id.list_banner_viewpager);
		indicator = (CirclePageIndicator) view.findViewById(R.id.list_banner_viewpager_indicator);
		showGrid = (MyGridView) view.findViewById(R.id.category_grid);
		showList = (LinearLayout) view.findViewById(R.id.category_list);
		img = (ImageView) view.findViewById(R.id.img);
		imgTitle = (TextView) view.findViewById(R.id.tv_title);
		showGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				mActivity.itemSwitchTag((Category) parent
						.getItemAtPosition(position));

			}
		});
		requestHome();
	}

	/**
	 * Requires a non-empty bannerList because it reads index 0; paddingData calls it only in that
	 * case. For example, with three slides the title starts as slide 0's name, and selecting page
	 * 2 shows bannerList.get(2).getName().
	 */
	public void addHeadView() {
		if (imageAdapter == null) {
			imageTitle.setText(bannerList.get(0).getName());
			imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
			viewPager.setAdapter(imageAdapter);
			// Setting the limit to the slide count keeps every page built; with three slides the
			// limit is 3.
			viewPager.setOffscreenPageLimit(bannerList.size());
			indicator.setViewPager(viewPager);
			indicator.setCurrentItem(0);
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					imageTitle.setText(bannerList.get(position).getName());
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
		} else {
			// The title text is not reset here, so it keeps its previous value until the next page
			// change.
			imageAdapter.refreshDatas(bannerList);
		}
	}

	@Override
	public void onCacheResponse(Object response) {
		mActivity.cancelProgress();
		// Records in the inherited flag that cached data has already been painted.
		hasCache = true;
		MallCategoryResult mMallCategoryResult = (MallCategoryResult) response;
		BaseApplication
				.getInstance()
				.setBanner(
						mMallCategoryResult.getMallCategoryTelemplate()
								.getSlides());
		paddingData(mMallCategoryResult);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.activity_common_home_template_shoplist, container,
				false);
		themeStyle = BaseApplication.getInstance().getThemeStyle();
		initViews(view);
		return view;
	}

	@Override
	public void onResponse(Object response) {
		mActivity.cancelProgress();
		MallCategoryResult mMallCategoryResult = (MallCategoryResult) response;
		BaseApplication
				.getInstance()
				.setBanner(
						mMallCategoryResult.getMallCategoryTelemplate()
								.getSlides());
		paddingData(mMallCategoryResult);
		// Only the network reply notifies the activity; the cached path in onCacheResponse does
		// not.
		super.notifyActivityChange();
	}

	public void paddingData(MallCategoryResult result) {
		// Shows the root layout first so that the banner, grid and list appear together with their
		// data.
		homeRootLayout.setVisibility(View.VISIBLE);
		bannerList = result.getMallCategoryTelemplate().getSlides();
		/* 首页幻灯 */
		if (bannerList == null || bannerList.isEmpty()) {
			bannerLayout.setVisibility(View.GONE);
		} else {
			bannerLayout.setVisibility(View.VISIBLE);
			addHeadView();
			/* 通知viewpger一个滑动 */
			if (themeStyle != null
					&& themeStyle.getControlChangeAuto().equals(
							String.valueOf("1"))) {
				Utils.refresh(viewPager, bannerList.size());
			}
		}
		/* 功能按钮 */
		showGrid.setAdapter(new GridViewAdapter(this.getActivity(), result.getMallCategoryTelemplate().getFuncList(), imageLoader));
		 /* 分类列表 */
		int colunum = result.getMallCategoryTelemplate()
				.getCategoryList().size();
		final List<Category> list = result.getMallCategoryTelemplate()
				.getCategoryList();
		// Clears earlier rows first, because a cached reply and a network reply can both reach
		// this method and would otherwise stack duplicate rows.
		showList.removeAllViews();
		if(colunum > 0){
			for(int i=0;i<colunum;i++){
				final Category c = list.get(i);
		       	// 加载数据
		        View convertView = LayoutInflater.from(mActivity).inflate(R.layout.shoplist_item,null);
		        ImageView img = (ImageView) convertView.findViewById(R.id.img);
				TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				MyGridView gridview = (MyGridView) convertView.findViewById(R.id.grid);
				LinearLayout colnum = (LinearLayout)convertView.findViewById(R.id.colnum);
				// The child grid is made visible only when the category has children; otherwise it
				// keeps the visibility set in the layout.
				if(list.get(i).getChildList()!=null && list.get(i).getChildList().size() > 0) {
					gridview.setVisibility(View.VISIBLE);
					gridview.setAdapter(new TextAdapter(mActivity,c.getChildList()));
				}
				imageLoader.displayImage(c.getImageUrl(), img);
				tv_title.setText(c.getCateName()); //显示标题
				colnum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = AppConfig.intentConfig(c,
								HomeTemplateShopClassifyFragment.this.mActivity);
						// intentConfig can return null or an intent with no target component, and
						// in both cases the click does nothing.
						if (intent != null && intent.getComponent() != null) {
							HomeTemplateShopClassifyFragment.this.mActivity
									.startActivity(intent);
						}
					}
				});
				showList.addView(convertView); 
			}
		}
		// Installs the same grid listener as initViews again, after the grid has been given its
		// new adapter.
		showGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				mActivity.itemSwitchTag((Category) parent
						.getItemAtPosition(position));
			}
		});

	}

	/**
	 * Sends parentId 0 and the token string resource; failures go to this fragment as the error
	 * listener.
	 */
	public void requestHome() {
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
		Map<String, String> params = new HashMap<String, String>();
		params.put("parentId", String.valueOf(0));
		params.put("token", getString(R.string.Token));
		VolleyHttpClient client = BaseApplication.getInstance()
				.getVolleyHttpClient();
		mActivity.showProgress(true);
		client.get(url, CategoryList.class, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// Ignores the reply once the fragment is detached, since the code below uses
				// mActivity and starts another request.
				if (!isAdded()) {
					return;
				}
				mActivity.cancelProgress();
				CategoryList mCategoryList = (CategoryList) response;
				/* 递归处理分类 */
				BaseApplication.getInstance().resolveCategory(
						mCategoryList.getCateList());
				// The template is requested only after a network category reply; a cached category
				// reply only hides the progress indicator.
				requestMallHome();
			}
		}, new Response.CacheListener<Object>() {
			@Override
			public void onCacheResponse(Object response) {
				mActivity.cancelProgress();
			}
		}, this, params);
	}

	public void requestMallHome() {
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=WapIndex&a=getMallCategoryListHome");
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", getString(R.string.Token));
		VolleyHttpClient client = BaseApplication.getInstance()
				.getVolleyHttpClient();
		mActivity.showProgress(true);
		// Passes this fragment as success, cache and error listener, so replies reach onResponse
		// and onCacheResponse above.
		client.get(url, MallCategoryResult.class, this, this, this, params);
	}
}

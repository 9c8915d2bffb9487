/*
 * Loads the home screen's categories with two chained HTTP requests and renders them as a banner
 * carousel, four fixed column slots and a list of further category rows, each with a grid of its
 * children. onCreateView inflates the layout and calls initViews, which binds the views and fires
 * requestCate. Its response, handled in onResponse, stores the result in the application object
 * and calls requestMallHome. That request's success listener passes its result to paddingData,
 * which fills the views and then hides the progress indicator that requestCate showed. bannerList
 * and categories are assigned in paddingData and read later by the page listener and by onClick.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.adapter.CateAndChildGridAdapter;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyGridView;
import com.evvovio.dcxc.R;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTemplateCateAndChild extends HomeFragment implements Response.CacheListener<Object>,
        Response.Listener<Object>, Response.ErrorListener, View.OnClickListener {
	private ImageLoader imageLoader;
	/**
	 * Read from the application object. Auto-rotation starts only when its control value equals
	 * "1"; a null style skips it.
	 */
	private ThemeStyle themeStyle; // 主题样式,确定是否有自动轮播

	private ViewPager viewPager;
	private ImageAdapter imageAdapter;
	private TextView imageTitle;// 头图的标题
	private List<Banner> bannerList;
	private CirclePageIndicator indicator;
	private FrameLayout bannerLayout;

	private static final int PAGE_ONE = 0;

	private LinearLayout homeRootLayout;
	private LinearLayout listView;

	private static final int COLNUM_ONE = 0;
	private static final int COLNUM_TWO = 1;
	private static final int COLNUM_THREE = 2;
	private static final int COLNUM_FOUR = 3;
	private static final int FOUR_CATE = 4;
	/**
	 * Parallel arrays, filled in initViews: entry i holds the layout, image and label of the i-th
	 * fixed slot, which shows categories.get(i).
	 */
	private RelativeLayout column[] = new RelativeLayout[4];
	private ImageView columnImg[] = new ImageView[4];
	private TextView columnText[] = new TextView[4];

	private List<Category> categories;
	/**
	 * Pixel size subtracted from each row's measured height in paddingData to size that row's
	 * image.
	 */
	private int padding;

	/**
	 * Must finish binding views before requestCate runs at its end, because the response callbacks
	 * write into these fields.
	 */
	private void initViews(View parent) {
		unexpected = (FrameLayout) parent.findViewById(R.id.home_unexpected_layout);
		imageLoader = BaseApplication.getInstance().getImageLoader();
		themeStyle = BaseApplication.getInstance().getThemeStyle();
		bannerLayout = (FrameLayout) parent.findViewById(R.id.fl);
		// 展示内容
		homeRootLayout = (LinearLayout) parent.findViewById(R.id.home_layout);
		// 图片轮播
		imageTitle = (TextView) parent.findViewById(R.id.list_banner_title);
		viewPager = (ViewPager) parent.findViewById(R.id.list_banner_viewpager);
		indicator = (CirclePageIndicator) parent.findViewById(R.id.list_banner_viewpager_indicator);
		ScrollView scrollView = (ScrollView) parent.findViewById(R.id.scrollview);
		// 栏目部分
		int column_ids[] = { R.id.colnum_one, R.id.colnum_two, R.id.colnum_three, R.id.colnum_four };
		int colnum_img_ids[] = { R.id.colnum_one_img, R.id.colnum_two_img, R.id.colnum_three_img,
				R.id.colnum_four_img };
		int colnum_text_ids[] = { R.id.colnum_one_tv, R.id.colnum_two_tv, R.id.colnum_three_tv, R.id.colnum_four_tv };
		for (int index = 0; index < 4; index++) {
			this.column[index] = (RelativeLayout) parent.findViewById(column_ids[index]);
			this.columnImg[index] = (ImageView) parent.findViewById(colnum_img_ids[index]);
			this.columnText[index] = (TextView) parent.findViewById(colnum_text_ids[index]);
		}
		listView = (LinearLayout) parent.findViewById(R.id.listview);
		// The scroll view is told the banner pager is the child to bring into view, so scrolling
		// starts at the banner.
		scrollView.requestChildFocus(viewPager, null);

		padding = mActivity.getResources().getDimensionPixelSize(R.dimen.categories_list_padding);

		requestCate();
	}

	/**
	 * The first call builds the adapter, indicator and title listener; later calls only hand the
	 * new list to the existing adapter. Reads bannerList index 0, so paddingData calls it only for
	 * a non-empty list.
	 */
	public void addHeadView() {
		if (imageAdapter == null) {
			imageTitle.setText(bannerList.get(PAGE_ONE).getName());
			imageAdapter = new ImageAdapter(this.mActivity, bannerList, viewPager);
			viewPager.setAdapter(imageAdapter);
			// Keeps every banner page alive off screen; with 5 banners, up to 5 pages on each side
			// stay attached.
			viewPager.setOffscreenPageLimit(bannerList.size());
			indicator.setViewPager(viewPager);
			indicator.setCurrentItem(PAGE_ONE);
			// The listener goes on the indicator because the indicator is now bound to the pager.
			// It keeps the title in step with the selected banner's name.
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
	public void onCacheResponse(Object response) {
	}

	@Override
	public void onClick(View v) {
		// Each fixed slot id maps to category index 0 to 3. paddingData attaches this listener
		// only to slots that have a category, so get stays in range.
		switch (v.getId()) {
		case R.id.colnum_one:
			this.mActivity.itemSwitchTag(categories.get(COLNUM_ONE));
			break;
		case R.id.colnum_two:
			this.mActivity.itemSwitchTag(categories.get(COLNUM_TWO));
			break;
		case R.id.colnum_three:
			this.mActivity.itemSwitchTag(categories.get(COLNUM_THREE));
			break;
		case R.id.colnum_four:
			this.mActivity.itemSwitchTag(categories.get(COLNUM_FOUR));
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater loInflater = LayoutInflater.from(mActivity);
		View parent = loInflater.inflate(R.layout.activity_common_home_categorys_and_child, container, false);
		initViews(parent);
		return parent;
	}

	@Override
	public void onErrorResponse(VolleyError e) {
		super.onErrorResponse(e);
		mActivity.cancelProgress();
	}

	@Override
	public void onResponse(Object response) {
		// Responses can arrive after the fragment is detached; in that case nothing is stored and
		// no second request is sent.
		if (!isAdded()) {
			return;
		}
		CategoryList result = (CategoryList) response;
		// The first result is stored and resolved in the application before the second request
		// starts, and the progress indicator stays visible meanwhile.
		BaseApplication.getInstance().setCategoryList(result);
		BaseApplication.getInstance().resolveCategory(result.getCateList());
		requestMallHome();
		super.notifyActivityChange();
	}

	/**
	 * Called from requestMallHome's success listener with a CategoryList. Its category list must
	 * not be null, since size() is read unconditionally.
	 */
	public void paddingData(Object object) {
		homeRootLayout.setVisibility(View.VISIBLE);
		CategoryList categoryList = (CategoryList) object;
		bannerList = categoryList.getSlides();
		categories = categoryList.getCateList();
		// Without banners the whole banner frame is hidden and no carousel is built.
		if (bannerList == null || bannerList.isEmpty()) {
			bannerLayout.setVisibility(View.GONE);
		} else {
			addHeadView();
			if (themeStyle != null)
				if (themeStyle.getControlChangeAuto().equals(String.valueOf(1)))// 主题样式表配置自动轮播
					Utils.refresh(viewPager, bannerList.size());
		}

		// Four or fewer categories fill slots from index 0. With 3 categories, slots 0 to 2 are
		// filled and slot 3 keeps its layout defaults.
		if (categories.size() <= 4) {
			for (int index = 0; index <= categories.size() - 1; index++) {
				imageLoader.displayImage(categories.get(index).getImageUrl(), columnImg[index]);
				columnText[index].setText(categories.get(index).getCateName());
			}
		}

		// More than four: the first four go into the fixed slots and the rest become rows. With 7
		// categories, indexes 4, 5 and 6 become rows; index 4 uses the first row layout and 5 and
		// 6 use the second.
		if (categories.size() > 4) {
			for (int index = 0; index < 4; index++) {
				imageLoader.displayImage(categories.get(index).getImageUrl(), columnImg[index]);
				columnText[index].setText(categories.get(index).getCateName());
			}

			for (int index = 4; index < categories.size(); index++) {
				// 第五个栏目用第一种布局,其余用第二种布局
					View contentView;
					if (index==4){
						contentView = LayoutInflater.from(mActivity).inflate(R.layout.categories_list_item, null);
					} else {
						contentView = LayoutInflater.from(mActivity).inflate(R.layout.categories_list_item_two, null);
					}
					RelativeLayout colnum = (RelativeLayout) contentView.findViewById(R.id.colnum_layout);
					ImageView imgview = (ImageView) contentView.findViewById(R.id.colnum_img);
					TextView textview = (TextView) contentView.findViewById(R.id.colnum_tv);
					MyGridView gridview = (MyGridView) contentView.findViewById(R.id.gridView);
					RelativeLayout oneRow = (RelativeLayout) contentView.findViewById(R.id.colnum);
					imageLoader.displayImage(categories.get(index).getImageUrl(), imgview);
					textview.setText(categories.get(index).getCateName());
					List<Category> childArray = new ArrayList<Category>();
					childArray = categories.get(index).getChildList();
					Category f_child = categories.get(index);
					gridview.setAdapter(new CateAndChildGridAdapter(mActivity,childArray,imageLoader));
					listView.addView(contentView);
					// A final copy so the click listener below captures this row's category.
					final Category first_child = f_child;
					oneRow.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mActivity.itemSwitchTag(first_child);
						}
					});
					// 根据栏目高度来动态调整imageview的高度
					colnum.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					// Measuring with UNSPECIFIED specs gives the row's natural content height.
					// Minus padding, this becomes the image height: a 300 px row with 20 px
					// padding gives a 280 px image.
					int height = colnum.getMeasuredHeight();
					height = height - padding;
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgview.getLayoutParams();
					params.height = height;
					imgview.setLayoutParams(params);
					// The image is loaded again after its height has been changed.
					imageLoader.displayImage(categories.get(index).getImageUrl(), imgview);
			}
		}

		// 栏目跳转
		if (categories.size() <= 4) {
			// Listeners go on min(size, 4) slots. With 2 categories only slots 0 and 1 respond to
			// clicks.
			for (int index = 0; index < categories.size(); index++) {
				column[index].setOnClickListener(this);
			}
		} else {
			for (int index = 0; index < 4; index++) {
				column[index].setOnClickListener(this);
			}
		}
	}

	/**
	 * 分类
	 */
	public void requestCate() {
		// The progress shown here is cancelled by requestMallHome's success or error listener, or
		// by onErrorResponse if this request fails. The fragment serves as the success, cache and
		// error listener.
		mActivity.showProgress(true);
		String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("parentId", String.valueOf(0));
		paras.put("token", getString(R.string.Token));
		BaseApplication.getInstance().getVolleyHttpClient().get(url, CategoryList.class, this, this, this, paras);
	}

	/**
	 * The second request, sent only after requestCate succeeds. Its cache listener does nothing,
	 * so only the network response gets rendered.
	 */
	public void requestMallHome() {
		String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysAndChild");
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("parentId", String.valueOf(0));
		paras.put("token", getString(R.string.Token));
		BaseApplication.getInstance().getVolleyHttpClient().get(url, CategoryList.class, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object categoryList) {
				paddingData(categoryList);
				// The progress indicator is dismissed only after the views are filled.
				mActivity.cancelProgress();
				notifyActivityChange();
			}
		}, new Response.CacheListener<Object>() {
			@Override
			public void onCacheResponse(Object categoryList) {
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				// A failure only dismisses the progress indicator. No data is rendered, so the
				// views keep what they showed before.
				mActivity.cancelProgress();
			}
		}, paras);
	}
}

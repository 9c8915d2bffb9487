/*
 * Builds a home screen with a banner carousel, a row of four text buttons, four image tiles and a
 * grid for further categories, all driven by one category request. initViews looks up and wires
 * the views, then calls requestMallHome. Both the cached and the network reply store the list and
 * slides on BaseApplication and pass the response to paddingData. paddingData fills the buttons
 * from categories 0 to 3, the tiles from 4 to 7 and the grid from 8 on. Because both replies
 * render, paddingData can run twice, so addHeadView builds the banner adapter once and refreshes
 * it after that; only the network reply sets the banner pager's visibility and auto-advance.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.adapter.CarGridAdapter;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyGridView;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTemplateCarFragment extends HomeFragment implements
		com.evvovio.framework.volley.Response.CacheListener<Object>,
		com.evvovio.framework.volley.Response.Listener<Object>,
		com.evvovio.framework.volley.Response.ErrorListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * COLUMN is the number of buttons and of tiles. COLUMNTWO is where the tiles end and the grid
	 * begins. COLUMNTHREE is the category count needed before the grid gets any entries.
	 */
	private static final int COLUMN = 4;
	private static final int ZERO = 0;
	private static final int COLUMNTWO = 8;
	private static final int COLUMNTHREE = 10;
	/**
	 * columnBtn shows categories 0 to 3. column, columnImg and columnText are parallel arrays for
	 * the tiles that show categories 4 to 7.
	 */
	private Button[] columnBtn = new Button[COLUMN];
	private RelativeLayout[] column = new RelativeLayout[COLUMN];
	private ImageView[] columnImg = new ImageView[COLUMN];
	private TextView[] columnText = new TextView[COLUMN];
	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	private TextView imageTitle;
	/**
	 * Replaced on each paddingData call, and read by the page-change listener to title the current
	 * page.
	 */
	private List<Banner> bannerList;
	/**
	 * Null until the first banner render; once set, addHeadView refreshes it instead of
	 * rebuilding.
	 */
	private ImageAdapter imageAdapter;
	private FrameLayout bannerLayout;
	private ImageView img;
	private ImageLoader imageLoader;
	private LinearLayout homeRootLayout;
	/**
	 * Read once in initViews; onResponse uses it to decide whether banners auto-advance.
	 */
	private ThemeStyle themeStyle;
	private MyGridView gridShow;
	/**
	 * Set in paddingData; onClick maps the buttons to indexes 0 to 3 and the tiles to 4 to 7.
	 */
	private List<Category> categories;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View myView = LayoutInflater.from(mActivity).inflate(
				R.layout.activity_common_home_template_car_more, container,
				false);
		initViews(myView);
		return myView;
	}

	private void initViews(View myView) {
		unexpected = (FrameLayout) myView
				.findViewById(R.id.home_unexpected_layout);
		imageLoader = BaseApplication.getInstance().getImageLoader();
		themeStyle = BaseApplication.getInstance().getThemeStyle();
		bannerLayout = (FrameLayout) myView.findViewById(R.id.fl);
		homeRootLayout = (LinearLayout) myView.findViewById(R.id.home_layout);
		imageTitle = (TextView) myView.findViewById(R.id.list_banner_title);
		viewPager = (ViewPager) myView.findViewById(R.id.list_banner_viewpager);
		indicator = (CirclePageIndicator) myView
				.findViewById(R.id.list_banner_viewpager_indicator);
		columnBtn[0] = (Button) myView.findViewById(R.id.btn_colnumone);
		columnBtn[1] = (Button) myView.findViewById(R.id.btn_colnumtwo);
		columnBtn[2] = (Button) myView.findViewById(R.id.btn_colnumthree);
		columnBtn[3] = (Button) myView.findViewById(R.id.btn_colnumfour);
		column[0] = (RelativeLayout) myView.findViewById(R.id.colnumone);
		column[1] = (RelativeLayout) myView.findViewById(R.id.colnumtwo);
		column[2] = (RelativeLayout) myView.findViewById(R.id.colnumthree);
		column[3] = (RelativeLayout) myView.findViewById(R.id.colnumfour);
		columnImg[0] = (ImageView) myView.findViewById(R.id.colnumone_img);
		columnImg[1] = (ImageView) myView.findViewById(R.id.colnumtwo_img);
		columnImg[2] = (ImageView) myView.findViewById(R.id.colnumthree_img);
		columnImg[3] = (ImageView) myView.findViewById(R.id.colnumfour_img);
		columnText[0] = (TextView) myView.findViewById(R.id.colnumone_tv);
		columnText[1] = (TextView) myView.findViewById(R.id.colnumtwo_tv);
		columnText[2] = (TextView) myView.findViewById(R.id.colnumthree_tv);
		columnText[3] = (TextView) myView.findViewById(R.id.colnumfour_tv);
		img = (ImageView) myView.findViewById(R.id.call);
		gridShow = (MyGridView) myView.findViewById(R.id.gridview);
		column[0].setOnClickListener(this);
		column[1].setOnClickListener(this);
		column[2].setOnClickListener(this);
		column[3].setOnClickListener(this);
		columnBtn[0].setOnClickListener(this);
		columnBtn[1].setOnClickListener(this);
		columnBtn[2].setOnClickListener(this);
		columnBtn[3].setOnClickListener(this);
		gridShow.setOnItemClickListener(this);
		// Sent last, after every view is found and wired.
		requestMallHome();
	}

	/**
	 * Requires a non-empty bannerList, since it reads entry 0 for the first title; paddingData
	 * calls it only in that case.
	 */
	public void addHeadView() {
		if (imageAdapter == null) {
			imageTitle.setText(bannerList.get(0).getName());
			imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
			viewPager.setAdapter(imageAdapter);
			// An offscreen limit equal to the banner count keeps every banner page alive instead
			// of recreating pages on swipe.
			viewPager.setOffscreenPageLimit(bannerList.size());
			indicator.setViewPager(viewPager);
			indicator.setCurrentItem(0);
			indicator
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							// Keeps the caption in step with the selected banner, using the same
							// position index as bannerList.
							imageTitle.setText(bannerList.get(position)
									.getName());
						}

						@Override
						public void onPageScrolled(int position, float offset,
								int offsetPixels) {
						}

						@Override
						public void onPageScrollStateChanged(int state) {
						}
					});
		} else {
			// Later renders reuse the adapter and give it the new list.
			imageAdapter.refreshDatas(bannerList);
		}

	}

	/**
	 * Asks for the top-level categories (parentId 0) with the resource token. Progress is shown
	 * here and cleared by either reply. The fragment is passed three times as its cache, response
	 * and error listener.
	 */
	public void requestMallHome() {
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
		Map<String, String> params = new HashMap<String, String>();
		params.put("parentId", String.valueOf(0));
		params.put("token", getString(R.string.Token));
		VolleyHttpClient httpClient = BaseApplication.getInstance()
				.getVolleyHttpClient();
		mActivity.showProgress(true);
		httpClient.get(url, CategoryList.class, this, this, this, params);
	}

	@Override
	public void onCacheResponse(Object response) {
		// A cached reply clears progress, sets hasCache and renders the buttons, tiles and
		// banners, but leaves the pager's visibility and auto-advance alone.
		mActivity.cancelProgress();
		hasCache = true;
		CategoryList categoryList = (CategoryList) response;
		BaseApplication.getInstance().setCategoryList(categoryList);
		BaseApplication.getInstance().setBanner(categoryList.getSlides());
		paddingData(response);
		super.notifyActivityChange();
	}

	@Override
	public void onResponse(Object response) {
		mActivity.cancelProgress();
		CategoryList categoryList = (CategoryList) response;
		BaseApplication.getInstance().setCategoryList(categoryList);
		BaseApplication.getInstance().setBanner(categoryList.getSlides());
		paddingData(response);
		// The slides are read again to choose pager visibility. Utils.refresh runs only when a
		// theme is present and its controlChangeAuto is "1".
		List<Banner> banners = categoryList.getSlides();
		if (banners != null && banners.size() != 0) {
			viewPager.setVisibility(View.VISIBLE);
			if (themeStyle != null
					&& themeStyle.getControlChangeAuto().equals(
							String.valueOf("1"))) {
				Utils.refresh(viewPager, banners.size());
			}
		} else {
			viewPager.setVisibility(View.GONE);
		}
		super.notifyActivityChange();
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	public void paddingData(Object response) {
		// bannerList and categories are replaced on every call. The banner frame is shown only
		// when there is at least one slide.
		homeRootLayout.setVisibility(View.VISIBLE);
		CategoryList categorylist = (CategoryList) response;
		bannerList = categorylist.getSlides();
		BaseApplication.getInstance().resolveCategory(
				categorylist.getCateList());
		categories = BaseApplication.getInstance().getGeneralCates();
		int size = 0;
		if (bannerList != null && bannerList.size() > ZERO) {
			bannerLayout.setVisibility(View.VISIBLE);
			addHeadView();
		} else {
			bannerLayout.setVisibility(View.GONE);
		}
		// The buttons take the first min(size, 4) categories; for example, three categories show
		// three buttons and no tiles.
		if (categories.size() <= COLUMN) {
			size = categories.size();
		} else {
			size = COLUMN;
		}
		for (int i = 0; i < size; i++) {
			columnBtn[i].setVisibility(View.VISIBLE);
			columnBtn[i].setText(categories.get(i).getCateName());
		}
		// t counts tiles from 0 while position walks categories 4 up to min(size, 8). For example,
		// six categories put categories 4 and 5 in tiles 0 and 1.
		if (categories.size() > COLUMN) {
			int length = 0;
			int position = COLUMN;
			if (categories.size() <= COLUMNTWO) {
				length = categories.size();
			} else {
				length = COLUMNTWO;
			}
			int t = 0;
			while (position < length) {
				column[t].setVisibility(View.VISIBLE);
				imageLoader.displayImage(categories.get(position).getImageUrl(),
						columnImg[t]);
				// mutate gives this label its own copy of the background state, so the color and
				// alpha changes do not spread to other views that share the drawable.
				GradientDrawable myGrad = (GradientDrawable) columnText[t]
						.getBackground().mutate();
				// An empty or white bgcolor gives a white label with the default font color. Any
				// other value is parsed by Utils.getSimpleColor, and the background alpha is set
				// to 150 of 255.
				if (TextUtils.isEmpty(categories.get(position).getBgcolor())) {
					myGrad.setColor(Utils
							.getSimpleColor("#ffffff"));
					columnText[t].setTextColor(getResources().getColor(
							R.color.font_default_color));
				} else if ("#ffffff"
						.equalsIgnoreCase(categories.get(position).getBgcolor())) {
					myGrad.setColor(Utils
							.getSimpleColor("#ffffff"));
					columnText[t].setTextColor(getResources().getColor(
							R.color.font_default_color));
				} else {
					myGrad.setColor(Utils.getSimpleColor(categories.get(
							position).getBgcolor()));
					columnText[t].getBackground().setAlpha(150);
				}
				columnText[t].setText(categories.get(position).getCateName());
				position++;
				t++;
			}
			// Eight or more categories show the company logo when the theme has one, and may fill
			// the grid.
			if (categories.size() >= COLUMNTWO) {
				String companyLogo = BaseApplication.getInstance()
						.getThemeStyle().getCompanyLogo();
				if (companyLogo != null && !companyLogo.isEmpty()) {
					img.setVisibility(View.VISIBLE);
					Picasso.with(getActivity()).load(companyLogo).into(img);
				}
				// The grid gets the remaining categories, trimmed to an even count
				List<Category> gridCategories = new ArrayList<Category>();
				int start = 0;
				// Worked cases: 10 categories put indexes 8 and 9 in the grid; 11 also put 8 and 9
				// and drop index 10; 12 put 8 to 11. With 8 or 9 categories the grid list stays
				// empty.
				if (categories.size() >= COLUMNTHREE) {
					if (categories.size() % 2 == 0) {
						start = COLUMNTWO;
						while (start < categories.size()) {
							gridCategories.add(categories.get(start));
							start++;
						}
					} else {
						start = COLUMNTWO;
						while (start < categories.size() - 1) {
							gridCategories.add(categories.get(start));
							start++;
						}
					}
				}
				// An empty list leaves the grid's visibility unchanged by this call.
				if (!gridCategories.isEmpty()) {
					gridShow.setVisibility(View.VISIBLE);
					gridShow.setAdapter(new CarGridAdapter(getActivity(),
							gridCategories, imageLoader));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Tiles map to categories 4 to 7 and buttons to 0 to 3, in the order paddingData filled
		// them.
		switch (v.getId()) {
		case R.id.colnumone:
			mActivity.itemSwitchTag(categories.get(4));
			break;
		case R.id.colnumtwo:
			mActivity.itemSwitchTag(categories.get(5));
			break;
		case R.id.colnumthree:
			mActivity.itemSwitchTag(categories.get(6));
			break;
		case R.id.colnumfour:
			mActivity.itemSwitchTag(categories.get(7));
			break;
		case R.id.btn_colnumone:
			mActivity.itemSwitchTag(categories.get(0));
			break;
		case R.id.btn_colnumtwo:
			mActivity.itemSwitchTag(categories.get(1));
			break;
		case R.id.btn_colnumthree:
			mActivity.itemSwitchTag(categories.get(2));
			break;
		case R.id.btn_colnumfour:
			mActivity.itemSwitchTag(categories.get(3));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		// The item is looked up through the grid's adapter, which was built from gridCategories,
		// rather than by indexing categories, since grid position 0 is category 8.
		mActivity.itemSwitchTag((Category) parent.getItemAtPosition(i));
	}
}

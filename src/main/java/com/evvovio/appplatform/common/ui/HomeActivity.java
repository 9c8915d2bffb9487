/*
 * Builds the app's main screen: it picks one home fragment from the theme's home style, optionally
 * adds a sliding side menu, and optionally builds a bottom tab bar from the application's footer
 * categories. onCreate either calls initView directly or, for the two car styles, first fetches
 * car store info and calls initView from that request's response or error callback. initView must
 * run before any tab or slider method, because it creates the first transaction, the home fragment
 * and the views the others read. Tabs share one id space starting at HOMEINDEX: the same integer
 * is a view id, the key into fragments and the four tab maps, and the value held in currindex for
 * the visible tab. Taps reach onClick, which either shows a cached ListViewFragment through
 * switchTab or starts another activity.
 */
package com.evvovio.appplatform.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evvovio.adssdk.AdManager;
import com.evvovio.adssdk.view.AdRotateManager;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.car.bean.CarStoryResult;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.fragment.HomeFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateBindCombinationCategorysFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateBottomNavigation;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateCarFixationFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateCarFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateCateAndChild;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateCateRecommGoods;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateColorMixedFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateColumnFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateCommonGridFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateCompanyGeneral;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateCompanySlideFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateCustomCubeFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateCustomListFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateFloatGridFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateFullGridCubeFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateFullGridFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateFullSemitransparentGridFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateFullscreenImageGridFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateGridPictureFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateHomeListcateRcmdFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateHomemallRecommGoodsFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateImageCubeFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateLeftListFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateMashupFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateNewsListFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateOrdinaryGridViewFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateParallelGraphFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateSemitransparentFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateShopClassifyFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateShopFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateTextSemitransparentGridFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateTwoAMixedFragment;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateVerticalTableFragment;
import com.evvovio.appplatform.common.ui.fragment.ListViewFragment;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.DragLayout;
import com.evvovio.appplatform.communication.manage.XmppConnectionManager;
import com.evvovio.dcxc.R;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 主页
 */
public class HomeActivity extends BaseActivity {

	/**
	 * Id of the home tab. It serves as the home view's id, as the home fragment's key in fragments
	 * and the tab maps, as the base for the other tab ids (HOMEINDEX + i + 1, so at most 10001 to
	 * 10004), and as the index passed to the ad calls.
	 */
	private static final int HOMEINDEX = 10000;

	// 管理首页fragment
	private HomeFragment homeFragment;
	// 存放所有fragment
	private final Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

	// 管理下标view
	private Map<Integer, View> tabViews;
	/**
	 * The tab maps are created only in createBottomNavigation, when the bottom bar is on and has
	 * categories. switchTab reads them without null checks, so it must not run before the bar has
	 * been built.
	 */
	private Map<Integer, ImageView> tabViewsPic;
	private Map<Integer, TextView> tabViewsText;
	/**
	 * Each tab has a pair of drawables: index 0 is the unselected icon and index 1 is the selected
	 * one. For category tabs the array is stored before its icons load and is filled in later by
	 * the image loader callback, so switchTab sees whatever has arrived by then.
	 */
	private Map<Integer, Drawable[]> tabViewsDrawable;

	// 当前所在tab顺序
	private int currindex;
	// 是否开启菜单管理功能
	private boolean switchBottomNav = false;
	/**
	 * The side menu is on unless the theme's getSideslipMenu() is 0. The bottom bar is off unless
	 * the theme's getBottomMenu() is 1, and createHomeTemplate may turn it off again for some
	 * styles. Values other than 0 and 1 keep these defaults.
	 */
	private boolean switchSideNav = true;

	private FrameLayout mBottomMenu;
	private ThemeStyle appTheme;
	private String appHomeStyle;
	private LinearLayout navigation;

	private DragLayout slidermenu;
	private ImageView mOpenButton;

	private SliderMenuFragment menuFragment;
	private FragmentTransaction fragmentTransaction;

	public EditText searchContext;
	public ImageView shopSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_slider_home);
		super.onCreate(savedInstanceState);
		shopSearch = (ImageView) findViewById(R.id.shop_search);
		// The theme can be null. In that case no home style is read, initView is not called here,
		// and no ads are set up.
		appTheme = BaseApplication.getInstance().getThemeStyle();
		searchContext = (EditText) findViewById(R.id.search_context);
		if (appTheme != null) {
			appHomeStyle = appTheme.getHomeStyle();
			// The two car styles need car store info before the home fragment is built. carTask
			// loads it and calls initView itself once the request ends, whether it succeeds or
			// fails.
			if ("home_modlue_10930".equals(appHomeStyle) | "home_modlue_109301".equals(appHomeStyle)) {
				carTask();
			} else {
				initView();
			}
			// 轮播图广告：广告
			if ((!appTheme.getControlShowADS().equals("0"))) {
				// Ads are set up only when the theme's flag equals "1". The value "0" and any
				// other value skip them.
				if (appTheme.getControlShowADS().equals("1")) {
					AdManager.getInstance(this).init(false);
					// The rotation interval is 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
					AdRotateManager.init(this, 30 * 60 * 1000);
					// 底部轮播图广告
					AdRotateManager.showAdVBottom(this, HOMEINDEX);
					// 加载全屏广告
					AdRotateManager.showAdFull(this, HOMEINDEX);
				}
			}
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// This method reads the theme's menu switches, then builds the side menu or locks sliding,
		// chooses and adds the home fragment, and finally builds the bottom bar. All fragment
		// additions here share one transaction, committed once.
		slidermenu = (DragLayout) findViewById(R.id.slidingLayout);
		mBottomMenu = (FrameLayout) findViewById(R.id.home_bottom);
		navigation = (LinearLayout) findViewById(R.id.bottom_container);
		mBottomMenu.setOnClickListener(this);
		setTitleText(R.string.AppName);
		if (appTheme != null) {
			if (appTheme.getBottomMenu() == 0) {
				switchBottomNav = false;
			} else if (appTheme.getBottomMenu() == 1) {
				switchBottomNav = true;
			}
			if (appTheme.getSideslipMenu() == 0) {
				switchSideNav = false;
			} else if (appTheme.getSideslipMenu() == 1) {
				switchSideNav = true;
			}
		}

		// The transaction is kept in a field. onClick and switchTab each replace it with a new
		// transaction before they use it.
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (switchSideNav) {
			menuFragment = new SliderMenuFragment();
			// The menu is added to the same transaction as the home fragment, so both appear on
			// the single commit below.
			fragmentTransaction.add(R.id.home_menu, menuFragment);
			initDragLayout();
		} else {
			// 隐藏掉菜单
			setMenu();
			// Without a side menu, the drag layout is locked so the main content cannot be pulled
			// aside.
			slidermenu.setCanSlider(false);
		}

		// This call must come after the theme switch reads above. createHomeTemplate may set
		// switchBottomNav to false, and createBottomNavigation below depends on the final value.
		createHomeTemplate();
		// Registering the home fragment under HOMEINDEX lets switchTab hide and show it like any
		// other tab.
		fragments.put(HOMEINDEX, homeFragment);
		currindex = HOMEINDEX;
		fragmentTransaction.add(R.id.home_main, homeFragment);
		fragmentTransaction.commit();
		// 创建底部导航
		createBottomNavigation();
	}

	/***
	 * Slidermenu 点击事件
	 * 
	 */
	private void initDragLayout() {
		// Drag progress drives the scale, slide and fade animation. Opening and closing need no
		// extra work.
		slidermenu.setDragListener(new DragLayout.DragListener() {

			@Override
			public void onOpen() {
			}

			@Override
			public void onClose() {
			}

			@Override
			public void onDrag(float percent) {
				animate(percent);
				// Every drag callback creates its own Handler on the main thread and posts a
				// keyboard-hide job to run 500 ms later. A drag with many steps therefore queues
				// many such jobs.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.hideSoftInputFromWindow(slidermenu.getWindowToken(), 0);
					}
				}, 500);
			}
		});
		// The search box is wired up only on the side-menu path.
		setSearch();

		mOpenButton = (ImageView) findViewById(R.id.slider_btn);
		// The menu button is made visible only here. Without a side menu it keeps the visibility
		// set in the layout.
		mOpenButton.setVisibility(View.VISIBLE);
		mOpenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidermenu.open();
			}
		});

	}

	// 处理缩放、平移以及透明度动画
	private void animate(float percent) {
		ViewGroup vgLeft = slidermenu.getVgLeft();
		ViewGroup vgMain = slidermenu.getVgMain();

		float minimumScaleLeft = 0.5f;

		// The main content shrinks to 70% when fully open: percent 0 gives 1.0, 0.5 gives 0.85,
		// and 1 gives 0.7.
		float scaleMain = 1 - 0.3f * percent;
		ViewHelper.setScaleX(vgMain, scaleMain);
		ViewHelper.setScaleY(vgMain, scaleMain);

		// The menu grows from half size to full size and slides in from the left. With a 440 px
		// wide menu and percent 0.5, the scale is 0.5 + 0.5 * 0.5 = 0.75 and translationX is -200
		// + 100 = -100 px. At percent 1 the menu sits at 0.
		float scaleLeft = (float) (minimumScaleLeft + (1 - minimumScaleLeft) * percent);
		float translationXLeft = -(vgLeft.getWidth() / 2.2f) + (vgLeft.getWidth() / 2.2f * percent);
		ViewHelper.setScaleX(vgLeft, scaleLeft);
		ViewHelper.setScaleY(vgLeft, scaleLeft);
		ViewHelper.setTranslationX(vgLeft, translationXLeft);
		// The menu fades in while the open button fades out. At percent 1 the menu is opaque and
		// the button is invisible.
		ViewHelper.setAlpha(vgLeft, percent);

		ViewHelper.setAlpha(mOpenButton, 1 - percent);

		// Utils.evaluate derives the filter color from percent and two endpoints: opaque black at
		// 0 and fully transparent black at 1. The result is drawn with SRC_OVER over the layout's
		// existing background.
		int backgroundColor = (Integer) Utils.evaluate(percent, Color.parseColor("#ff000000"),
				Color.parseColor("#00000000"));
		slidermenu.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_OVER);
	}

	// 底部菜单最大数量及颜色
	private static final int BOTTOM_NAV_NUMBER = 4;
	/**
	 * createBottomNavigation fills these colors. menuColor paints the bar and the separator lines;
	 * selmenuColor and unselmenuColor are the tab backgrounds that switchTab applies.
	 */
	private int menuColor;
	private int unselmenuColor;
	private int selmenuColor;

	/**
	 * 创建底部导航
	 */
	@SuppressLint({ "UseSparseArrays", "NewApi" })
	private void createBottomNavigation() {
		// The method does nothing when the bar is off. Otherwise it rebuilds the whole bar from
		// scratch, which lets callbackOnCategoryChage call it again later.
		if (switchBottomNav) {
			List<Category> cates = BaseApplication.getInstance().getFootCates();
			// An empty category list hides the bar instead of building it.
			if (!cates.isEmpty()) {
				// On a rebuild, the view first switches back to the home tab, because the maps
				// rebuilt below drop every other tab's views and fragment references.
				if (currindex != HOMEINDEX) {
					switchTab(currindex, HOMEINDEX);
				}
				fragments.clear();
				fragments.put(HOMEINDEX, homeFragment);
				currindex = HOMEINDEX;
				tabViews = new HashMap<Integer, View>();
				tabViewsPic = new HashMap<Integer, ImageView>();
				tabViewsText = new HashMap<Integer, TextView>();
				tabViewsDrawable = new HashMap<Integer, Drawable[]>();
				mBottomMenu.setVisibility(View.VISIBLE);
				// At most BOTTOM_NAV_NUMBER categories get tabs. With 6 categories only the first
				// 4 are used, giving 5 tabs including home.
				if (cates.size() > BOTTOM_NAV_NUMBER) {
					cates = cates.subList(0, BOTTOM_NAV_NUMBER);
				}
				if (navigation.getChildCount() > 0) {
					navigation.removeAllViews();
				}
				navigation.setWeightSum(cates.size() + 1);
				// 数据库获取的颜色值
				ThemeStyle style = BaseApplication.getInstance().getThemeStyle();
				// 底部菜单背景颜色
				menuColor = (TextUtils.isEmpty(style.getMenucolor())) ? getResources().getColor(
						R.color.bottom_nav_default_menucolor) : Utils.getSimpleColor(style.getMenucolor());
				// 底部菜单非选中背景颜色
				unselmenuColor = (TextUtils.isEmpty(style.getUnselmenucolor())) ? getResources().getColor(
						R.color.bottom_nav_default_unselmenucolor) : Utils.getSimpleColor(style.getUnselmenucolor());
				// 底部菜单选中的背景颜色
				selmenuColor = (TextUtils.isEmpty(style.getSelmenucolor())) ? getResources().getColor(
						R.color.bottom_nav_default_selmenucolor) : Utils.getSimpleColor(style.getSelmenucolor());

				navigation.setBackgroundColor(menuColor);
				mBottomMenu.setOnClickListener(HomeActivity.this);
				// The home tab is always first and starts selected: it gets the selected
				// background, no separator line, and a tinted icon and text.
				View mainView = LayoutInflater.from(this).inflate(R.layout.common_bottom_item_layout, null);
				mainView.setBackgroundColor(selmenuColor);
				View view = mainView.findViewById(R.id.btm_line);
				view.setVisibility(View.GONE);

				// 管理底部显示图标
				ImageView imageView = (ImageView) mainView.findViewById(R.id.btm_item_img);
				// 未选中状态
				Drawable unselectedDrawable = getResources().getDrawable(R.drawable.home);
				// The home drawable is drawn into a bitmap of its intrinsic size so that
				// Utils.createRGBImage can make a tinted copy. ARGB_8888 keeps transparency for
				// drawables that are not opaque; RGB_565 is used when the drawable reports OPAQUE.
				int intrinsicWidth = unselectedDrawable.getIntrinsicWidth();
				int intrinsicHeight = unselectedDrawable.getIntrinsicHeight();

				// 按drawable是否不透明选择颜色格式
				Bitmap.Config config = unselectedDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565;
				Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
				// 创建画布
				Canvas canvas = new Canvas(bitmap);
				unselectedDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
				unselectedDrawable.draw(canvas);
				String selmenuimgcolor = appTheme.getSelmenuimgcolor();
				// A missing or empty selected-icon color falls back to "#ffffff". switchTab
				// applies the same fallback, and this string is also parsed for the text color.
				if (selmenuimgcolor == null || selmenuimgcolor.isEmpty()) {
					selmenuimgcolor = "#ffffff";
				}
				BitmapDrawable selectedDrawable = new BitmapDrawable(Utils.createRGBImage(bitmap,
						Color.parseColor(selmenuimgcolor)));
				// Index 0 gets a fresh copy of the untinted icon for the unselected state; index 1
				// is the tinted bitmap.
				Drawable[] drawables = new Drawable[] { getResources().getDrawable(R.drawable.home), selectedDrawable };
				imageView.setBackgroundDrawable(selectedDrawable);

				// 管理底部显示文字
				TextView textView = (TextView) mainView.findViewById(R.id.btm_item_text);
				textView.setTextColor(Color.parseColor(selmenuimgcolor));
				textView.setText(getString(R.string.home));
				// Each tab gets an equal fixed share of the screen width. For example, 720 px with
				// 4 categories gives 720 / 5 = 144 px, and integer division drops any remainder.
				int width = BaseApplication.getInstance().getScreenWidth() / (cates.size() + 1);
				mainView.setClickable(true);
				mainView.setOnClickListener(this);
				navigation.addView(mainView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
				// The view id doubles as the tab key that onClick compares with currindex.
				mainView.setId(HOMEINDEX);
				tabViews.put(HOMEINDEX, mainView);
				tabViewsPic.put(HOMEINDEX, imageView);
				tabViewsText.put(HOMEINDEX, textView);
				tabViewsDrawable.put(HOMEINDEX, drawables);

				for (int i = 0; i < cates.size(); i++) {

					// Category tabs start unselected, and their separator line takes the bar
					// color.
					View subView = LayoutInflater.from(this).inflate(R.layout.common_bottom_item_layout, null);
					View line = subView.findViewById(R.id.btm_line);
					line.setBackgroundColor(menuColor);
					subView.setBackgroundColor(unselmenuColor);

					final ImageView subIConView = (ImageView) subView.findViewById(R.id.btm_item_img);
					// 图标在后台下载, 下载后再设置未选中与选中的图标
					final Drawable[] subdrawables = new Drawable[2];
					final int subSelectedColor = Color.parseColor(selmenuimgcolor);
					// The icon loads in the background, so both entries in subdrawables are null
					// until the callback runs. On completion it builds the plain and tinted icons,
					// and shows the tinted one only if this tab is current at that moment.
					final int subId = HOMEINDEX + i + 1;
					BaseApplication.getInstance().getImageLoader().loadImage(cates.get(i).getImageUrl(),
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap subBitmap) {
									subdrawables[0] = new BitmapDrawable(subBitmap);
									subdrawables[1] = new BitmapDrawable(Utils.createRGBImage(subBitmap, subSelectedColor));
									subIConView.setBackgroundDrawable(subdrawables[currindex == subId ? 1 : 0]);
								}
							});

					TextView subTextView = (TextView) subView.findViewById(R.id.btm_item_text);
					subTextView.setText(cates.get(i).getCateName());

					subView.setClickable(true);
					subView.setOnClickListener(this);

					navigation.addView(subView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
					// This is the same value as subId. The Category tag set next is what onClick
					// reads to decide what the tab opens.
					subView.setId(HOMEINDEX + i + 1);
					subView.setTag(cates.get(i));
					tabViews.put(HOMEINDEX + i + 1, subView);
					tabViewsPic.put(HOMEINDEX + i + 1, subIConView);
					tabViewsText.put(HOMEINDEX + i + 1, subTextView);
					tabViewsDrawable.put(HOMEINDEX + i + 1, subdrawables);
				}
			} else {
				mBottomMenu.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 创建首页模板
	 */
	private void createHomeTemplate() {

		// Maps the theme's home style string to a home fragment; a null theme or any unmatched
		// style falls back to the ordinary grid. Styles that set switchBottomNav to false suppress
		// the bottom bar regardless of the theme's own setting, and some styles also call
		// hideTitleText.
		if (appTheme == null) {
			homeFragment = new HomeTemplateOrdinaryGridViewFragment();
		} else {
			if ("home_normal_gridview".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateOrdinaryGridViewFragment();
			} else if ("home_column_listview".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateColumnFragment();
				// 立方体
			} else if ("home_custom_cube".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateCustomCubeFragment();
			} else if ("home_news_listview".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateNewsListFragment();
				// 悬浮九宫格
			} else if ("home_float_square".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateFloatGridFragment();
				switchBottomNav = false;
			} else if ("home_fullscreen_table".equals(appHomeStyle)) {
				// 全屏九宫格
				homeFragment = new HomeTemplateFullGridFragment();
				switchBottomNav = false;
			} else if ("home_image_cube".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateImageCubeFragment();
				switchBottomNav = false;
				// 并排图表
			} else if ("home_parallel_graph".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateParallelGraphFragment();
			} else if ("home_vertical_table".equals(appHomeStyle)) {
				// 竖版列表
				homeFragment = new HomeTemplateVerticalTableFragment();
				switchBottomNav = false;
				// 车App主页
			} else if ("home_modlue_109301".equals(appHomeStyle)) {
				// This branch is reached for the car style "home_modlue_109301" after carTask has
				// finished.
				homeFragment = new HomeTemplateCarFragment();
				// 半透明/
			} else if ("home_modlue_10934".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateSemitransparentFragment();
			} else if ("home_modlue_10940".equals(appHomeStyle)) {
				// 竖版半透明列表，加模块头
				homeFragment = new HomeTemplateFullSemitransparentGridFragment();
				switchBottomNav = false;
			} else if ("home_modlue_10925".equals(appHomeStyle)) {
				// 全屏图片列表
				homeFragment = new HomeTemplateFullscreenImageGridFragment();
				switchBottomNav = false;
				// 色块混合列表
			} else if ("home_modlue_10928".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateColorMixedFragment();
				// 首页等
			} else if (("home_modlue_10931".equals(appHomeStyle)) | ("home_modlue_10935".equals(appHomeStyle))
					| ("home_modlue_10933".equals(appHomeStyle)) | ("home_modlue_10937".equals(appHomeStyle))
					| ("home_modlue_10939".equals(appHomeStyle)) | ("home_modlue_new25".equals(appHomeStyle))
					| ("home_modlue_10958".equals(appHomeStyle))) {
				// Several style strings share the common grid fragment.
				homeFragment = new HomeTemplateCommonGridFragment();
				// 图拼类
			} else if ("home_modlue_new_33".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateMashupFragment();
				// 左列表右图
			} else if ("home_modlue_10926".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateLeftListFragment();
				switchBottomNav = false;
				// 汽车模版
			} else if ("home_modlue_10930".equals(appHomeStyle)) {
				// The other car style, which also goes through carTask in onCreate.
				homeFragment = new HomeTemplateCarFixationFragment();
				switchBottomNav = false;
			} else if ("home_vertical_table".equals(appHomeStyle)) {
				// 竖版列表
				homeFragment = new HomeTemplateVerticalTableFragment();
				switchBottomNav = false;
			} else if ("home_modlue_10932".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateBottomNavigation();
				switchBottomNav = false;
			} else if ("home_modlue_10929".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateTwoAMixedFragment();
			} else if ("home_modlue_10924".equals(appHomeStyle)) {
				// 大图描述竖版列表
				homeFragment = new HomeTemplateTextSemitransparentGridFragment();
				switchBottomNav = false;
				// 大图描述横版列表
			} else if ("home_modlue_10921".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateGridPictureFragment();
			} else if ("home_modlue_10955".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateFullGridCubeFragment();
				switchBottomNav = false;
				// B2C（分类）
			} else if ("home_modlue_10949".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateShopClassifyFragment();
				switchBottomNav = false;
				// 首页:最新活动等·导航列表等
			} else if ("home_modlue_10941".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateCustomListFragment();
				switchBottomNav = false;
				// 电子商会
			} else if (("home_eportal_listview".equals(appHomeStyle)) | ("home_eportal_gridview".equals(appHomeStyle))
					| ("home_eportal_dialog".equals(appHomeStyle)) | ("home_eportal_gridlistview".equals(appHomeStyle))
					| ("home_eportal_banner".equals(appHomeStyle)) | ("home_eportal_cube".equals(appHomeStyle))) {
				homeFragment = new HomeTemplateCompanySlideFragment();
				// These portal styles hide the title text but leave the bottom bar setting as it
				// is.
				hideTitleText();
				// 电子商会-》总会商会（三个模块的）里面的首页
			} else if ("home_eportal_generalview".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateCompanyGeneral();
				hideTitleText();
				switchBottomNav = false;
			} else if ("home_mall_listview".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateShopFragment();
			} else if ("home_mixedlistgrid_rcmd".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateHomemallRecommGoodsFragment();
			} else if ("home_gridcate_rcmd".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateCateRecommGoods();
			} else if ("home_listcate_rcmd".equals(appHomeStyle)) {
				// 首页模版之从上到下：分类+精品（列表式）
				homeFragment = new HomeTemplateHomeListcateRcmdFragment();
			} else if ("home_gridcubecate_rcmd".equals(appHomeStyle)) {
				// 首页模版之从上到下：分类（宫格+立方体）+精品
				homeFragment = new HomeTemplateBindCombinationCategorysFragment();
				hideTitleText();
			} else if ("home_bindchild_catelist".equals(appHomeStyle)) {
				homeFragment = new HomeTemplateCateAndChild();
			} else {
				// 默认设置显示为首页样式
				homeFragment = new HomeTemplateOrdinaryGridViewFragment();
			}
		}

	}

	/**
	 * Time of the last back press that showed the exit hint. It starts at 0, so the first press
	 * always shows the hint.
	 */
	private long exitTime;

	/**
	 * 退出 至桌面
	 */
	public static void exit() {
		// Calls recycle on the shared HTTP client and then kills this app's process, which stops
		// every activity in the process, not just this one.
		BaseApplication.getInstance().getVolleyHttpClient().recycle();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// A tap on the current tab, or on a view without a Category tag such as the bar container,
		// has no effect here after the base handler runs.
		if (id != currindex) {
			// Home needs no creation step, because initView already registered its fragment.
			if (id == HOMEINDEX) {
				switchTab(currindex, id);
			} else {
				Object object = v.getTag();
				if (object instanceof Category) {
					Category cate = (Category) object;
					Intent intent = null;
					// The category's tag, parsed as an integer, selects the action. Tags 1, 2 and
					// 4 show an in-page list fragment; every other listed tag builds an intent for
					// another activity, and unknown tags do nothing.
					switch (Integer.valueOf(cate.getTag())) {
					case 1:// 列表
						// List fragments are created once per tab id and cached in fragments, so
						// later taps just show the cached one.
						if (fragments.get(id) == null) {
							Fragment fragment = new ListViewFragment();
							Bundle bundle = new Bundle();
							bundle.putInt("parentId", cate.getCateId());
							bundle.putString("parentname", cate.getCateName());
							bundle.putInt("common_listview_type", 1);
							// The list type comes from showType if it is non-empty, otherwise from
							// extendone, and is left out if both are empty.
							if (cate.getShowType() != null && !cate.getShowType().toString().isEmpty()) {
								bundle.putString("type", cate.getShowType());
							} else if (cate.getExtendone() != null && !cate.getExtendone().toString().isEmpty()) {
								bundle.putString("type", cate.getExtendone());
							}
							fragment.setArguments(bundle);
							fragments.put(id, fragment);
							fragmentTransaction = getSupportFragmentManager().beginTransaction();
							fragmentTransaction.add(R.id.home_main, fragment);
							fragmentTransaction.commit();
						}
						// switchTab runs after the commit above, in its own transaction that hides
						// the old tab and shows this one.
						switchTab(currindex, id);
						break;
					case 2:// 分类列表
						if (fragments.get(id) == null) {
							Fragment fragment = new ListViewFragment();
							Bundle bundle = new Bundle();
							// Tag 2 keys the list by the bound id and passes the category id as
							// navId. Tag 1, by contrast, uses the category id as parentId.
							bundle.putInt("parentId", cate.getBindid());
							bundle.putString("parentname", cate.getCateName());
							bundle.putString("navId", String.valueOf(cate.getCateId()));
							bundle.putInt("common_listview_type", 1);
							fragment.setArguments(bundle);
							fragments.put(id, fragment);
							fragmentTransaction = getSupportFragmentManager().beginTransaction();
							fragmentTransaction.add(R.id.home_main, fragment);
							fragmentTransaction.commit();
						}
						switchTab(currindex, id);
						break;
					case 3:// web
						// Activity tags leave currindex and the tab highlight unchanged. Extras
						// are added only when Utils.intentEPortal returned an intent with a
						// resolved component, which is the same check used before starting it.
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.news.ui.WebActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("webUrl", cate.getWebUrl());
							intent.putExtra("parentname", cate.getCateName());
						}
						break;
					case 4:// 列表分类
						if (fragments.get(id) == null) {
							Fragment fragment = new ListViewFragment();
							Bundle bundle = new Bundle();
							bundle.putString("typeId", String.valueOf(cate.getBindid()));
							bundle.putString("parentname", cate.getCateName());
							bundle.putString("navId", String.valueOf(cate.getCateId()));
							// Tag 4 uses list type 2 and passes the bound id as a string typeId.
							bundle.putInt("common_listview_type", 2);
							if (cate.getShowType() != null && !cate.getShowType().toString().isEmpty()) {
								bundle.putString("type", cate.getShowType());
							} else if (cate.getExtendone() != null && !cate.getExtendone().toString().isEmpty()) {
								bundle.putString("type", cate.getExtendone());
							}
							fragment.setArguments(bundle);
							fragments.put(id, fragment);
							fragmentTransaction = getSupportFragmentManager().beginTransaction();
							fragmentTransaction.add(R.id.home_main, fragment);
							fragmentTransaction.commit();
						}
						switchTab(currindex, id);
						break;
					case 5:// 文章
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.news.ui.ArticleDetailActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("articleId", String.valueOf(cate.getBindid()));
							intent.putExtra("parentname", cate.getCateName());
						}
						break;
					case 6:// 新闻
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.news.ui.NewsCommonListActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("navId", String.valueOf(cate.getCateId()));
							intent.putExtra("common_listview_type", 3);
						}
						break;
					case 7:// 全景
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.news.ui.FullViewActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("panoramicId", cate.getBindid());
						}
						break;
					case 8:// 相册
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.news.ui.NewsCommonListActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("common_listview_type", 4);
						}
						break;
					case 9:// 相册详情
						intent = Utils.intentEPortal(this,
								"com.evvovio.appplatform.news.ui.AlbumDetailTemplateOneActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("albumname", cate.getCateName());
							intent.putExtra("albumId", cate.getBindid());
						}
						break;
					case 10:// 消息
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.news.ui.MessageActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("navId", String.valueOf(cate.getCateId()));
						}
						break;
					case 86:// 砸金蛋
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.common.ui.SmashGoldEggActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("activityId", cate.getBindid());
						}
						break;
					case 87:// 摇一摇
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.common.ui.ShakeActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("activityId", cate.getBindid());
						}
						break;
					case 88:// 大转盘
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.common.ui.Circle");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("activityId", cate.getBindid());
						}
						break;
					case 89:// 刮刮乐
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.common.ui.ScratchActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("activityId", cate.getBindid());
						}
						break;
					case 11:// 更多
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.news.ui.MoreActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
						}
						break;
					case 80:// 酒店 房型
						intent = Utils.intentEPortal(this,
								"com.evvovio.appplatform.hotel.ui.HotelSimpleRoomListActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("id", cate.getBindid());
						}
						break;
					case 81:// 搜索
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.hotel.ui.HotelSearchActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
						}
						break;
					case 82:// 订单
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.hotel.ui.HotelOrderActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							// Both the hotel and mall order screens open on the to-pay tab,
							// passing its view id and the "bepaid" status.
							intent.putExtra("currindex", R.id.need_pay_order);
							intent.putExtra("tradeStatus", "bepaid");
						}
						break;
					// mall
					case 99:
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("common_listview_type", 22);
						}
						break;
					case 101:// 导购
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.GoodsClassifyActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
						}
						break;
					case 102:// 品牌
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("common_listview_type", 18);
							intent.putExtra("searchbean", String.valueOf(cate.getBindid()));
							intent.putExtra("parentname", cate.getCateName());
						}
						break;
					case 103:// 精选
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.SelectedListActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("common_listview_type", 103);
						}
						break;
					case 104:
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
						if (intent != null && intent.getComponent() != null) {
							// Tag 104 reuses list type 103 with a brandId, while tag 102 uses type
							// 18 with searchbean.
							intent.putExtra("common_listview_type", 103);
							intent.putExtra("brandId", String.valueOf(cate.getBindid()));
							intent.putExtra("parentname", cate.getCateName());
						}
						break;
					case 105: {
						// 团购
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.TuanActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("activity_type", "groupPurchase");
						}
					}
						break;
					case 106: {
						// 限时抢购
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.SeckillActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("activity_type", "flashSale");
						}
					}
						break;
					case 107: {
						// 秒杀
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.SeckillActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("activity_type", "seckill");
						}
					}
						break;
					case 108:
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("common_ispersonal", false);
							intent.putExtra("common_listview_type", 16);
						}
						break;
					case 109:// 订单
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.OrderActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("currindex", R.id.need_pay_order);
							intent.putExtra("tradeStatus", "bepaid");
						}
						break;
					case 110:// 购物车
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.ShoppingCartActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
						}
						break;
					case 111:// 积分商品
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.ScoreProductActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
						}
						break;
					case 112:
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", cate.getCateName());
							intent.putExtra("common_listview_type", 12);
						}
						break;
					case 121:
						// Tag 121 starts its activity with no extras.
						intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.CompanyMapActivity");
						break;
					default:
						break;
					}
					// This is the single start point for all activity tags. A null intent or an
					// unresolved component means no activity is started.
					if (intent != null && intent.getComponent() != null) {
						startActivity(intent);
					}
				}

			}
		}
	}

	/**
	 * 转换显示模块
	 * 
	 * @param fromId
	 *            来源id
	 * @param ToId
	 *            目标id
	 */
	@SuppressLint("NewApi")
	private void switchTab(int fromId, int ToId) {
		// Un-highlights fromId and highlights ToId in the bar, hiding fromId's fragment and
		// showing ToId's within one transaction. Both ids must be keys in the tab maps and fromId
		// must have a fragment, so the bar must already be built.
		tabViews.get(fromId).setBackgroundColor(unselmenuColor);
		// An icon entry can still be null while a category icon is loading; in that case this
		// clears the icon's background.
		tabViewsPic.get(fromId).setBackgroundDrawable(tabViewsDrawable.get(fromId)[0]);
		// Unselected text is always white, whatever the theme says.
		tabViewsText.get(fromId).setTextColor(getResources().getColor(R.color.white));
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.hide(fragments.get(fromId));
		tabViews.get(ToId).setBackgroundColor(selmenuColor);
		tabViewsPic.get(ToId).setBackgroundDrawable(tabViewsDrawable.get(ToId)[1]);
		String selmenuimgcolor = appTheme.getSelmenuimgcolor();
		if (selmenuimgcolor == null || selmenuimgcolor.isEmpty()) {
			selmenuimgcolor = "#ffffff";
		}
		tabViewsText.get(ToId).setTextColor(Color.parseColor(selmenuimgcolor));
		// currindex changes only when ToId has a registered fragment to show.
		if (fragments.get(ToId) != null) {
			fragmentTransaction.show(fragments.get(ToId));
			currindex = ToId;
		}
		fragmentTransaction.commit();

	}

	@Override
	protected void onResume() {
		// Refreshes the side menu's login text each time the screen comes back to the foreground.
		if (switchSideNav && menuFragment != null) {
			menuFragment.setLoginText();
		}
		super.onResume();
	}

	/**
	 * 底栏修改回调
	 */
	public void callbackOnCategoryChage() {
		// Rebuilds the bar from the current footer categories and then refreshes the side menu's
		// list. A rebuild returns the view to the home tab if another tab was showing.
		createBottomNavigation();
		if (menuFragment != null) {
			menuFragment.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The base handler runs first, but its result is ignored. A back press within 2000 ms of
		// the previous hinted press clears the user, disconnects the XMPP connection and finishes.
		// Any other back press shows the hint and records the time. Example: presses at t and t +
		// 1500 ms exit; presses at t and t + 2500 ms only show the hint again.
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() < 2) {
			// 判断两次点击时间 2s 之类退出 返回
			if ((System.currentTimeMillis() - exitTime) <= 2000) {
				BaseApplication.getInstance().clearUser();
				XmppConnectionManager.getInstance().disconnect(true);
				finish();
				return true;
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.exit_app_after_hit), Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			}
		}
		// Returns false whenever the activity does not finish, including on the press that shows
		// the hint.
		return false;
	}

	public void setControlBottom(boolean isShow) {
		// This does nothing until initView has found the bar container.
		if (mBottomMenu != null) {
			mBottomMenu.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	public void carTask() {
		// Requests car store info using the app token. On success the info is stored in the
		// application and then the screen is built; on error the screen is built without it. Both
		// callbacks skip initView if the activity is already finishing, and the cache callback
		// does nothing.
		String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCarStoryInfo");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", BaseApplication.getInstance().getmToken());
		BaseApplication.getInstance().getVolleyHttpClient()
				.get(url, CarStoryResult.class, new Response.Listener<Object>() {

					@Override
					public void onResponse(Object response) {
						CarStoryResult carStoryResult = (CarStoryResult) response;
						// The result is stored on the application even when the activity is
						// finishing.
						BaseApplication.getInstance().setCarStory(carStoryResult.getStoreBaseInfo());
						if (isFinishing()) {
							return;
						}
						initView();
					}
				}, new Response.CacheListener<Object>() {
					@Override
					public void onCacheResponse(Object object) {
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (isFinishing()) {
							return;
						}
						initView();
					}
				}, map);
	}

	public void setSwitchSlider(boolean bool) {
		// Has an effect only when the side menu is enabled and the drag layout has been found.
		if (switchSideNav && slidermenu != null) {
			slidermenu.setCanSlider(bool);
		}
	}

	public void closeDragLayout() {
		// Requires initView to have run, because slidermenu is set there.
		slidermenu.close();
	}
}

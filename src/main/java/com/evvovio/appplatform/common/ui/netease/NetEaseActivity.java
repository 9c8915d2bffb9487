/*
 * Builds a category-driven home screen with two slide-out drawers and a tabbed pager. onCreate
 * requests the top-level category list with parentId 0. Its network reply, or its cached copy when
 * no network was detected at start, is passed to BaseApplication. The general and side category
 * lists read back from BaseApplication then fill the left and right drawers. The left drawer then
 * takes the content layout, the title bar and pager are wired, and a second request for the
 * children of the first general category builds one pager tab per child. The progress indicator
 * shown in onCreate is dismissed once the second request fills the pager or either request fails.
 */
package com.evvovio.appplatform.common.ui.netease;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.adssdk.AdManager;
import com.evvovio.adssdk.view.AdRotateManager;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.ui.AlertActivity;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.common.ui.adapter.ClassifyPagerAdaprter;
import com.evvovio.appplatform.common.ui.adapter.MenuAdapter;
import com.evvovio.appplatform.common.ui.adapter.SideMenuAdapter;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.common.utils.NetworkDetector;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.PagerSlidingTabStrip;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * Serves as click listener, list-item listener and all three callback roles of the first category
 * request, so its own methods are that request's handlers.
 */
public class NetEaseActivity extends AlertActivity implements View.OnClickListener, Response.CacheListener<Object>,
		Response.Listener<Object>, Response.ErrorListener, AdapterView.OnItemClickListener {

	private static final int		ONE	= 0;
	private static final int		TWO	= 2;

	/**
	 * Created in setLeftMenuDrawer; it also hosts the activity's content layout, so it stays null
	 * until the first category reply arrives.
	 */
	private MenuDrawer				leftMenuDrawer;

	// 分类任务
	private CategoryList			category;
	// 点击的位置
	public static int				index	= 0;
	private RelativeLayout			mTopLayout;
	private TextView				title;
	private ImageView				userMenu;
	private ImageView				homeMenu;

	private Button					quitApp;
	/**
	 * Sampled once in onCreate; when true, cache replies from both requests are ignored and only
	 * network replies build the screen.
	 */
	private boolean					isNet;
	/**
	 * Theme read in onCreate; its expandOne value decides whether ads start after the pager is
	 * built.
	 */
	private ThemeStyle				appTheme;
	/**
	 * Child categories of the first general category; the pager gets one page per entry.
	 */
	private CategoryList			newsCategory;
	private ImageLoader				loader;

	/** 用于装Fragment的ViewPager */
	private ViewPager				classifyViewpager;
	/** ViewPagerIndicator */
	public PagerSlidingTabStrip		classifytabs;
	private ClassifyPagerAdaprter	adapter;

	 public	MenuAdapter			menuAdapter;
	private ImageLoader		imageLoader;
	private ListView		listLeft;
	

	/**
	 * Must run after leftMenuDrawer.setContentView, because every lookup here searches that
	 * layout. It also refreshes themeStyle from BaseApplication and applies a title colour only
	 * when the theme gives a non-empty value, leaving the layout default otherwise.
	 */
	private void initViewPager() {
		mTopLayout = (RelativeLayout) findViewById(R.id.common_title_layout);
		title = (TextView) findViewById(R.id.tv_title);
		homeMenu = (ImageView) findViewById(R.id.slider_btn);
		userMenu = (ImageView) findViewById(R.id.btn_title);

		classifytabs = (PagerSlidingTabStrip) findViewById(R.id.classifytabs);
		classifyViewpager = (ViewPager) findViewById(R.id.classify_viewpager);

		themeStyle = BaseApplication.getInstance().getThemeStyle();

		if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
			mTopLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor()));
		}
		if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlefontcolor())) {
			title.setTextColor(Utils.getSimpleColor(themeStyle.getTitlefontcolor()));
		}

		title.setText(R.string.AppName);
		userMenu.setImageResource(R.drawable.menu_user);
		title.setVisibility(View.VISIBLE);
		homeMenu.setVisibility(View.VISIBLE);
		userMenu.setVisibility(View.VISIBLE);

		// Both title icons route to onClick, which toggles the left or right drawer by view id.
		homeMenu.setOnClickListener(this);
		userMenu.setOnClickListener(this);

		// 为ViewPager指定切换时的监听器
		classifyViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}
		});
	}

	/** 左边侧拉栏 **/
	private void setLeftMenuDrawer(List<Category> category) {

		// Overlay drawer whose width below is two thirds of the screen, with integer division
		// first, e.g. a width of 1080 gives 1080 / 3 = 360, then 360 * 2 = 720.
		leftMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY);
		View menuView = LayoutInflater.from(this).inflate(R.layout.menu_left, null);
		listLeft = (ListView) menuView.findViewById(R.id.list_menu);

		menuAdapter = new MenuAdapter(this, category ,loader);
		listLeft.setAdapter(menuAdapter);
		
		leftMenuDrawer.setMenuView(menuView);


		// 设置DrawerSize的大小
		leftMenuDrawer.setMenuSize(BaseApplication.getInstance().getScreenWidth() / 3 * 2);
		// 开启左侧滑导航高亮提示
		leftMenuDrawer.setDrawerIndicatorEnabled(true);
		// 不开启View阴影
		leftMenuDrawer.setDropShadowEnabled(false);
		// Item taps go to this activity's onItemClick, which records the tapped position in the
		// static index.
		listLeft.setOnItemClickListener(this);
		
	}
	/** 右边侧拉栏 **/
	private List<Category>	sideCates;
	private ListView			listview;
	private MenuDrawer				rightMenuDrawer;
	private ImageView				userPic;
	private TextView				usercenter;
	private RelativeLayout			qrScan;
	private RelativeLayout			moreScan;
	/**
	 * Assigned in initViewPager rather than onCreate, and read only there for the title colours.
	 */
	private ThemeStyle			themeStyle;

	private void setRightMenuDrawer(List<Category> category) {
		// End-side overlay drawer whose width below is three fifths of the screen, with integer
		// division first, e.g. 1080 / 5 = 216, then 216 * 3 = 648.
		rightMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.END, 1);
		View menuView = LayoutInflater.from(this).inflate(R.layout.menu_right, null);
		userPic = (ImageView) menuView.findViewById(R.id.slider_menu_pic);
		usercenter = (TextView) menuView.findViewById(R.id.slider_menu_login);
		listview = (ListView) menuView.findViewById(R.id.slider_listview);
		sideCates = BaseApplication.getInstance().getSideCates();
		imageLoader = BaseApplication.getInstance().getImageLoader();
		listview.setAdapter(new SideMenuAdapter(this, sideCates, imageLoader));

		qrScan = (RelativeLayout) menuView.findViewById(R.id.slider_qr_scan);
		qrScan.setOnClickListener(this);
		moreScan = (RelativeLayout) menuView.findViewById(R.id.slider_more_scan);
		moreScan.setOnClickListener(this);
		// Called only after usercenter is assigned above; setLoginText writes nothing while that
		// view is null.
		setLoginText();

		userPic.setOnClickListener(this);
		quitApp = (Button) menuView.findViewById(R.id.menu_btn_quit);
		quitApp.setOnClickListener(this);

		rightMenuDrawer.setMenuView(menuView);

		// 设置DrawerSize的大小
		rightMenuDrawer.setMenuSize(BaseApplication.getInstance().getScreenWidth() / 5 * 3);
		// 不开启View阴影
		rightMenuDrawer.setDropShadowEnabled(false);
		
		// Side-category taps close the drawer first, then start the intent AppConfig.intentConfig
		// maps the tapped Category to. A null intent, or one without a resolved component, is
		// skipped, so unmapped categories do nothing.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				rightMenuDrawer.closeMenu();
				Intent temp = AppConfig.intentConfig((Category) parent.getItemAtPosition(position),
						NetEaseActivity.this);
				if (temp != null && temp.getComponent() != null) {
					startActivity(temp);
				}

			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched before any request so it is ready when setLeftMenuDrawer builds MenuAdapter.
		loader = BaseApplication.getInstance().getImageLoader();
		// Checked only here; a later change in connectivity does not switch between cache and
		// network handling.
		isNet = NetworkDetector.isNetworkAvailable(this);
		// 获取分类的信息
		String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorys");

		Map<String, String> params = new HashMap<String, String>();
		// parentId 0 asks for the top-level categories; response() repeats this call with a real
		// category id.
		params.put("parentId",  String.valueOf(0));
		params.put("token", getString(R.string.Token));

		VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		// The indicator stays up across both requests; it is cancelled in the second request's
		// handlers or on an error.
		showProgress();
		appTheme = BaseApplication.getInstance().getThemeStyle();
		// This activity is passed for all three handler roles, so replies arrive in onResponse,
		// onCacheResponse and onErrorResponse.
		volleyHttpClient.get(url, CategoryList.class, this, this, this, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.slider_btn:
			leftMenuDrawer.toggleMenu();
			break;
		case R.id.btn_title:
			rightMenuDrawer.toggleMenu();
			break;
		case R.id.slider_menu_pic:
			rightMenuDrawer.closeMenu();
			Intent temp = null;
			// With no signed-in user (getUser_2 is null) the login screen opens, otherwise the
			// user centre. Screens are named by class string and started only when the intent
			// resolved to a component.
			if (BaseApplication.getInstance().getUser_2() == null) {
				temp = Utils.intentEPortal(NetEaseActivity.this, "com.evvovio.appplatform.common.ui.UserLogin");
			} else {
				temp = Utils.intentEPortal(NetEaseActivity.this, "com.evvovio.appplatform.common.ui.UserCenterActivity");
			}
			if (temp != null && temp.getComponent() != null) {
				startActivity(temp);
			}
			break;

		case R.id.slider_qr_scan:
			rightMenuDrawer.closeMenu();

			Intent temp_qr = Utils.intentEPortal(NetEaseActivity.this,
					"com.evvovio.appplatform.common.ui.CaptureActivity");
			if (temp_qr != null && temp_qr.getComponent() != null) {
				startActivity(temp_qr);
			}
			break;
		case R.id.slider_more_scan:
			Intent temp_more = Utils.intentEPortal(NetEaseActivity.this,
					"com.evvovio.appplatform.news.ui.MoreActivity");
			if (temp_more != null && temp_more.getComponent() != null) {
				startActivity(temp_more);
			}
			break;
		case R.id.menu_btn_quit:
			finish();
			HomeActivity.exit();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCacheResponse(Object response) {
		// Cache replies are used only when offline at start; online, only onResponse builds the
		// screen. The build steps match onResponse.
		if (!isNet) {
			category = (CategoryList) response;
			BaseApplication.getInstance().resolveCategory(category.getCateList());
			final List<Category> generalCates = BaseApplication.getInstance().getGeneralCates();
			setRightMenuDrawer(BaseApplication.getInstance().getSideCates());
			setLeftMenuDrawer(generalCates);
			leftMenuDrawer.setContentView(R.layout.activity_home_netease);
			initViewPager();
			response(generalCates.get(0).getCateId());
			
				}

	}
	
	@Override
	public void onResponse(Object response) {
		// The cast relies on the request having been made for CategoryList.class. resolveCategory
		// is given the list before the general and side lists are read back from BaseApplication.
		category = (CategoryList) response;
		BaseApplication.getInstance().resolveCategory(category.getCateList());
		final List<Category> generalCates = BaseApplication.getInstance().getGeneralCates();
		// Order matters: both drawers are attached, then the left drawer takes the content layout,
		// and only after that can initViewPager find its views. The first general category's id
		// then seeds the child request.
		setRightMenuDrawer(BaseApplication.getInstance().getSideCates());
		setLeftMenuDrawer(generalCates);
		leftMenuDrawer.setContentView(R.layout.activity_home_netease);
		initViewPager();
		response(generalCates.get(0).getCateId());
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Handles failures of the first request: the progress from onCreate is dismissed, and
		// Utils.error builds the toast text from the status and message.
		cancelProgress();
		Toast.makeText(NetEaseActivity.this, Utils.error(error.mStatus, NetEaseActivity.this, error.message),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		// Refreshes the right drawer's label on each return to this screen; before the first reply
		// usercenter is null and nothing changes.
		super.onResume();
		// 设置是否已经登录
		setLoginText();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 only closes the drawer and redraws the list with index reset to 0. Any other
		// position also launches the screen AppConfig maps its Category to, skipping null or
		// component-less intents.
		if(position == 0){
			NetEaseActivity.index = 0;
			leftMenuDrawer.closeMenu();
			menuAdapter.notifyDataSetChanged();
		}else{
			NetEaseActivity.index = position;
			leftMenuDrawer.closeMenu();
			menuAdapter.notifyDataSetChanged();
			Intent temp = AppConfig.intentConfig((Category) parent.getItemAtPosition(position),
					NetEaseActivity.this);
			if (temp != null && temp.getComponent() != null) {
				startActivity(temp);
			}
		}
	}
	/**
	 * Factors for the ad timing in response(): THREE * 20 * 1000 = 60000 and FIVE * 2000 = 10000.
	 */
	private static final int	THREE	= 3;
	private static final int	FIVE	= 5;
	
	/**
	 * Fetches the children of cateId from the same endpoint as onCreate and rebuilds the pager
	 * from them, using its own anonymous handlers rather than the activity's.
	 */
	public void response(int cateId) {
		// 获取分类的信息
		String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorys");

		Map<String, String> params = new HashMap<String, String>();
		params.put("parentId", String.valueOf(cateId));
		params.put("token", getString(R.string.Token));

		VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		volleyHttpClient.get(url, CategoryList.class, new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				newsCategory = (CategoryList) response;
				adapter = new ClassifyPagerAdaprter(getSupportFragmentManager(), newsCategory.getCateList());
				classifyViewpager.setAdapter(adapter);
				// The offscreen limit equals the page count, so every created page stays alive,
				// e.g. 6 children keep all 6 fragments.
				classifyViewpager.setOffscreenPageLimit(newsCategory.getCateList().size());
				classifytabs.setViewPager(classifyViewpager);
				cancelProgress();

				// Ads start only when the theme's expandOne is "1". The rotation value passed is
				// 60000 and both display delays are 10000, in whatever units AdRotateManager
				// takes.
				if (appTheme != null && appTheme.getExpandOne().equals("1")) {
					// AD
					AdManager.getInstance(NetEaseActivity.this).init(false);
					AdRotateManager.init(NetEaseActivity.this, THREE * 20 * 1000);
					AdRotateManager.showAdVBottom(NetEaseActivity.this, FIVE * 2000);
					AdRotateManager.showAdFull(NetEaseActivity.this, FIVE * 2000);
				}
			}
		}, new Response.CacheListener<Object>() {

			@Override
			public void onCacheResponse(Object response) {
				// Offline-only cache path; it builds the same pager as the network path but starts
				// no ads.
				if (!isNet) {
					newsCategory = (CategoryList) response;
					adapter = new ClassifyPagerAdaprter(getSupportFragmentManager(), newsCategory.getCateList());
					classifyViewpager.setAdapter(adapter);
					classifyViewpager.setOffscreenPageLimit(newsCategory.getCateList().size());
					classifytabs.setViewPager(classifyViewpager);
					cancelProgress();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The same handling as onErrorResponse, so the progress shown in onCreate is also
				// cleared when the child request fails.
				cancelProgress();
				Toast.makeText(NetEaseActivity.this, Utils.error(error.mStatus, NetEaseActivity.this, error.message),
						Toast.LENGTH_SHORT).show();
			}
		}, params);
	}

	/**
	 * Shows the signed-in user's name or the login/register prompt, and does nothing until
	 * setRightMenuDrawer has created usercenter.
	 */
	public void setLoginText() {
		UserInfo user = BaseApplication.getInstance().getUser_2();
		if (usercenter != null) {
			if (user == null) {
				usercenter.setText(R.string.login_or_reg);
			} else {
				usercenter.setText(user.getUsername());
			}
		}

	}


}

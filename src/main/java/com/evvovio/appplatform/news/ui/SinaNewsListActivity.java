/*
 * Shows a paged list of news articles fetched from the server, with an optional banner carousel
 * above it. onCreate binds the views and requests the first page. Replies reach onResponse, which
 * goes through response, then filledData, then setCommonAdapter; failures reach onErrorResponse.
 * Pulling down resets currentPage to 1 and sets isRefresh, so the next non-empty result replaces
 * the items already shown. Pulling up increments currentPage until it reaches pageTotal, and the
 * new items are appended to those already held.
 */
package com.evvovio.appplatform.news.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvovio.adssdk.appinfo.SystemSetting;
import com.evvovio.adssdk.init.AppConfigure;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyListView;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.news.bean.ArticleListV2;
import com.evvovio.appplatform.news.bean.ArticleResultV2;
import com.evvovio.appplatform.news.ui.adapter.SinaNewsItemAdapter;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SinaNewsListActivity extends BaseActivity implements
		Response.Listener<Object>, Response.ErrorListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {

	/**
	 * These constants choose which accumulator list setCommonAdapter appends to; in this class
	 * response is only called with TYPE_NET.
	 */
	private static final int TYPE_CACHE = 1;
	private static final int TYPE_NET = 2;

	/**
	 * Holds the most recent non-empty slide list; a reply without slides leaves it unchanged, so
	 * the banner keeps showing the earlier slides.
	 */
	private List<Banner> bannerList;

	private CirclePageIndicator indicator;
	private ViewPager viewPager;
	private FrameLayout bannerLayout;
	private TextView imageTitle;

	private Context context;

	private PullToRefreshView mPullToRefreshView;
	private MyListView sinaNewsListView;
	private FrameLayout unexpectedLayout;
	private VolleyHttpClient volleyHttpClient;

	/**
	 * Page number sent with the next request; it is also overwritten by the server's page info and
	 * stepped back when a load-more request fails.
	 */
	private int currentPage = 1;
	/**
	 * Accumulates items across pages and is the list handed to the adapter; it is cleared only
	 * when isRefresh is set.
	 */
	private final List<?> generalListServer = new ArrayList<ArticleListV2>();
	private final List<?> generalListCache = new ArrayList<ArticleListV2>();
	private BaseListAdapter listAdapter;
	/**
	 * Starts at 1, so the footer refresh stays disabled until page info reports more pages.
	 */
	private int pageTotal = 1;

	private PageInfo pageinfo;

	/**
	 * A value of 0 means no records are known yet; errors and empty replies then show the
	 * full-screen unexpected layout instead of a toast.
	 */
	private int totalRecords = 0;
	private final String ordertype = "desc";
	private Intent intent;

	private ThemeStyle themeStyle;
	private int typeId;
	private String navId;
	private String topTitle;

	/**
	 * Set by pull-down refresh and reset only by setCommonAdapter, so it stays set after an empty
	 * or failed reply.
	 */
	private boolean isRefresh = false;
	/**
	 * Index of the banner last selected, used to restore its title when the slides are refreshed.
	 */
	private int lastPage = 0;

	private ImageAdapter imageAdapter;

	/**
	 * Both animations are ended because the same reply handlers serve header and footer requests.
	 */
	private void completeRefresh() {
		this.mPullToRefreshView.onHeaderRefreshComplete();
		this.mPullToRefreshView.onFooterRefreshComplete();
	}

	/**
	 * Page info is applied first so the footer state updates even for an empty page. An empty
	 * network page with totalRecords 0 shows the empty-content view; an empty page otherwise
	 * leaves the list as it is.
	 */
	private void filledData(final List<?> list,
			Class<? extends BaseListAdapter> adapterClass, int typeData,
			int emptyId) {
		setPageInfo(pageinfo);
		if (list.isEmpty()) {
			if (typeData == TYPE_NET && totalRecords == 0) {
				setUnexpectedView(
						ResourceUtil.getDrawableId(context, "empty_content"),
						getString(emptyId));
			}
		} else {
			super.cancelProgress();
			setCommonAdapter(typeData, list, adapterClass);
		}
	}

	/**
	 * The cast matches the ArticleResultV2 class passed to the HTTP client in requestDataSource.
	 */
	private void response(Object result, int type) {
		super.setTitleText(topTitle);
		ArticleResultV2 articleResult = (ArticleResultV2) result;
		final List<?> list = articleResult.getAritcleList();
		if (articleResult.getSlides() != null
				&& !articleResult.getSlides().isEmpty()) {
			bannerList = articleResult.getSlides();
		}
		// The banner is shown whenever slides are held, including slides kept from an earlier
		// reply.
		if (bannerList != null && bannerList.size() > 0) {
			addHeadView();
			bannerLayout.setVisibility(View.VISIBLE);
		} else {
			bannerLayout.setVisibility(View.GONE);
		}
		pageinfo = articleResult.getPageinfo();
		filledData(list, SinaNewsItemAdapter.class, type,
				ResourceUtil.getStringId(context, "articlelist_empty"));
	}

	/**
	 * The adapter is created once, through reflection on a (Context, List) constructor, and is
	 * bound to the accumulator list; later calls pass that list to refreshData. If construction
	 * throws, listAdapter stays null, null is set on the list view, and the next call tries again.
	 */
	private void setCommonAdapter(int type, final List list,
			Class<? extends BaseListAdapter> adapterClass) {
		// Clearing before appending makes a refreshed page 1 replace the old items instead of
		// being added after them.
		if (isRefresh) {
			this.generalListServer.clear();
			generalListCache.clear();
			isRefresh = false;
		}
		List dataList = null;
		switch (type) {
		case TYPE_CACHE:
			generalListCache.addAll(list);
			dataList = this.generalListCache;
			break;
		case TYPE_NET:
			generalListServer.addAll(list);
			dataList = this.generalListServer;
			break;
		default:
			break;
		}
		if (listAdapter == null) {
			try {
				Constructor<? extends BaseListAdapter> con = adapterClass
						.getDeclaredConstructor(Context.class, List.class);
				listAdapter = con.newInstance(this, dataList);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			this.sinaNewsListView.setAdapter(this.listAdapter);
		} else {
			this.listAdapter.refreshData(dataList);
		}
	}

	/**
	 * A null pageinfo keeps the previous values. For example, totalPages 1 disables footer
	 * refresh, and totalPages 3 enables it.
	 */
	private void setPageInfo(PageInfo pageinfo) {
		if (null != pageinfo) {
			this.currentPage = pageinfo.getCurrentPage();
			this.pageTotal = pageinfo.getTotalPages();
			this.totalRecords = pageinfo.getTotalRecords();
		}
		if (this.pageTotal == 1) {
			this.mPullToRefreshView.setBottomRefresh(false);
		} else {
			this.mPullToRefreshView.setBottomRefresh(true);
		}
	}

	private void setUnexpectedView(int imageId, String text) {
		this.mPullToRefreshView.setVisibility(View.GONE);
		super.initUnexpectedLayout(this.unexpectedLayout, imageId, text);
	}

	/**
	 * The first call builds the pager adapter, the indicator and the title listener; later calls
	 * reuse the adapter with the new slide list. The offscreen limit equals the slide count, so
	 * every banner page stays loaded.
	 */
	public void addHeadView() {
		if (null == imageAdapter) {
			imageTitle.setText(bannerList.get(0).getName());
			imageAdapter = new ImageAdapter(this, bannerList, viewPager);
			this.viewPager.setAdapter(imageAdapter);
			viewPager.setOffscreenPageLimit(bannerList.size());
			this.indicator.setViewPager(viewPager);
			this.indicator.setCurrentItem(0);
			this.indicator
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {
							imageTitle.setText(bannerList.get(position)
									.getName());
							lastPage = position;
						}

						@Override
						public void onPageScrolled(int position,
								float positionOffset, int positionOffsetPixels) {
						}

						@Override
						public void onPageScrollStateChanged(int arg) {
						}
					});
		} else {
			// Keeps the stored index inside the new list: lastPage 4 with 3 new slides becomes 2.
			if (lastPage >= bannerList.size()) {
				lastPage = bannerList.size() - 1;
			}
			imageTitle.setText(bannerList.get(lastPage).getName());
			imageAdapter.refreshDatas(bannerList);
		}

		// Auto-scrolling runs only when the theme's control flag equals "1".
		if (null != themeStyle
				&& themeStyle.getControlChangeAuto().equals(String.valueOf("1"))) {
			Utils.refresh(viewPager, bannerList.size());
		}
	}

	/**
	 * Views are looked up by resource name through ResourceUtil using context, so onCreate must
	 * assign context before calling this. The intent stored here is read by requestDataSource.
	 */
	public void initView() {
		super.setLeftButton();
		this.intent = getIntent();
		this.themeStyle = BaseApplication.getInstance().getThemeStyle();
		this.volleyHttpClient = BaseApplication.getInstance()
				.getVolleyHttpClient();
		this.bannerLayout = (FrameLayout) findViewById(ResourceUtil.getId(
				context, "fl"));
		this.imageTitle = (TextView) findViewById(ResourceUtil
				.getId(context, "list_banner_title"));
		this.viewPager = (ViewPager) findViewById(ResourceUtil.getId(context,
				"list_banner_viewpager"));
		this.indicator = (CirclePageIndicator) findViewById(ResourceUtil.getId(
				context, "list_banner_viewpager_indicator"));
		// 让 ScrollView 把焦点交给 viewpager
		ScrollView scrollView = (ScrollView) findViewById(ResourceUtil.getId(
				context, "scrollview"));
		scrollView.requestChildFocus(viewPager, null);
		this.unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(
				context, "home_unexpected_layout"));
		this.mPullToRefreshView = (PullToRefreshView) findViewById(ResourceUtil
				.getId(context, "news_list_pull_refresh_view"));
		this.sinaNewsListView = (MyListView) findViewById(ResourceUtil.getId(
				context, "sina_news_listview"));
		this.sinaNewsListView.setOnItemClickListener(this);
		this.mPullToRefreshView.setOnHeaderRefreshListener(this);
		this.mPullToRefreshView.setOnFooterRefreshListener(this);
		if (null != themeStyle
				&& !TextUtils.isEmpty(themeStyle.getListbgcolor())) {
			sinaNewsListView.setBackgroundColor(Utils.getSimpleColor(themeStyle
					.getListbgcolor()));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(ResourceUtil.getLayoutId(this,
				"activity_sina_news_list"));
		super.onCreate(savedInstanceState);
		// Must come before initView, whose ResourceUtil lookups use this field.
		this.context = this;
		initView();
		requestDataSource();
	}

	@Override
	public void onErrorResponse(VolleyError e) {
		super.cancelProgress();
		completeRefresh();
		// A failed load-more rolls the page back so the next pull-up asks for the same page again:
		// currentPage 3 becomes 2. A refresh has already set it to 1.
		if (!isRefresh && currentPage > 1) {
			currentPage--;
		}
		// If nothing has been loaded yet, the error image and message replace the list; otherwise
		// the list stays and only a toast is shown.
		if (this.totalRecords == 0) {
			setUnexpectedView(Utils.errorImg(e.mStatus),
					Utils.error(e.mStatus, this, e.message));
		} else {
			showToast(ResourceUtil.getStringId(context, "not_net"));
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// For example, with pageTotal 5 and currentPage 5 the footer animation stops and a "no
		// more page" toast appears without a request.
		if (pageTotal == 1 || currentPage == pageTotal) {
			this.mPullToRefreshView.onFooterRefreshComplete();
			super.showToast(ResourceUtil.getStringId(context, "no_more_page"));
		} else {
			this.currentPage++;
			requestDataSource();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// isRefresh makes the next non-empty reply clear both accumulator lists before page 1 is
		// added.
		this.currentPage = 1;
		isRefresh = true;
		requestDataSource();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ArticleListV2 articleList = (ArticleListV2) parent
				.getItemAtPosition(position);
		// Promotion items open the web activity with their promotion URL; other items open the
		// article detail activity with their id. Each target is resolved by class name, and it
		// starts only when the returned intent has a component.
		if (articleList.getType().equals("promotion")) {
			intent = Utils
					.intentEPortal(this, "com.evvovio.appplatform.news.ui.WebActivity");
			if (null != intent && null != intent.getComponent()) {
				intent.putExtra("webUrl", articleList.getPromotionUrl());
				intent.putExtra("parentname", getString(R.string.promote));
				startActivity(intent);
			}
		} else {
			intent = Utils.intentEPortal(this,
					"com.evvovio.appplatform.news.ui.ArticleDetailActivity");
			if (null != intent && null != intent.getComponent()) {
				intent.putExtra("articleId",
						String.valueOf(articleList.getArticleId()));
				intent.putExtra("parentname", articleList.getTitle());
				startActivity(intent);
			}
		}
	}

	@Override
	public void onResponse(Object result) {
		super.cancelProgress();
		completeRefresh();
		// Every server reply is treated as network data; TYPE_CACHE never reaches setCommonAdapter
		// from here.
		response(result, TYPE_NET);
	}

	public void requestDataSource() {
		// The extras are read again on every request, so each page uses the same typeId, navId and
		// title.
		this.typeId = this.intent.getIntExtra("typeId", 0);
		this.navId = this.intent.getStringExtra("navId");
		this.topTitle = this.intent.getStringExtra("parentname");
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=WapIndex&a=getArticleListV2");
		Map<String, String> params = new HashMap<String, String>();
		params.put("typeId", String.valueOf(typeId));
		params.put("navId", navId);
		// If the package lookup throws, adsAppId is left out of the parameters and the request
		// still goes ahead.
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA);
			params.put("adsAppId",
					appInfo.metaData.getString("SOOKINAD_CHANNEL"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		params.put("token", super.getString(ResourceUtil.getStringId(context,
				"Token")));
		params.put("imeiCode", SystemSetting.getDeviceId(this));
		params.put("adsToken", AppConfigure.getAppSec(this));
		// The counter is sent as it is, so callers change currentPage before calling; the page
		// size is fixed at 20 records.
		params.put("currentPage", String.valueOf(this.currentPage));
		params.put("pageRecords", String.valueOf(20));
		params.put("ordertype", ordertype);
		// Passing this as both listeners sends the parsed ArticleResultV2 to onResponse and any
		// failure to onErrorResponse.
		this.volleyHttpClient.getWithoutCache(url, ArticleResultV2.class, null,
				this, null, this, params);
	}
}

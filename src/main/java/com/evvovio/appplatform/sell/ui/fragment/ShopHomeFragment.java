/*
 * Shows the shop home screen: when its view is created it styles the title bar and requests the
 * mall main data from the server, passing itself as success, cache and error listener.
 * onCacheResponse only stores the cached result and sets hasCache. The screen is built when a
 * network response or error arrives. Both paths call initControl to inflate a header (search box,
 * banner pager, five module shortcuts, a "more" link), add it to the goods ListView, and then set
 * a GoodsAdapter over newsest. Header clicks and list row clicks open other activities built
 * through Utils.intentEPortal.
 */
package com.evvovio.appplatform.sell.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.sell.bean.Banner;
import com.evvovio.appplatform.sell.bean.ShopHomeResult;
import com.evvovio.appplatform.sell.ui.adapter.GoodsAdapter;
import com.evvovio.appplatform.sell.ui.adapter.ImageAdapter;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopHomeFragment extends HomeFragment implements View.OnClickListener,
		Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener {

	private List<Banner> banners = new ArrayList<Banner>();
	private GoodsAdapter adapter;
	/**
	 * Only onCacheResponse writes this field, and onErrorResponse reads it to rebuild the screen
	 * from cache; onResponse uses a local variable of the same name instead.
	 */
	private ShopHomeResult goodsItemList;
	private ImageAdapter imgAdapter;
	private ViewPager pager;
	private CirclePageIndicator indicator;
	/**
	 * Backs both the GoodsAdapter and the row click lookup, so each assignment must be followed by
	 * a new adapter to keep the two in step.
	 */
	private List<GoodsItem> newsest = new ArrayList<GoodsItem>();
	private ListView listView;
	private FrameLayout bannerLayout;
	private EditText searchKey;

	/**
	 * Requires listView to be set by onCreateView and the result's getMiandata() to be non-null;
	 * it does not set the adapter itself.
	 */
	private void initControl(ShopHomeResult goodsItemList) {
		View headView = LayoutInflater.from(getActivity()).inflate(
				ResourceUtil.getLayoutId(getActivity(), "shop_home_head"), null);

		bannerLayout = (FrameLayout) headView.findViewById(ResourceUtil
				.getId(getActivity(), "fl"));

		searchKey = (EditText) headView.findViewById(ResourceUtil.getId(
				getActivity(), "et_search_key"));
		headView.findViewById(
				ResourceUtil.getId(getActivity(), "search_btn"))
				.setOnClickListener(this);

		headView.findViewById(ResourceUtil.getId(getActivity(), "tv_goods_more"))
				.setOnClickListener(this);
		// 团购、领优惠券、秒杀、限时抢购、积分商城
		for (int i = 1; i <= 5; i++) {
			headView.findViewById(ResourceUtil.getId(getActivity(), "home_module_item_" + i)).setOnClickListener(this);
		}

		banners = goodsItemList.getMiandata().getBanners();
		// A null or empty banner list hides the whole banner frame, and pager, indicator and
		// imgAdapter are then left unassigned.
		if (banners == null || banners.isEmpty()) {
			bannerLayout.setVisibility(View.GONE);
		} else {
			pager = (ViewPager) headView.findViewById(ResourceUtil.getId(
					getActivity(), "pager"));
			indicator = (CirclePageIndicator) headView
					.findViewById(ResourceUtil.getId(getActivity(), "indicator"));
			imgAdapter = new ImageAdapter(getActivity(), banners);
			pager.setAdapter(imgAdapter);
			// Sets the limit to the banner count so that no banner page is dropped, e.g. 4 banners
			// give a limit of 4.
			pager.setOffscreenPageLimit(banners.size());
			indicator.setViewPager(pager);
			indicator.setCurrentItem(0);

			Utils.refresh(pager, banners.size());
		}

		// The header goes in before either caller sets the adapter, because older Android versions
		// reject addHeaderView once an adapter is set.
		listView.addHeaderView(headView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the header view
				if (position < 1) {
					return;
				}
				// The header shifts rows by one, so a tap at position 3 opens newsest.get(2).
				Intent intent = Utils.intentEPortal(getActivity(),
						"com.evvovio.appplatform.sell.ui.ProductDetailActivity");
				// intentEPortal may give null or an intent with no component, and the screen is
				// started only when both checks pass.
				if (intent != null && intent.getComponent() != null) {
					intent.putExtra("productbean",
							(Serializable) newsest.get(position - 1));
					intent.putExtra("activity_type", "common");
					startActivity(intent);
				}
			}
		});
	}

	private void requestNew() {
		// Both onResponse and onErrorResponse cancel this progress indicator.
		mActivity.showProgress();

		Map<String, String> header = new HashMap<String, String>();

		String url = Utils
				.createServerUrl("/index.php?g=Api&m=Shops&a=mallGetAppMainV2");
		header.put("token", BaseApplication.getInstance().getmToken());
		// The userid header is added only when a user object exists, while the token header is
		// always sent.
		if (BaseApplication.getInstance().getUser_2() != null) {
			header.put("userid", BaseApplication.getInstance().getUser_2()
					.getUserid());
		}

		BaseApplication.getInstance().getVolleyHttpClient()
				.get(url, ShopHomeResult.class, this, this, this, header);

	}

	@Override
	public void onCacheResponse(Object response) {

		// onErrorResponse reads this flag to choose between the cached screen and the error
		// layout.
		hasCache = true;
		goodsItemList = (ShopHomeResult) response;
		newsest = goodsItemList.getMiandata().getGoodsList();

	}

	@Override
	public void onClick(View v) {
		// Stays null unless a branch assigns it, and the single check at the end decides whether
		// anything is launched.
		Intent intent = null;
		if (v.getId() == ResourceUtil.getId(getActivity(), "tv_goods_more")){
			// 最新商品更多
			intent = Utils
					.intentEPortal(getActivity(),
							"com.evvovio.appplatform.sell.ui.SellCommonListActivity");
			if (intent != null && intent.getComponent() != null) {
				intent.putExtra("parentname", getString(ResourceUtil
						.getStringId(getActivity(), "more_new")));
				intent.putExtra("common_listview_type", 12);// 加载所有最新商品
			}
		} else if (v.getId() == ResourceUtil
				.getId(getActivity(), "home_module_item_1")){
			// 团购
			intent = Utils
					.intentEPortal(getActivity(),
							"com.evvovio.appplatform.sell.ui.TuanActivity");
			if (intent != null && intent.getComponent() != null) {
				intent.putExtra("parentname", getString(ResourceUtil
						.getStringId(getActivity(), "home_module_groupon")));
			}
		} else if (v.getId() == ResourceUtil
				.getId(getActivity(), "search_btn")){
			// 搜索
			String keyText = searchKey.getText().toString();
			// The keyword is not put in the intent; it is stored on the application instance
			// before the emptiness check, so an empty entry also overwrites the stored value.
			BaseApplication.getInstance().setTEXTKEY(keyText);
			if (!TextUtils.isEmpty(keyText)){
				intent = Utils.intentEPortal(
						getActivity(),
						"com.evvovio.appplatform.common.ui.SearchActivity");
				if (intent != null && intent.getComponent() != null) {
					intent.putExtra("searchType", "1");
				}
			} else{
				// With an empty keyword only this toast is shown, intent stays null, and nothing
				// is launched.
				Toast.makeText(
						getActivity(),
						ResourceUtil.getStringId(getActivity(),
								"key_not_null"),
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == ResourceUtil
				.getId(getActivity(), "home_module_item_2")){
			// 优惠券
			intent = Utils
					.intentEPortal(getActivity(),
							"com.evvovio.appplatform.sell.ui.SellCommonListActivity");
			if (intent != null && intent.getComponent() != null) {
				intent.putExtra(
						"parentname",
						getString(ResourceUtil.getStringId(getActivity(),
								"home_module_getcoupon")));
				intent.putExtra("common_listview_type", 16);// 加载特惠优惠券列表
			}
		} else if (v.getId() == ResourceUtil
				.getId(getActivity(), "home_module_item_3")){
			// 秒杀
			intent = Utils
					.intentEPortal(getActivity(),
							"com.evvovio.appplatform.sell.ui.SeckillActivity");
			if (intent != null && intent.getComponent() != null) {
				intent.putExtra("parentname", getString(ResourceUtil
						.getStringId(getActivity(), "home_module_spike")));
				// SeckillActivity serves both seckill and flash sale; only this activity_type
				// extra, "seckill" here and "flashSale" below, tells them apart.
				intent.putExtra("activity_type", "seckill");
			}
		} else if (v.getId() == ResourceUtil
				.getId(getActivity(), "home_module_item_4")){
			// 限时购
			intent = Utils
					.intentEPortal(getActivity(),
							"com.evvovio.appplatform.sell.ui.SeckillActivity");
			if (intent != null && intent.getComponent() != null) {
				intent.putExtra("parentname", getString(ResourceUtil
						.getStringId(getActivity(), "home_module_limitbuy")));
				intent.putExtra("activity_type", "flashSale");
			}
		} else if (v.getId() == ResourceUtil
				.getId(getActivity(), "home_module_item_5")){
			// 积分商城
			intent = Utils
					.intentEPortal(getActivity(),
							"com.evvovio.appplatform.sell.ui.ScoreProductActivity");
			if (intent != null && intent.getComponent() != null) {
				intent.putExtra("parentname", getString(ResourceUtil
						.getStringId(getActivity(), "home_module_score")));
			}
		}
		// Every branch, and an id matching none of them, ends here, so an intent without a
		// resolved component is dropped.
		if (intent != null && intent.getComponent() != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				ResourceUtil.getLayoutId(getActivity(), "shop_home"),
				container, false);
		listView = (ListView) view.findViewById(ResourceUtil.getId(
				getActivity(), "goods_list"));
		mTopLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(
				getActivity(), "common_title_layout"));
		mTitleText = (TextView) view.findViewById(ResourceUtil.getId(
				getActivity(), "tv_title"));
		mBack = (Button) view.findViewById(ResourceUtil.getId(getActivity(),
				"btn_title_left"));
		// A theme colour is applied only when themeStyle exists and that colour string is
		// non-empty; otherwise the layout's own colours remain.
		if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
			mTopLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle
					.getTitlebgcolor()));
		}
		if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlefontcolor())) {
			mTitleText.setTextColor((Utils.getSimpleColor(themeStyle
					.getTitlefontcolor())));
		}
		setLeftButton();
		setTitleText(ResourceUtil.getStringId(
				getActivity(), "into_store_review"));
		// The request runs each time the view is created, and the list is filled later from a
		// listener callback.
		requestNew();
		return view;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		mActivity.cancelProgress();
		// The progress indicator is cancelled before this check, so it is dismissed even when the
		// fragment is no longer attached.
		if (!isAdded()) {
			return;
		}
		// With cached data the error appears only as a toast and the screen is built from the
		// cached goodsItemList and newsest.
		if (hasCache) {
			Toast.makeText(mActivity,
					Utils.error(error.mStatus, getActivity(), error.message), Toast.LENGTH_SHORT).show();
			initControl(goodsItemList);
			adapter = new GoodsAdapter(getActivity(), newsest);
			listView.setAdapter(adapter);
		} else {
			// Without a cache nothing is built and the fallback layout is shown with the error.
			showUnexpectedLayout(error);
		}
	}

	@Override
	public void onResponse(Object response) {

		mActivity.cancelProgress();
		if (!isAdded()) {
			return;
		}

		// This local hides the field, so a network result never replaces the cached copy used by
		// the error path.
		ShopHomeResult goodsItemList = (ShopHomeResult) response;
		newsest = goodsItemList.getMiandata().getGoodsList();
		initControl(goodsItemList);
		adapter = new GoodsAdapter(getActivity(), newsest);
		listView.setAdapter(adapter);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}

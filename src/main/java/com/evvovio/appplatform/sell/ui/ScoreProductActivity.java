/*
 * Shows a grid of goods bought with points, loaded from a server one page at a time, with
 * pull-down to reload and pull-up to fetch the next page. onCreate binds the views and requests
 * the current page. The HTTP client then calls onResponse or onErrorResponse on this activity.
 * response() appends each page to an accumulated list, copies the server's paging info into the
 * fields, and passes that list to the grid adapter. The refresh gestures set currentPage and
 * isRefresh before requesting, and response() reads them on the next result.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.bean.GoodsItemList;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.sell.bean.SearchConditionBean;
import com.evvovio.appplatform.sell.utils.Utils;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 积分商品列表
 * 
 * */
public class ScoreProductActivity extends BaseActivity implements Response.Listener<Object>, Response.ErrorListener,
		PullToRefreshView.OnHeaderRefreshListener, Response.CacheListener<Object>,
		PullToRefreshView.OnFooterRefreshListener {
	private Context context;
	private ImageLoader imageloader;
	/**
	 * Passed to response() to choose which accumulated list receives the page.
	 */
	private static final int TYPE_CACHE = 1;
	private static final int TYPE_NET = 2;
	private PullToRefreshView mPullToRefreshView;
	private FrameLayout unexpectedLayout;
	private GridView gridView;
	private ProductAdapter productAdapter;
	private VolleyHttpClient volleyHttpClient;
	/**
	 * After the first network result the adapter holds this same list object, so clearing or
	 * adding to it changes what the grid shows.
	 */
	private final List<GoodsItem> goodsServerList = new ArrayList<GoodsItem>();
	private final List<GoodsItem> goodsCacheList = new ArrayList<GoodsItem>();

	/**
	 * Set by a pull-down refresh and cleared by the next response(), so only one result wipes the
	 * old items.
	 */
	private boolean isRefresh = false;

	private int currentPage = 1; // 当前页
	private int pageTotal = 1; // 总页数
	/**
	 * Stays 0 until a non-empty page arrives, which lets response() tell a truly empty catalogue
	 * from an empty later page.
	 */
	private int totalRecords = 0; // 总条数

	/**
	 * Merges one page into the shown goods: it clears first if a refresh is pending, then either
	 * shows the empty screen or appends the page and updates paging state.
	 */
	private void response(Object response, int cacheType) {
		GoodsItemList scoregoodslist = (GoodsItemList) response;
		List<GoodsItem> tmpList = scoregoodslist.getGoodsList();
		if (isRefresh) {
			goodsCacheList.clear();
			goodsServerList.clear();
			totalRecords = 0;
			// The adapter shares the cleared list, so it is notified at once to drop the old rows.
			if (productAdapter != null) {
				productAdapter.notifyDataSetChanged();
			}
			isRefresh = false;
		}

		if (tmpList == null || tmpList.isEmpty()) {
			// Only a network result shows the empty screen, and only when nothing has been loaded
			// yet; an empty later page leaves the existing items in place.
			if (cacheType == TYPE_NET && totalRecords == 0) {
				mPullToRefreshView.setVisibility(View.GONE);
				super.initUnexpectedLayout(unexpectedLayout, ResourceUtil.getDrawableId(context, "empty_content"),
						getString(ResourceUtil.getStringId(context, "no_goods_info")));
			}
		} else {
			PageInfo pageinfo = scoregoodslist.getPageinfo();
			// The server's values replace the local ones. For example, after loading page 2 of 3,
			// currentPage becomes 2, so a later pull-up asks for page 3.
			currentPage = pageinfo.getCurrentPage();
			pageTotal = pageinfo.getTotalPages();
			totalRecords = pageinfo.getTotalRecords();

			List<GoodsItem> goodslist = null;

			switch (cacheType) {
			case TYPE_CACHE:
				goodsCacheList.addAll(tmpList);
				goodslist = goodsCacheList;
				break;
			case TYPE_NET:
				goodsServerList.addAll(tmpList);
				goodslist = goodsServerList;
				break;
			}

			// The first non-empty page creates the adapter; later pages rebind it to the list and
			// notify.
			if (productAdapter == null) {
				productAdapter = new ProductAdapter(this, goodslist);
				gridView.setAdapter(productAdapter);
			} else {
				productAdapter.refresh(goodslist);
			}

			// Pull-up loading is turned off when the server reports a single page.
			if (pageTotal == 1) {
				mPullToRefreshView.setBottomRefresh(false);
			} else {
				mPullToRefreshView.setBottomRefresh(true);
			}
		}
		// Runs for both empty and non-empty results, so the progress shown by getScoreGoodsList is
		// dismissed either way.
		super.cancelProgress();
	}

	/**
	 * 获取积分商品列表
	 * */
	public void getScoreGoodsList() {
		// Asks for page currentPage, 8 items per page, newest release first. Callers set
		// currentPage before calling, and the result arrives in onResponse or onErrorResponse.
		super.showProgress();
		SearchConditionBean searchbean = new SearchConditionBean();
		searchbean.setToken(BaseApplication.getInstance().getmToken());
		searchbean.setFunction("integration");
		searchbean.setSorttype("releasetime");
		searchbean.setSort("desc");
		searchbean.setPagenow(currentPage); // 页码，第几页
		searchbean.setPagecount(8); // 每页显示的数量，
		Map<String, String> encryptMap = new HashMap<String, String>();
		String url = Utils.createServerUrl("/index.php?g=Api&m=Shops&a=mallGetGoodListV2");
		// The user id is sent only when a user object is present.
		if (BaseApplication.getInstance().getUser_2() != null) {
			encryptMap.put("userid", BaseApplication.getInstance().getUser_2().getUserid());
		}
		encryptMap.put("params", Utils.searchBeanToJson(searchbean));
		// This activity acts as the response, error and cache listener for the request.
		volleyHttpClient.post(url, GoodsItemList.class, null, encryptMap, this, this, this, true);
	}

	public void initializeView() {
		imageloader = BaseApplication.getInstance().getImageLoader();
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		setLeftButton();
		setTitleText(getIntent().getStringExtra("parentname"));
		// The view ids are looked up by name through ResourceUtil, so context must already be set,
		// which onCreate does before calling here.
		mPullToRefreshView = (PullToRefreshView) findViewById(ResourceUtil.getId(context, "score_pull_refresh_view"));
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(context, "unexpected_layout"));
		gridView = (GridView) findViewById(ResourceUtil.getId(context, "score_group_gridview"));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				GoodsItem goodsitem = (GoodsItem) parent.getItemAtPosition(position);
				// The tapped item is handed to the product detail screen tagged as coming from the
				// points mall. The tap is ignored when no intent or target component can be
				// resolved.
				if (goodsitem != null) {
					Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
					if (intent != null && intent.getComponent() != null) {
						intent.putExtra("productbean", goodsitem);
						intent.putExtra("activity_type", "integralMall");
						startActivity(intent);
					}
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(this, "activity_scoreproduct"));
		super.onCreate(savedInstanceState);
		// Assigned before initializeView because every resource lookup there uses it.
		context=this;
		initializeView();
		getScoreGoodsList();
	}

	/**
	 * Renders each item with its picture, title, points and a struck-through market price. The
	 * list it holds is replaced, not copied, by refresh.
	 */
	class ProductAdapter extends BaseAdapter {
		private List<GoodsItem> mGoodsList;
		private final Context mContext;

		public ProductAdapter(Context context, List<GoodsItem> goodslist) {
			this.mContext = context;
			this.mGoodsList = goodslist;
		}

		public void refresh(List<GoodsItem> goodsList) {
			this.mGoodsList = goodsList;
			notifyDataSetChanged();
		}

		public void appended(List<GoodsItem> goodslist) {

			this.mGoodsList.addAll(goodslist);
			notifyDataSetChanged();

		}

		@Override
		public int getCount() {
			return mGoodsList.size();
		}

		@Override
		public GoodsItem getItem(int position) {
			return mGoodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			GoodsItem bean = getItem(position);
			// New rows inflate the item layout and cache their child views in a ViewHolder tag;
			// recycled rows reuse that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "score_product_item"), null);
				holder.imageView = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "iv_product_picture"));
				holder.mTvProdectPrice = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_product_price_delete"));
				holder.mTvProductInte = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_product_inte"));
				holder.mTvProductTitle = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "product_title"));

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Formats the price to two decimals, for example 12.5 becomes "12.50" and 0.5 becomes
			// "0.50".
			DecimalFormat df = new DecimalFormat("##0.00");
			imageloader.displayImage(Utils.appendUrl(bean.getImgUrl()), holder.imageView);
			holder.mTvProductTitle.setText(bean.getName());
			holder.mTvProductInte.setText(String.valueOf(bean.getIntegration()) + " " + getString(ResourceUtil.getStringId(mContext, "integral")));
			holder.mTvProdectPrice.setText(String.format(mContext.getString(ResourceUtil.getStringId(mContext, "group_good_price")),
					df.format(bean.getMarketPrice())));
			// setFlags replaces the paint's flags with strike-through alone, rather than adding it
			// to the existing flags.
			holder.mTvProdectPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			return convertView;
		}

		class ViewHolder {
			private ImageView imageView;
			private TextView mTvProductTitle;
			private TextView mTvProductInte;
			private TextView mTvProdectPrice;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down always reloads from page 1, and isRefresh makes the next response() discard
		// the items already shown.
		currentPage = 1;
		isRefresh = true;
		getScoreGoodsList(); // 顶部下拉刷新，只取第一页

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Stops when the last page is already loaded. For example, with pageTotal 3 and
		// currentPage 3 it only shows a toast.
		if (pageTotal == 1 || currentPage == pageTotal) {
			mPullToRefreshView.onFooterRefreshComplete();
			super.showToast(ResourceUtil.getStringId(context, "no_more_page"));
		} else {
			currentPage = currentPage + 1;
			getScoreGoodsList();
		}
	}

	@Override
	public void onCacheResponse(Object response) {
	}

	@Override
	public void onResponse(Object response) {
		// Both indicators are stopped because the response does not record which gesture started
		// it.
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete();
		response(response, TYPE_NET);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.cancelProgress();
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete();
		// Any failure hides the list and shows an image and message chosen from the error status.
		mPullToRefreshView.setVisibility(View.GONE);
		super.initUnexpectedLayout(unexpectedLayout, Utils.errorImg(error.mStatus), Utils.error(error.mStatus, this, error.message));
	}

}

/*
 * Shows a product search screen: a cloud of hot keywords fetched from the server, a search box
 * with a brand filter, and a pull-to-refresh result list. A keyword comes from typing, from
 * tapping a hot keyword, or from a preset text key on the application object, and each path ends
 * in searchShop. searchShop posts the query held in searchBean; onResponse and onErrorResponse
 * receive the reply and update the shared paging state and resultList. Pull-down reloads page one,
 * and pull-up asks for the next page until pageTotal is reached.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodBrand;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.bean.GoodsItemList;
import com.evvovio.appplatform.common.bean.HotKeyWord;
import com.evvovio.appplatform.common.bean.HotKeyWordList;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.appplatform.common.bean.SearchConditionBean;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.ui.adapter.GoodsAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.KeywordsFlow;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索商品
 * 
 */
public class SearchShopFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, Response.Listener<Object>, Response.CacheListener<Object>,
		Response.ErrorListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/** 宿主Activity */
	private BaseActivity mActivity;

	/** HTTP访问 */
	private VolleyHttpClient volleyHttpClient;

	/** 热门关键词 */
	private KeywordsFlow keyword;

	/** 关键词 */
	private List<HotKeyWord> keywords;

	/** 输入的关键字 */
	private String currKeyword;

	/** 输入的关键字 */
	private EditText keyWordText;
	
	/**
	 * Container for the search results; it is shown while a search is active and hidden when the
	 * hot keyword cloud is shown.
	 */
	private FrameLayout resultlayout;
	
	/**
	 * Panel for the empty-result or error message, filled in by initUnexpectedLayout.
	 */
	private FrameLayout unexpected;

	/**
	 * Clear button; it is visible only while the search box holds non-blank text.
	 */
	private Button clear;

	/** 品牌选择 */
	private TextView brand;

	/** 搜索按钮 */
	private Button search;

	/**
	 * Wraps the result list; its header and footer pulls call back into onHeaderRefresh and
	 * onFooterRefresh.
	 */
	private PullToRefreshView mPullToRefreshView;

	/** 搜索结果列表 */
	private ListView resultListView;

	/** 搜索结果适配器 */
	private GoodsAdapter resultAdapter;

	/** 搜索结果数据 */
	private final List<GoodsItem> resultList = new ArrayList<GoodsItem>();
	
	/**
	 * One-based page number sent with the next request; after each successful reply setPageInfo
	 * overwrites it with the server's page number.
	 */
	private int currentPage = 1;
	
	/**
	 * Total page count reported by the server; a value of 1 turns off the footer load.
	 */
	private int pageTotal = 1;
	
	/**
	 * Query sent to the server. searchShop fills in the keyword, token and paging, and
	 * onActivityResult fills in the brand.
	 */
	private SearchConditionBean searchBean;

	/**
	 * Fails fast when the host is not a BaseActivity, because progress dialogs and toasts go
	 * through mActivity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mActivity = (BaseActivity) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must extends BaseActivity");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Points the application's shared context at this host activity; onResume does the same
		// again after the fragment returns to the foreground.
		BaseApplication.getInstance().setmContext(getActivity());
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.search_shop, container, false);

		initView(rootView);

		// A non-empty preset key skips the hot keyword request and searches for that key straight
		// away.
		String textKey = BaseApplication.getInstance().getTEXTKEY();
		if (textKey.isEmpty()) {
			// 初始化关键条目
			initControl();

		} else {
			resultlayout.setVisibility(View.VISIBLE);
			keyword.setVisibility(View.GONE);
			currKeyword = textKey;
			keyWordText.setText(currKeyword);
			searchShop();
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		BaseApplication.getInstance().setmContext(getActivity());
	}

	/**
	 * 清空传入的搜索关键字
	 */
	@Override
	public void onPause() {
		super.onPause();

		// Clears the preset key so that it is applied only once and is not searched again when the
		// view is next created.
		BaseApplication.getInstance().setTEXTKEY("");
	}

	/**
	 * Activity返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The request code matches the one used in onClick for brand selection. The chosen brand
		// is stored in searchBean and is sent with the next search.
		case 10002://品牌
			if (null != data) {
				GoodBrand brandBean = (GoodBrand) data.getExtras()
						.getSerializable("brandbean");

				searchBean.setBrandId(brandBean.getId());
				searchBean.setBrandName(brandBean.getName());

				brand.setText(brandBean.getName());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Looks up the views and wires their listeners. It also creates searchBean, so it must run
	 * before any search or brand result.
	 */
	private void initView(View parent) {
		// HTTP访问生成
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();

		/** 品牌选择 */
		brand = (TextView) parent.findViewById(R.id.brand_key);
		brand.setOnClickListener(this);
		
		searchBean = new SearchConditionBean();

		keyWordText = (EditText) parent.findViewById(R.id.search_edit);

		clear = (Button) parent.findViewById(R.id.search_clear);
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keyWordText.setText("");
			}
		});

		search = (Button) parent.findViewById(R.id.search_btn);
		search.setOnClickListener(this);

		keyword = (KeywordsFlow) parent.findViewById(R.id.search_keyword);
		keyword.setLongTear(getString(R.string.omit));
		
		resultlayout = (FrameLayout) parent.findViewById(R.id.search_return_layout);
		mPullToRefreshView = (PullToRefreshView) parent.findViewById(R.id.search_list_pull_refresh_view);
		// 设置 listView 刷新监听
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);

		resultListView = (ListView) parent
				.findViewById(R.id.search_result_listview);

		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
					long id) {
				// Opens the product detail screen by class name, passing the tapped GoodsItem. If
				// no intent or component can be resolved, nothing happens.
				Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
				if (intent == null || intent.getComponent() == null) {
					return ;
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("productbean", (Serializable) resultList.get(position));
				intent.putExtra("activity_type", "common");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		unexpected = (FrameLayout) parent.findViewById(R.id.empty_result);

		keyWordText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box hides the results and brings back the keyword cloud, so
				// clearing the text ends the current search view.
				if (keyWordText.getText().toString().trim().length() > 0) {
					clear.setVisibility(View.VISIBLE);
				} else {
					clear.setVisibility(View.GONE);
					resultlayout.setVisibility(View.GONE);
					keyword.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			// A blank keyword shows a toast and sends no request. Otherwise the old results are
			// cleared and paging is reset, so the new query starts at page 1.
			currKeyword = keyWordText.getText().toString().trim();

			if (TextUtils.isEmpty(currKeyword)) {
				Toast.makeText(getActivity(),
						getActivity().getString(R.string.search_empty),
						Toast.LENGTH_SHORT).show();
				return;
			}

			resultList.clear();
			if (resultAdapter != null) {
				resultAdapter.notifyDataSetChanged();
			}
			
			resultlayout.setVisibility(View.VISIBLE);
			keyword.setVisibility(View.GONE);
			
			currentPage = 1;
			pageTotal = 1;
			
			searchShop();
			break;
		case R.id.brand_key:
			// Opens the brand picker for a result; the answer comes back through onActivityResult
			// with code 10002.
			Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SelectedListActivity");
			if (intent != null && intent.getComponent() != null) {
				intent.putExtra("parentname", getString(R.string.brand_title));
				startActivityForResult(intent, 10002);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化关键条目
	 */
	private void initControl() {

		// Fetches the hot keywords with the session token. This fragment is passed as the cache
		// listener, and successful replies go to showHot.
		mActivity.showProgress();

		Map<String, String> params = new HashMap<String, String>();
		String firstPageURL = Utils
				.createServerUrl("/index.php?g=Api&m=Shops&a=mall_gethotkeyword");

		params.put("token", BaseApplication.getInstance().getmToken());

		volleyHttpClient.get(firstPageURL, HotKeyWordList.class,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						mActivity.cancelProgress();

						showHot(response);
					}
				}, this, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mActivity.cancelProgress();
						mActivity.showToast(Utils.error(error.mStatus, getActivity(), error.message));
					}
				}, params);
	}

	/**
	 * 显示热词
	 */
	public void showHot(Object response) {
		HotKeyWordList list = (HotKeyWordList) response;
		// A result of 1 marks success; any other value shows the server's error text as a toast.
		if (1 == list.getResult()) {
			// The static index map is cleared before the new keywords are fed in, so lookups in
			// the click handler match only the current set.
			KeywordsFlow.INDEX_NAME.clear();
			keywords = list.getKeywordslist();
			// Sorts the keywords by HotKeyWord's natural order before they are fed in.
			Collections.sort(keywords);
			keyword.rubKeywords();
			int count = keywords.size();
			for (int i = 0; i < count; i++) {
				keyword.feedKeyword(keywords.get(i).getName());
			}

			keyword.setDuration(1000l);
			keyword.setOnItemClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tapped view's text is used as a key into KeywordsFlow.INDEX_NAME. The
					// mapped value is put into the search box, and that text becomes the keyword.
					currKeyword = ((TextView) v).getText().toString();
					keyWordText
							.setText(KeywordsFlow.INDEX_NAME.get(currKeyword));
					currKeyword = keyWordText.getText().toString();
					
					resultList.clear();
					if (resultAdapter != null) {
						resultAdapter.notifyDataSetChanged();
					}
					resultlayout.setVisibility(View.VISIBLE);
					keyword.setVisibility(View.GONE);
					currentPage = 1;
					pageTotal = 1;
					searchShop();
				}
			});
			keyword.go2Show(1);
		} else {
			Toast.makeText(getActivity(), list.getError(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 搜索商品列表
	 */
	private void searchShop() {
		// Builds one page request: the keyword, the token, page currentPage and a page size of 8,
		// serialized as JSON under "params". A userid is added only when a user is present. This
		// fragment receives both the success and the error callback.
		mActivity.showProgress(R.string.searching);

		Map<String, String> params = new HashMap<String, String>();
		String firstPageURL = Utils
				.createServerUrl("/index.php?g=Api&m=Shops&a=mallGetGoodListV2");

	    searchBean.setKey(currKeyword);
	    searchBean.setToken(BaseApplication.getInstance().getmToken());
	    searchBean.setPagenow(currentPage);
	    searchBean.setPagecount(8);
	    
		if (BaseApplication.getInstance().getUser_2() != null) {
			params.put("userid", BaseApplication.getInstance().getUser_2()
					.getUserid());
		}
		params.put("params", Utils.searchBeanToJson(searchBean));
		volleyHttpClient.post(firstPageURL, GoodsItemList.class, null, params,
				this, null, this, false);
	}

	// 刷新和加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Stops when there is only one page or the last page is loaded. For example, with
		// pageTotal 3 and currentPage 2, the page number becomes 3 and a request goes out; the
		// next pull then shows the no-more-pages toast.
		if (pageTotal == 1 || currentPage == pageTotal) {
			mPullToRefreshView.onFooterRefreshComplete();
			Toast.makeText(getActivity(), R.string.no_more_page,
					Toast.LENGTH_SHORT).show();
			return;
		}
		currentPage++;
		searchShop();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads from page 1. Because currentPage is 1, onResponse clears the list before adding
		// the reply, so the list is replaced rather than appended to.
		currentPage = 1;
		searchShop();
		
	}

	@Override
	public void onResponse(Object response) {
		// Both refresh indicators are ended, whichever one started the request.
		mActivity.cancelProgress();
		// 刷新和加载完成
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete();

		GoodsItemList responseData = (GoodsItemList) response;
		// Paging is updated before the page check below, so the page-1 clear uses the page number
		// reported by the server.
		setPageInfo(responseData.getPageinfo());
		
		List<GoodsItem> goodsList = responseData.getGoodsList();
		// An empty page hides the list and shows the empty panel but leaves resultList unchanged.
		if (goodsList.isEmpty()) {
			mPullToRefreshView.setVisibility(View.GONE);
			initUnexpectedLayout(unexpected, R.drawable.empty_content, getActivity().getString(R.string.no_search_data));
		} else {
			// After a non-empty result the brand label and the brand filter are reset, so the next
			// search runs without a brand until one is picked again.
			brand.setText(R.string.selection_title);
			searchBean.setBrandId("");
			searchBean.setBrandName("");
			
			mPullToRefreshView.setVisibility(View.VISIBLE);
			unexpected.setVisibility(View.GONE);
			if (currentPage == 1) {
				resultList.clear();
			}
			
			resultList.addAll(goodsList);
			if (resultAdapter == null) {
				resultAdapter = new GoodsAdapter(getActivity(), resultList);
				resultListView.setAdapter(resultAdapter);
			} else {
				resultAdapter.refreshData(resultList);
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		mActivity.cancelProgress();
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete();
		// Error details replace the list only when nothing has been loaded yet; otherwise the
		// results already shown stay visible.
		if (resultList.isEmpty()) {
			mPullToRefreshView.setVisibility(View.GONE);
			initUnexpectedLayout(unexpected, Utils.errorImg(error.mStatus),
					Utils.error(error.mStatus, getActivity(), error.message));
		}
	}
	
	/**
	 * Fills the shared panel with an image and a message and makes it visible; callers hide the
	 * list themselves.
	 */
	public void initUnexpectedLayout(FrameLayout layout, int resId, String errorStr) {
		ImageView img = (ImageView) layout.findViewById(R.id.empty_img);
		img.setImageResource(resId);
		TextView content = (TextView) layout.findViewById(R.id.empty_title);
		content.setText(errorStr);
		layout.setVisibility(View.VISIBLE);
	}
	
	private void setPageInfo(PageInfo pageInfo) {
		// A missing page info keeps the previous paging values, but the footer switch below still
		// applies.
		if (pageInfo != null) {
			currentPage = pageInfo.getCurrentPage();
			pageTotal = pageInfo.getTotalPages();
		}
		
		if (pageTotal == 1) {
			mPullToRefreshView.setBottomRefresh(false);
		} else {
			mPullToRefreshView.setBottomRefresh(true);
		}
	}

	/**
	 * Cached hot keyword replies are ignored; only network responses are used.
	 */
	@Override
	public void onCacheResponse(Object cachedResponse) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
		// Puts the clicked item, read as a String, into the search box without starting a search.
		String key = (String) adapterView.getItemAtPosition(position);
		keyWordText.setText(key);
	}

}

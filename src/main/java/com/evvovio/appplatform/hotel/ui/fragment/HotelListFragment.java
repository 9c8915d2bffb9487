/*
 * Shows a paged, pull-to-refresh list of the signed-in user's hotel orders inside a host that must
 * be a BaseActivity. onCreateView wires the views, then initControl reads the list type from the
 * arguments and requests a page; only type 9 sends a request, and any other type shows a toast and
 * finishes the host. Cached and network replies both pass through response and filledData, which
 * update the paging fields and append items to separate cache and server lists behind one
 * reflectively built adapter. A header pull resets to page 1 and sets isRefresh so the next batch
 * clears both lists; a footer pull advances currentPage, and onErrorResponse rolls that back if
 * the request fails.
 */
package com.evvovio.appplatform.hotel.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.DevelopListView;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.hotel.bean.HotelOrder;
import com.evvovio.appplatform.hotel.bean.ListOrderInfoGroup;
import com.evvovio.appplatform.hotel.ui.adapter.HotelOrderAdapter;
import com.evvovio.appplatform.news.ui.adapter.MessageAdapter;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelListFragment extends Fragment implements
		Response.Listener<Object>, Response.CacheListener<Object>,
		Response.ErrorListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {
	/**
	 * Tags where a batch came from: cache batches are appended to generalListCache and network
	 * batches to generalListServer.
	 */
	private static final int TYPE_CACHE = 1;
	private static final int TYPE_NET = 2;
	private BaseActivity mActivity;
	private VolleyHttpClient volleyHttpClient;
	private PageInfo pageinfo;
	private BaseListAdapter listAdapter;
	private FrameLayout frameLayout;
	private Bundle bundle;
	/**
	 * The adapter is built on whichever list the first batch filled, and later batches pass their
	 * own list to refreshData, so the screen shows the source that answered last.
	 */
	private final List<?> generalListServer = new ArrayList<Object>();
	private final List<?> generalListCache = new ArrayList<Object>();
	/**
	 * The paging fields are overwritten from each reply's PageInfo; currentPage is also advanced
	 * by onFooterRefresh before its request and decremented again on failure.
	 */
	private int currentPage = 1;
	private int pageTotal = 1;
	private int totalRecords = 0;
	/**
	 * Set by onHeaderRefresh and refreshOrder, and cleared only in setCommonAdapter, so a failed
	 * refresh leaves it set and the next non-empty batch still wipes both lists first.
	 */
	private boolean isRefresh = false;
	private PullToRefreshView mPullToRefreshView;
	private DevelopListView commonListView;
	/**
	 * Read from the "common_listview_type" argument with default 0; requests, replies and item
	 * clicks handle only 9, and onClick checks for 5.
	 */
	private int listType;
	private FrameLayout unexpectedLayout;
	private MessageAdapter messageAdapter;

	/**
	 * Ends both spinners because a reply cannot tell whether a header or a footer pull started it.
	 */
	private void completeRefresh() {
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@SuppressWarnings("rawtypes")
	private void filledData(List<?> list, Class<?> clz, int type, int res) {
		setPageInfo(pageinfo);
		if (list.isEmpty()) {
			if (type == TYPE_NET && totalRecords == 0) {
				setUnexpectedView(
						ResourceUtil.getDrawableId(getActivity(),
								"empty_content"), getString(res));
			}
		} else {
			mActivity.cancelProgress();
			setCommonAdapter(type, list, clz);
		}
	}

	/**
	 * Needs non-null arguments and must run after initView, because the request uses the HTTP
	 * client and the views set up there; the first request goes out with currentPage 1.
	 */
	private void initControl() {
		bundle = getArguments();
		listType = bundle.getInt("common_listview_type", 0);
		mActivity.showProgress(true);
		requestDataSource();
	}

	/**
	 * Looks up the shared HTTP client and the three views by resource name and makes this fragment
	 * the click, header and footer listener.
	 */
	private void initView(View view) {
		ThemeStyle themeStyle = BaseApplication.getInstance().getThemeStyle();
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		frameLayout = new FrameLayout(mActivity);
		unexpectedLayout = (FrameLayout) view
				.findViewById(ResourceUtil.getId(getActivity(),
						"unexpected_layout"));
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(ResourceUtil.getId(getActivity(),
						"fragment_list_pull_refresh_view"));
		commonListView = ((DevelopListView) view.findViewById(ResourceUtil
				.getId(getActivity(), "fragment_listview")));
		commonListView.setOnItemClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// The theme's list background color is applied only when the theme exists and its color
		// string is non-empty.
		if (themeStyle != null) {
			if (!TextUtils.isEmpty(themeStyle.getListbgcolor())) {
				commonListView.setBackgroundColor(Utils
						.getSimpleColor(themeStyle.getListbgcolor()));
			}
		}
		// The empty FrameLayout becomes a list header here, before setCommonAdapter sets any
		// adapter; onItemClick uses parent.getItemAtPosition to turn a clicked position into an
		// order.
		commonListView.addHeaderView(frameLayout);
	}

	private void requestDataSource() {
		switch (listType) {
		// Type 9 is the only list type with a data source here.
		case 9:
			requestHotelOrder();
			break;
		default:
			mActivity.showToast(ResourceUtil.getStringId(getActivity(),
					"param_error"));
			mActivity.finish();
			break;
		}
	}

	/**
	 * Posts the token, user id, current page and trade status; the reply is parsed as HotelOrder
	 * and returned to this fragment through onResponse, onCacheResponse or onErrorResponse.
	 */
	private void requestHotelOrder() {
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=Hotel&a=myOrders");
		// Bundle.getInt returns 0 when "tradeStatus" is absent, so that status is sent.
		int tradeStatus = bundle.getInt("tradeStatus");
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("currentPage", String.valueOf(currentPage));
		params.put("userId", BaseApplication.getInstance().getUser_2().getUserid());
		params.put("tradeStatus", String.valueOf(tradeStatus));
		volleyHttpClient.post(url, HotelOrder.class, null, params, this, this,
				this, false);
	}

	@SuppressWarnings("unchecked")
	private void response(Object response, int type) {
		switch (listType) {
		case 9:
			HotelOrder detail = (HotelOrder) response;
			List<ListOrderInfoGroup> ll = detail.getList();
			pageinfo = detail.getPage();
			filledData(ll, HotelOrderAdapter.class, type,
					ResourceUtil.getStringId(getActivity(), "hotel_order_empty"));
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private void setCommonAdapter(int type, List list, Class<?> cls) {
		if (isRefresh) {
			generalListServer.clear();
			generalListCache.clear();
			isRefresh = false;
		}
		List datas = null;
		switch (type) {
		case TYPE_CACHE:
			generalListCache.addAll(list);
			datas = generalListCache;
			break;
		case TYPE_NET:
			generalListServer.addAll(list);
			datas = generalListServer;
			break;
		}
		if (listAdapter == null) {
			try {
				listAdapter = (BaseListAdapter) cls.getDeclaredConstructor(
						new Class[] { Context.class, List.class })
						.newInstance(new Object[] { mActivity, datas });
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (Fragment.InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (java.lang.InstantiationException e) {
				e.printStackTrace();
			}
			commonListView.setAdapter(listAdapter);
		} else {
			listAdapter.refreshData(datas);
		}
	}

	/**
	 * A null PageInfo keeps the previous values. Footer loading is enabled only when the total
	 * differs from 1; for example, totalPages 3 turns it on, and totalPages 1 turns it off.
	 */
	private void setPageInfo(PageInfo pageinfo) {
		if (pageinfo != null) {
			currentPage = pageinfo.getCurrentPage();
			pageTotal = pageinfo.getTotalPages();
			totalRecords = pageinfo.getTotalRecords();
		}
		if (pageTotal == 1) {
			mPullToRefreshView.setBottomRefresh(false);
		} else {
			mPullToRefreshView.setBottomRefresh(true);
		}
	}

	/**
	 * Hides the whole pull-to-refresh list and lets the host fill unexpectedLayout with the given
	 * image and message.
	 */
	private void setUnexpectedView(int resId, String msg) {
		mPullToRefreshView.setVisibility(View.GONE);
		mActivity.initUnexpectedLayout(unexpectedLayout, resId, msg);
	}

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
	public void onCacheResponse(Object response) {
		response(response, TYPE_CACHE);
	}

	/**
	 * Every click goes to the host first; the title-right button's edit toggle below applies only
	 * when listType is 5.
	 */
	public void onClick(View v) {
		mActivity.onClick(v);
		if (v.getId() == ResourceUtil.getId(getActivity(), "tv_title_right")) {
			switch (listType) {
			case 5:
				TextView textView = (TextView) v;
				messageAdapter.setEditMode(!messageAdapter.isEditMode());
				if (messageAdapter.isEditMode()) {
					textView.setText(ResourceUtil.getStringId(getActivity(),
							"pushmessage_finish"));
				} else {
					textView.setText(ResourceUtil.getStringId(getActivity(),
							"pushmessage_edit"));
				}
				messageAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this fragment's activity as the application context; onResume does it again
		// when the screen returns to the front.
		BaseApplication.getInstance().setmContext(getActivity());
	}

	/**
	 * initView must run before initControl, since the first request needs the client and the views
	 * it sets up.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				ResourceUtil.getLayoutId(getActivity(), "fragment_listview"),
				container, false);
		initView(view);
		initControl();
		return view;
	}

	/**
	 * On a failed footer pull the page is rolled back: at page 2, a pull sets 3, the failure
	 * restores 2, and the next pull asks for 3 again. A refresh is already at page 1. With no
	 * records loaded yet, a full error view built from the status replaces the list; otherwise a
	 * toast keeps the current rows.
	 */
	public void onErrorResponse(VolleyError error) {
		mActivity.cancelProgress();
		completeRefresh();
		if (!isRefresh && currentPage > 1) {
			currentPage--;
		}
		if (totalRecords == 0) {
			setUnexpectedView(Utils.errorImg(error.mStatus),
					Utils.error(error.mStatus, getActivity(), error.message));
		} else {
			mActivity.showToast(ResourceUtil.getStringId(getActivity(),
					"not_net"));
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Stops when there is only one page or the last page is loaded; for example, pageTotal 3
		// and currentPage 3 end the spinner and show the no-more-pages toast.
		if (pageTotal == 1 || currentPage == pageTotal) {
			mPullToRefreshView.onFooterRefreshComplete();
			mActivity.showToast(ResourceUtil.getStringId(getActivity(),
					"no_more_page"));
		} else {
			currentPage++;
			requestDataSource();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Restarts from page 1; the rows are cleared only when the reply arrives, so the old list
		// stays visible meanwhile.
		currentPage = 1;
		isRefresh = true;
		requestDataSource();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (listType) {
		case 9:
			// The item is looked up through the parent, which accounts for the header view added
			// in initView.
			ListOrderInfoGroup info = (ListOrderInfoGroup) parent
					.getItemAtPosition(position);
			Intent intent = Utils.intentEPortal(mActivity,
					"com.evvovio.appplatform.hotel.ui.HotelOrderDetailActivity");
			// If the detail screen cannot be resolved by class name, the click is ignored.
			if ((intent == null) || (intent.getComponent() == null)) {
				break;
			}
			intent.putExtra("orderId", info.getId());
			intent.putExtra("tradeStatus", info.getTradeStatus());
			// Opens the detail screen with the order id and trade status, under request code 1001.
			mActivity.startActivityForResult(intent, 1001);
			break;
		default:
			break;
		}
	}

	/**
	 * Hides progress and ends both spinners before the reply is processed as network data.
	 */
	public void onResponse(Object response) {
		mActivity.cancelProgress();
		completeRefresh();
		response(response, TYPE_NET);
	}

	public void onResume() {
		super.onResume();
		BaseApplication.getInstance().setmContext(getActivity());
	}

	/**
	 * Reloads page 1 of hotel orders directly, without the listType dispatch in requestDataSource.
	 */
	public void refreshOrder() {
		currentPage = 1;
		isRefresh = true;
		requestHotelOrder();
	}
}

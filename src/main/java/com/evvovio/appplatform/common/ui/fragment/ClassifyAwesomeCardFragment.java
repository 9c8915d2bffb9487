/*
 * Shows one category as a pull-to-refresh list: a category whose tag is the article-list tag loads
 * its articles page by page, and any other category loads its sub-categories in one reply.
 * newInstance puts the category into the arguments, onCreate reads it back and fixes the mode, and
 * onCreateView wires the views and fires the first request. Cached and network replies both pass
 * through fillData, which fills the shared lists and attaches the right adapter; showContent then
 * picks between the list and the empty or error panel. Header pulls, the retry button and footer
 * paging reset or advance currentPage and call requestData again.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.appplatform.common.ui.adapter.PartAdapter;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.news.bean.ArticleList;
import com.evvovio.appplatform.news.bean.ArticleResult;
import com.evvovio.appplatform.news.ui.adapter.ArticleAdapter;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网易风格首页中一个分类的页面: 文章列表分类(tag 4)显示其文章, 其余显示其子分类
 */
public class ClassifyAwesomeCardFragment extends Fragment implements Response.Listener<Object>,
		Response.CacheListener<Object>, Response.ErrorListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Bundle key used by both newInstance and onCreate; the two must agree for the category to be
	 * found.
	 */
	private static final String ARG_CATEGORY = "category";

	/** 分类tag: 文章列表 */
	private static final String TAG_ARTICLE_LIST = "4";

	private Category category;
	/**
	 * Set once from the category tag. It picks the endpoint, the response class and how replies
	 * are merged.
	 */
	private boolean articleMode;

	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	private FrameLayout unexpectedLayout;
	private Button btnview;

	/**
	 * Owned by the fragment and given to the adapters; fillData clears and refills these lists in
	 * place instead of replacing them.
	 */
	private final List<Category> categories = new ArrayList<Category>();
	private final List<ArticleList> articles = new ArrayList<ArticleList>();
	private PartAdapter categoryAdapter;
	private ArticleAdapter articleAdapter;

	/**
	 * One-based page sent to the server and overwritten by the server's page info. pageTotal stays
	 * 1 until a reply says otherwise, which keeps footer paging off.
	 */
	private int currentPage = 1;
	private int pageTotal = 1;

	public static Fragment newInstance(Category category) {
		ClassifyAwesomeCardFragment fragment = new ClassifyAwesomeCardFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ARG_CATEGORY, category);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		category = (Category) getArguments().getSerializable(ARG_CATEGORY);
		articleMode = TAG_ARTICLE_LIST.equals(category.getTag());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_listview, container, false);
		unexpectedLayout = (FrameLayout) rootView.findViewById(R.id.unexpected_layout);
		btnview = (Button) rootView.findViewById(R.id.empty_btn);
		mPullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.fragment_list_pull_refresh_view);
		listView = (ListView) rootView.findViewById(R.id.fragment_listview);

		btnview.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Footer loading stays off until an article reply reports more than one page.
		mPullToRefreshView.setBottomRefresh(false);
		// The first request is sent only after the views above are found, because every reply
		// writes into them.
		requestData();
		return rootView;
	}

	/**
	 * 请求文章列表或子分类
	 */
	private void requestData() {
		// The fragment is its own success, cache and error listener, so replies arrive in
		// onResponse, onCacheResponse or onErrorResponse.
		VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		if (articleMode) {
			String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getArticleList");
			params.put("typeId", String.valueOf(category.getBindid()));
			params.put("navId", String.valueOf(category.getCateId()));
			params.put("currentPage", String.valueOf(currentPage));
			// Eight articles per page, newest first; with currentPage 3 the third page of eight is
			// requested.
			params.put("pageRecords", String.valueOf(8));
			params.put("ordertype", "desc");
			volleyHttpClient.get(url, ArticleResult.class, this, this, this, params);
		} else {
			// Sub-categories are not paged: only the token and the parent id are sent.
			String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorys");
			params.put("parentId", String.valueOf(category.getCateId()));
			volleyHttpClient.get(url, CategoryList.class, this, this, this, params);
		}
	}

	/**
	 * Both ends are completed because a reply may answer either a header pull or a footer pull.
	 */
	private void completeRefresh() {
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	private void fillData(Object response) {
		if (articleMode) {
			ArticleResult result = (ArticleResult) response;
			PageInfo pageInfo = result.getPageinfo();
			if (pageInfo != null) {
				// Server values override the local counters: a reply for page 2 of 5 sets
				// currentPage to 2 and pageTotal to 5.
				currentPage = pageInfo.getCurrentPage();
				pageTotal = pageInfo.getTotalPages();
			}
			// Footer paging is on whenever more than one page exists; onFooterRefresh still stops
			// at the last page.
			mPullToRefreshView.setBottomRefresh(pageTotal > 1);
			// Page 1 replaces the list and later pages append to it, so pages 1 and 2 with eight
			// items each give sixteen rows.
			if (currentPage == 1) {
				articles.clear();
			}
			if (result.getAritcleList() != null) {
				articles.addAll(result.getAritcleList());
			}
			// The adapter is created once over the shared list. Later replies refresh it, and it
			// is attached again only if the list view holds a different adapter.
			if (articleAdapter == null) {
				articleAdapter = new ArticleAdapter(getActivity(), articles);
				listView.setAdapter(articleAdapter);
			} else {
				articleAdapter.refreshData(articles);
				if (listView.getAdapter() != articleAdapter) {
					listView.setAdapter(articleAdapter);
				}
			}
			showContent(!articles.isEmpty(), R.string.articlelist_empty);
		} else {
			CategoryList result = (CategoryList) response;
			// Sub-categories come in a single reply, so the whole list is always replaced.
			categories.clear();
			if (result.getCateList() != null) {
				categories.addAll(result.getCateList());
			}
			if (categoryAdapter == null) {
				categoryAdapter = new PartAdapter(getActivity(), categories);
				listView.setAdapter(categoryAdapter);
			} else {
				categoryAdapter.refreshData(categories);
				if (listView.getAdapter() != categoryAdapter) {
					listView.setAdapter(categoryAdapter);
				}
			}
			showContent(!categories.isEmpty(), R.string.categorys_empty);
		}
	}

	/**
	 * emptyId is the message shown when a reply had no items; the button then reads "refresh", and
	 * tapping it retries.
	 */
	private void showContent(boolean hasData, int emptyId) {
		if (hasData) {
			unexpectedLayout.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.VISIBLE);
		} else {
			btnview.setText(R.string.refresh);
			setUnexpectedView(R.drawable.empty_content, getString(emptyId));
		}
	}

	private void setUnexpectedView(int imageId, String msg) {
		mPullToRefreshView.setVisibility(View.GONE);
		ImageView img = (ImageView) unexpectedLayout.findViewById(R.id.empty_img);
		img.setImageResource(imageId);
		TextView title = (TextView) unexpectedLayout.findViewById(R.id.empty_title);
		title.setText(msg);
		btnview.setVisibility(View.VISIBLE);
		unexpectedLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCacheResponse(Object response) {
		// 缓存只用于首页数据, 翻页以网络数据为准
		if (currentPage == 1) {
			// A cached first page is drawn at once, and the later network reply goes through
			// fillData again and replaces it.
			fillData(response);
		}
	}

	@Override
	public void onResponse(Object response) {
		completeRefresh();
		fillData(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		completeRefresh();
		// When nothing is on screen, the full error panel takes over with a retry button. When a
		// list is already shown, it stays and only a toast reports the error.
		if (categories.isEmpty() && articles.isEmpty()) {
			btnview.setText(R.string.again_net);
			setUnexpectedView(Utils.errorImg(error.mStatus), Utils.error(error.mStatus, getActivity(), error.message));
		} else {
			Toast.makeText(getActivity(), Utils.error(error.mStatus, getActivity(), error.message),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pulling down always restarts from page 1, so the next reply clears and refills the list.
		currentPage = 1;
		requestData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Only article mode pages. For sub-categories, or when currentPage has reached pageTotal,
		// the pull ends at once with a no-more-pages toast.
		if (articleMode && currentPage < pageTotal) {
			currentPage++;
			requestData();
		} else {
			mPullToRefreshView.onFooterRefreshComplete();
			Toast.makeText(getActivity(), R.string.no_more_page, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.empty_btn) {
			// The button on the empty or error panel retries from the first page in either mode.
			currentPage = 1;
			requestData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items are told apart by type, since the list holds categories or articles depending on
		// the mode.
		Object item = parent.getItemAtPosition(position);
		Intent intent = null;
		if (item instanceof Category) {
			intent = AppConfig.intentConfig((Category) item, getActivity());
		} else if (item instanceof ArticleList) {
			intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.news.ui.ArticleDetailActivity");
			// Extras are added only when the detail screen resolves: the article id as a string,
			// and the current category name as the parent title.
			if (intent != null && intent.getComponent() != null) {
				intent.putExtra("articleId", String.valueOf(((ArticleList) item).getArticleId()));
				intent.putExtra("parentname", category.getCateName());
			}
		}
		// Nothing starts when no intent or no target component was found.
		if (intent != null && intent.getComponent() != null) {
			startActivity(intent);
		}
	}
}

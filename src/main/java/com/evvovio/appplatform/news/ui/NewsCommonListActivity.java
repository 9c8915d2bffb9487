/*
 * Shows one of several kinds of news content in a single pull-to-refresh list, chosen by the
 * integer "common_listview_type" extra: categories, articles, panoramas, photo albums, stored push
 * messages, the user's favorites, the user's reviews, one article's reviews, or keyword search
 * results. onCreate reads the type and wires the click and refresh listeners, then
 * requestDataSource sends the matching request, which asks for pages of 8 records. Every network
 * request registers this activity as its listener, so results come back through onResponse or
 * onCacheResponse into response(). response() casts the result to the bean for the current type
 * and passes its list and an adapter class to the inherited filledData. The paging fields are
 * inherited (currentPage, pageTotal, isRefresh, totalRecords) and shared by the refresh handlers,
 * the error handler and onResume.
 */
package com.evvovio.appplatform.news.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.CommonInfo;
import com.evvovio.appplatform.common.bean.SearchResult;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.db.MessageDatabaseHelper;
import com.evvovio.appplatform.common.ui.CommonListActivity;
import com.evvovio.appplatform.common.ui.adapter.PartAdapter;
import com.evvovio.appplatform.common.ui.adapter.SearchResultAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.news.bean.ARTIReview;
import com.evvovio.appplatform.news.bean.Album;
import com.evvovio.appplatform.news.bean.ArticleList;
import com.evvovio.appplatform.news.bean.ArticleResult;
import com.evvovio.appplatform.news.bean.ArticleReviewResult;
import com.evvovio.appplatform.news.bean.ArticleStoreResult;
import com.evvovio.appplatform.news.bean.Panoramic;
import com.evvovio.appplatform.news.bean.PanoramicResult;
import com.evvovio.appplatform.news.bean.PhotoAlbumResult;
import com.evvovio.appplatform.news.ui.adapter.ArticleAdapter;
import com.evvovio.appplatform.news.ui.adapter.ArticleReviewAdapter;
import com.evvovio.appplatform.news.ui.adapter.ColumnAlbumAdapter;
import com.evvovio.appplatform.news.ui.adapter.MessageAdapter;
import com.evvovio.appplatform.news.ui.adapter.MyReviewAdapter;
import com.evvovio.appplatform.news.ui.adapter.PanorAdapter;
import com.evvovio.appplatform.news.ui.adapter.PhotoAlbumAdapter;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯通用ListView<br>
 * 1、栏目导航<br>
 * 2、文章列表<br>
 * 3、全景列表<br>
 * 4、相册列表<br>
 * 5、推送消息列表<br>
 * 6、我的收藏<br>
 * 7、我的评论<br>
 * 8、评论列表<br>
 * 10、搜索<br>
 */
public class NewsCommonListActivity extends CommonListActivity implements
		Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener,
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Intent extra key that onCreate reads into the inherited type field.
	 */
	private static final String DATA_TYPE = "type";
	private Context context;
	/**
	 * Becomes true on the first 3G category request and never goes back to false. Once true,
	 * requestCategory keeps using the 3G endpoint, and onItemClick swaps each clicked category's
	 * ids before handling it.
	 */
	private boolean isINTO3GCATE = Boolean.FALSE;
	/**
	 * Keyword from the "keyword" extra, sent again with each page of search results.
	 */
	private String currKeyword;

	/**
	 * 初始化参数控件
	 */
	private void initControl() {
		// If there is no intent the activity finishes. A missing type extra defaults to 0, which
		// falls into the default branch of requestDataSource: a parameter-error toast, then
		// finish.
		this.intent = this.getIntent();
		if (this.intent == null) {
			this.finish();
		} else {
			this.listType = this.intent.getIntExtra("common_listview_type", 0);
			// 加载提示
			this.showProgress(true);
		}
	}

	/**
	 * 根据Typeid请求文章列表
	 */
	private void requestArticle() {
		// Reads the extras again on every call, so each page of a refresh or footer load sends the
		// same typeId and navId. Only currentPage changes between calls.
		this.typeId = this.intent.getIntExtra("typeId", 0);
		this.navId = this.intent.getStringExtra("navId");
		this.topTitle = this.intent.getStringExtra("parentname");

		String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getArticleListV3");
		Map<String, String> params = new HashMap<String, String>();
		params.put("typeId", String.valueOf(this.typeId));
		params.put("navId", this.navId);
		params.put("currentPage", String.valueOf(this.currentPage));
		params.put("pageRecords", String.valueOf(8));
		params.put("ordertype", "desc");
		params.put("token", BaseApplication.getInstance().getmToken());
		this.volleyHttpClient.get(url, ArticleResult.class, this, this, this,
				params);
	}

	/**
	 * 根据ParentId请求普通或3G栏目
	 */
	private void requestCategory() {
		// Re-reads parentId, title and navId on each page request. The endpoint choice below
		// depends on navId and on the 3G flag.
		this.parentid = this.intent.getIntExtra("parentId", 0);
		this.topTitle = this.intent.getStringExtra("parentname");
		this.navId = this.intent.getStringExtra("navId");
		Map<String, String> params = new HashMap<String, String>();
		params.put("parentId", String.valueOf(this.parentid));
		params.put("token", BaseApplication.getInstance().getmToken());

		String url;
		// The plain category endpoint is used only while navId is null and no 3G request has been
		// made. Example: the first call has navId "5", so the 3G endpoint is used and the flag
		// latches. Later pages stay on the 3G endpoint even if navId reads as null.
		if ((this.navId == null) && (!this.isINTO3GCATE)) {
			url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
		} else {
			this.isINTO3GCATE = true;
			url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=get3GCategorys");
			params.put("navId", this.navId);
		}

		this.volleyHttpClient.get(url, CategoryList.class, this, this, this,
				params);
	}

	/**
	 * 加载数据
	 */
	private void requestDataSource() {
		// Types 0, 9 and any value above 10 reach the default branch. Each request method assigns
		// topTitle synchronously before sending its request, so the setTitleText after the switch
		// sees the title for the current type.
		switch (this.listType) {
		case 1:
			// 普通栏目
			this.requestCategory();
			break;
		case 2:
			// 文章列表
			this.requestArticle();
			break;
		case 3:
			// 全景列表
			this.requestPanorama();
			break;
		case 4:
			// 相册列表
			this.requestPhotoAlbum();
			break;
		case 5:
			// 推送消息列表
			this.requestMessageListing();
			break;
		case 6:
			// 我的收藏
			this.requestStore();
			break;
		case 7:
			// 我的评论列表
			this.requestMyReview();
			break;
		case 8:
			// 评论列表
			this.requestReview();
			break;
		case 10:
			// 搜索
			this.searchArticle();
			break;
		default:
			// 没有参数传入
			super.showToast(ResourceUtil.getStringId(
					NewsCommonListActivity.this.context, "param_error"));
			this.finish();
			break;
		}

		super.setTitleText(this.topTitle);
	}

	/**
	 * 实例化消息列表
	 */
	private void requestMessageListing() {
		// Messages come from the local database, not the network, so this method ends the refresh
		// and cancels the progress indicator itself. No response callback will do it.
		this.completeRefresh();
		this.topTitle = this.intent.getStringExtra("parentname");
		this.databaseHelper = new MessageDatabaseHelper(this);
		List<Map<String, String>> list = this.databaseHelper.selectMessageListing();
		// An empty table shows the empty-content view with no edit button. Otherwise the title bar
		// gets the edit text and the list gets a MessageAdapter.
		if (list.isEmpty()) {
			super.setUnexpectedView(
					ResourceUtil.getDrawableId(NewsCommonListActivity.this.context, "empty_content"),
					this.getString(ResourceUtil.getStringId(
							this.context, "message_empty")));
		} else {
			super.setTitleRightText(ResourceUtil.getStringId(this.context, "pushmessage_edit"));
			this.messageAdapter = new MessageAdapter(this, list,new MessageAdapter.DeleteDataListener() {

				@Override
				public void deleteCallback() {
					// When the adapter calls back after a delete, the empty view comes back and
					// the edit button in the title bar is hidden.
					setUnexpectedView(ResourceUtil.getDrawableId(NewsCommonListActivity.this.context, "empty_content"), getString(ResourceUtil.getStringId(context,"message_empty")));
					hideTitleRight();
				}
				
			});
			this.commonListView.setAdapter(this.messageAdapter);
		}
		super.cancelProgress();
	}

	/**
	 * 请求我的评论列表
	 * 
	 */
	private void requestMyReview() {
		// Needs a logged-in user, because the userId is read from the application's user object.
		// Unlike most types here, this one uses a POST request.
		this.topTitle = this.getString(ResourceUtil.getStringId(
				this.context, "title_articlereview"));
		Map<String, String> params = new HashMap<String, String>();
		final String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=reviewArticleList");
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("userId", BaseApplication.getInstance().getUser_2().getUserid());
		params.put("currentPage", String.valueOf(this.currentPage));
		params.put("pageRecords", String.valueOf(8));
		this.volleyHttpClient.post(url, ArticleReviewResult.class, null, params, this, this,
				this, Boolean.FALSE);
	}

	/**
	 * 请求全景列表
	 */
	private void requestPanorama() {
		// The panorama page request is keyed by navId from the extras. Its title comes from the
		// "parentname" extra.
		this.navId = this.intent.getStringExtra("navId");
		this.topTitle = this.intent.getStringExtra("parentname");

		String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getPanoramaList");
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("navId", this.navId);
		params.put("currentPage", String.valueOf(this.currentPage));
		params.put("pageRecords", String.valueOf(8));
		this.volleyHttpClient.get(url, PanoramicResult.class, this, this, this,
				params);
	}

	/**
	 * 请求相册列表
	 * 
	 */
	private void requestPhotoAlbum() {
		// The album list takes no category or nav id. The title comes from a string resource, not
		// from the extras.
		String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getAlbumListV3");
		this.topTitle = this.getString(ResourceUtil.getStringId(
				this.context, "title_photo"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("currentPage", String.valueOf(this.currentPage));
		params.put("pageRecords", String.valueOf(8));
		this.volleyHttpClient.get(url, PhotoAlbumResult.class, this, this,
				this, params);
	}

	/**
	 * 请求文章的评论列表
	 */
	private void requestReview() {
		// Loads the reviews of the one article whose id is in the "articleId" extra. The same id
		// is sent with every page.
		this.topTitle = this.intent.getStringExtra("parentname");
		String articleId = this.intent.getStringExtra("articleId");

		Map<String, String> params = new HashMap<String, String>();
		String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=getArticleReview");
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("articleId", articleId);
		params.put("currentPage", String.valueOf(this.currentPage));
		params.put("pageRecords", String.valueOf(8));
		this.volleyHttpClient.get(url, ArticleReviewResult.class, this,
				this, this, params);
	}

	/**
	 * 请求收藏列表
	 */
	private void requestStore() {
		// Favorites are fetched by POST for the current user. onResume also re-runs this request
		// when returning with the toStoreDetail flag set.
		this.topTitle = this.getString(ResourceUtil.getStringId(
				this.context, "title_articlestore"));
		Map<String, String> params = new HashMap<String, String>();
		final String url = Utils.createServerUrl("/index.php/g/Api/m/Usercenter/a/collectArticleList");
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("userId", BaseApplication.getInstance().getUser_2().getUserid());
		params.put("currentPage", String.valueOf(this.currentPage));
		params.put("pageRecords", String.valueOf(8));
		this.volleyHttpClient.post(url, ArticleStoreResult.class, null, params, this, this,
				this, Boolean.FALSE);
	}

	/**
	 * 设置通用列表视图
	 * 
	 * @param response
	 *            返回的数据对象
	 * @param source
	 *            数据来源(1缓存，2网络)
	 */
	private void response(Object response, int source) {
		// source is 1 for cached data and 2 for network data, and is passed on to filledData. Type
		// 1 never sets pageinfo, and type 5 has no branch because messages are loaded directly
		// from the database.
		List<?> dataSource = null;
		switch (this.listType) {
		case 1:
			// 普通栏目列表
			CategoryList cateList = (CategoryList) response;
			dataSource = cateList.getCateList();
			// 轮播图片列表
			if (this.currentPage == 1) {
				this.bannerList = cateList.getSlides();
			}
			this.filledData(dataSource, PartAdapter.class, source, ResourceUtil.getStringId(this.context, "categorys_empty"));
			break;
		case 2:
			// 文章列表
			ArticleResult result = (ArticleResult) response;
			dataSource = result.getAritcleList();
			this.pageinfo = result.getPageinfo();
			// 轮播图片列表
			if (this.currentPage == 1) {
				this.bannerList = result.getSlides();
			}
			// When the application's car story notice category equals this typeId, the articles
			// are shown with ColumnAlbumAdapter. In every other case, including a null car story,
			// ArticleAdapter is used.
			if ((BaseApplication.getInstance().getCarStory() != null) && (BaseApplication.getInstance().getCarStory().getNoticeCategory() == this.typeId)) {
				this.filledData(dataSource, ColumnAlbumAdapter.class, source, ResourceUtil.getStringId(this.context, "articlelist_empty"));
			} else {
				this.filledData(dataSource, ArticleAdapter.class, source, ResourceUtil.getStringId(this.context, "articlelist_empty"));
			}
			break;
		case 3:
			// 全景列表
			PanoramicResult panoramic = (PanoramicResult) response;
			dataSource = panoramic.getListItem();
			this.pageinfo = panoramic.getPageinfo();
			// 轮播图片列表
			if (this.currentPage == 1) {
				this.bannerList = panoramic.getSlides();
			}
			this.filledData(dataSource, PanorAdapter.class, source, ResourceUtil.getStringId(this.context, "panoramiclist_empty"));
			break;
		case 4:
			// 相册列表
			PhotoAlbumResult photoAlbum = (PhotoAlbumResult) response;
			dataSource = photoAlbum.getAlbumList();
			this.pageinfo = photoAlbum.getPageinfo();
			this.filledData(dataSource, PhotoAlbumAdapter.class, source, ResourceUtil.getStringId(this.context, "albumlist_empty"));
			break;
		case 6:
			// 我的收藏
			ArticleStoreResult store = (ArticleStoreResult) response;
			dataSource = store.getActicleList();
			this.pageinfo = store.getPageinfo();
			this.filledData(dataSource, ArticleAdapter.class, source, ResourceUtil.getStringId(this.context, "storelist_empty"));
			break;
		case 7:
			// 我的评论列表
			ArticleReviewResult myReview = (ArticleReviewResult) response;
			dataSource = myReview.getReviewList();
			this.pageinfo = myReview.getPageInfo();
			this.filledData(dataSource, MyReviewAdapter.class, source, ResourceUtil.getStringId(this.context, "myreviewlist_empty"));
			break;
		case 8:
			// 评论列表
			ArticleReviewResult review = (ArticleReviewResult) response;
			dataSource = review.getReviewList();
			this.pageinfo = review.getPageInfo();
			this.filledData(dataSource, ArticleReviewAdapter.class, source, ResourceUtil.getStringId(this.context, "reviewlist_empty"));
			break;
		case 10:
			// 搜索结果列表
			SearchResult searchResult = (SearchResult) response;
			dataSource = searchResult.getResultInfo();
			this.pageinfo = searchResult.getPageinfo();
			this.filledData(dataSource, SearchResultAdapter.class, source, ResourceUtil.getStringId(this.context, "articlelist_empty"));
			break;
		default:
			break;
		}
	}

	/**
	 * 按关键字搜索文章
	 * 
	 */
	private void searchArticle() {
		// The search request is a POST like the user-center requests. Where the other POST calls
		// pass this activity as the middle listener argument, this one passes null.
		this.currKeyword = this.intent.getStringExtra("keyword");
		this.topTitle = this.intent.getStringExtra("parentname");

		Map<String, String> params = new HashMap<String, String>();
		String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getAppSearch");
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("keyword", this.currKeyword);
		params.put("currentPage", String.valueOf(this.currentPage));
		params.put("pageRecords", String.valueOf(8));
		this.volleyHttpClient.post(url, SearchResult.class, null, params, this, null,
				this, Boolean.FALSE);
	}

	@Override
	public void onCacheResponse(Object response) {
		// A cached result fills the list but leaves the progress indicator and refresh state
		// alone. The network response or error that follows settles them.
		this.response(response, 1);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set before initControl or requestDataSource, because both look up
		// resources through it.
		this.context = NewsCommonListActivity.this;

		this.intent = this.getIntent();
		this.type = this.intent.getStringExtra(DATA_TYPE);
		// 初始化布局以及加载参数
		this.initControl();

		// 监听事件
		this.commonListView.setOnItemClickListener(this);
		// The listeners are attached before the first request, so pulls made while it loads are
		// already handled.
		this.mPullToRefreshView.setOnHeaderRefreshListener(this);
		this.mPullToRefreshView.setOnFooterRefreshListener(this);

		// 网络加载数据
		this.requestDataSource();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// After a failed footer load (not a refresh, page above 1), the page number is rolled back
		// so the next pull asks for the same page again. Example: loading page 3 fails, so
		// currentPage returns to 2.
		super.cancelProgress();
		this.completeRefresh();
		if (!this.isRefresh && this.currentPage > 1) {
			this.currentPage--;
		}
		// If nothing has been loaded yet, a full-screen error view is built from the HTTP status.
		// Otherwise the rows already shown stay and only a no-network toast appears.
		if (this.totalRecords == 0) {
			this.setUnexpectedView(Utils.errorImg(error.mStatus), Utils.error(error.mStatus, this, error.message));
		} else {
			super.showToast(ResourceUtil.getStringId(this.context, "not_net"));
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Asks for the next page only when there is more than one page and the current page is not
		// the last. Example: with pageTotal 5, currentPage 4 goes up to 5 and loads; at 5 the "no
		// more" toast is shown.
		if ((this.pageTotal != 1) && (this.currentPage != this.pageTotal)) {
			this.currentPage++;
			this.requestDataSource();
		} else {
			this.mPullToRefreshView.onFooterRefreshComplete();
			super.showToast(ResourceUtil.getStringId(this.context, "no_more_page"));
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull is ignored while a refresh is already running. Otherwise paging restarts at page
		// 1 and the load is marked as a refresh.
		if (!this.isRefresh) {
			this.currentPage = 1;
			this.isRefresh = Boolean.TRUE;
			this.requestDataSource();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Types 5, 7 and 8 do nothing on click.
		switch (this.listType) {
		case 1:
			// 普通栏目点击事件
			Category category = (Category) parent.getItemAtPosition(position);
			Category tmpCate = new Category();
			// In 3G mode the clicked category is copied with bindid and cateId swapped before it
			// is handed on. Example: bindid 12 and cateId 7 become cateId 12 and bindid 7.
			if (this.isINTO3GCATE) {
				int catId = category.getBindid();
				tmpCate.setBindid(category.getCateId());
				tmpCate.setCateId(catId);
				tmpCate.setTag(category.getTag());
				tmpCate.setCateName(category.getCateName());
				tmpCate.setShowType(category.getShowType());
				tmpCate.setExtendone(category.getExtendone());
				super.itemSwitchTag(tmpCate);
			} else {
				super.itemSwitchTag(category);
			}
			break;
		case 2:
			// 文章列表点击事件
			ArticleList articleList = (ArticleList) parent
					.getItemAtPosition(position);
			final Intent intent = Utils.intentEPortal(NewsCommonListActivity.this.context,
					"com.evvovio.appplatform.news.ui.ArticleDetailActivity");
			/*
			 * 判断组件是否存在，防止闪退
			 */
			if ((intent == null) || (intent.getComponent() == null)) {
				break;
			}
			intent.putExtra("articleId",
					String.valueOf(articleList.getArticleId()));
			intent.putExtra("parentname", articleList.getTitle());
			super.startActivity(intent);
			break;
		case 3:
			// 全景列表点击事件
			Panoramic panoramic = (Panoramic) parent
					.getItemAtPosition(position);
			final Intent panorIntent = Utils.intentEPortal(NewsCommonListActivity.this.context,
					"com.evvovio.appplatform.news.ui.FullViewActivity");
			/*
			 * 判断组件是否存在，防止闪退
			 */
			if ((panorIntent == null) || (panorIntent.getComponent() == null)) {
				break;
			}
			panorIntent.putExtra("panoramic", panoramic);
			super.startActivity(panorIntent);
			break;
		case 4:
			// 相册列表点击事件
			Album album = (Album) parent.getItemAtPosition(position);
			// The album images go through the application singleton, because only the title and
			// animation type travel as intent extras. They must be stored before the detail screen
			// starts.
			BaseApplication.getInstance().setPhotos(album.getAlbumImgs());
			// 主题的相册样式: album_gridview 为宫格相册, 否则瀑布流相册
			ThemeStyle theme = BaseApplication.getInstance().getThemeStyle();
			// Only the theme value "album_gridview" opens the grid detail screen. A null theme or
			// any other style opens the template-one screen.
			final Intent photoIntent = Utils.intentEPortal(NewsCommonListActivity.this.context,
					(theme != null) && "album_gridview".equals(theme.getAlbumStyle())
							? "com.evvovio.appplatform.news.ui.AlbumDetailActivity"
							: "com.evvovio.appplatform.news.ui.AlbumDetailTemplateOneActivity");
			/*
			 * 判断组件是否存在，防止闪退
			 */
			if ((photoIntent == null) || (photoIntent.getComponent() == null)) {
				break;
			}
			photoIntent.putExtra("albumname", album.getTitle());
			photoIntent.putExtra("albumtype", album.getAnimType());
			super.startActivity(photoIntent);
			break;
		case 6:
			// 我的收藏列表点击事件
			ArticleList articleStoreList = (ArticleList) parent
					.getItemAtPosition(position);
			final Intent storeIntent = Utils.intentEPortal(NewsCommonListActivity.this.context,
					"com.evvovio.appplatform.news.ui.ArticleDetailActivity");
			/*
			 * 判断组件是否存在，防止闪退
			 */
			if ((storeIntent == null) || (storeIntent.getComponent() == null)) {
				break;
			}
			// Favorites pass only the article id, unlike the article list and search clicks, which
			// also pass the title as "parentname".
			storeIntent.putExtra("articleId",
					String.valueOf(articleStoreList.getArticleId()));
			super.startActivity(storeIntent);
			break;
		case 10:
			// 搜索页的点击事件
			CommonInfo result = (CommonInfo) parent.getItemAtPosition(position);
			final Intent resultIntent = Utils.intentEPortal(NewsCommonListActivity.this.context,
					"com.evvovio.appplatform.news.ui.ArticleDetailActivity");
			/*
			 * 判断组件是否存在，防止闪退
			 */
			if ((resultIntent == null)
					|| (resultIntent.getComponent() == null)) {
				break;
			}
			// Search results are CommonInfo items, so the article id comes from getId rather than
			// getArticleId.
			resultIntent.putExtra("articleId", String.valueOf(result.getId()));
			resultIntent.putExtra("parentname", result.getTitle());
			super.startActivity(resultIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(Object response) {
		// Network success ends the progress indicator and the pull state before the data is handed
		// to response with source 2.
		super.cancelProgress();
		this.completeRefresh();
		this.response(response, 2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the favorites list reloads on resume. It starts again from page 1 when the
		// inherited toStoreDetail flag is set and no refresh is already running.
		if ((this.listType == 6)
				&& this.toStoreDetail && !this.isRefresh) {
			this.currentPage = 1;
			this.isRefresh = Boolean.TRUE;
			this.requestDataSource();
		}
	}
}

/*
 * A list screen that picks one kind of list from an integer type in its arguments and loads it.
 * The kinds are categories, articles, panoramas, photo albums, saved articles, the user's reviews,
 * article reviews, product comments and orders; type 5 instead reads push messages from a local
 * database. Every network request passes this fragment as its listeners, and both cached and
 * network responses go through response(). That method casts the result to the bean for the list
 * type, stores paging and banner data, and calls filledData(). filledData() either shows an empty
 * view or gives the items to a list adapter that is built by reflection from a class. Cached and
 * network items build up in two separate lists, which are cleared on the first fill after a header
 * pull or refreshOrder(). currentPage, pageTotal and totalRecords are shared state that drive
 * footer paging and the choice between the list and the empty or error view.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.GoodComment;
import com.evvovio.appplatform.common.bean.GoodCommentList;
import com.evvovio.appplatform.common.bean.OrderItem;
import com.evvovio.appplatform.common.bean.OrderResponse;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.db.MessageDatabaseHelper;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.ui.adapter.PartAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.DevelopListView;
import com.evvovio.appplatform.common.view.PullToRefreshView;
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
import com.evvovio.appplatform.news.ui.adapter.MessageAdapter;
import com.evvovio.appplatform.news.ui.adapter.MyReviewAdapter;
import com.evvovio.appplatform.news.ui.adapter.PanorAdapter;
import com.evvovio.appplatform.news.ui.adapter.PhotoAlbumAdapter;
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

/**
 * 文章列表-支持多层导航
 */
public class ListViewFragment extends Fragment implements Response.Listener<Object>,
        Response.CacheListener<Object>, Response.ErrorListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Its first header is the empty frameLayout added in initView, so the banner can be swapped
     * inside that header without changing the list's header set.
     */
    private DevelopListView commonListView;
    /**
     * Created once, by reflection, in setCommonAdapter. Later fills call refreshData on it, so the
     * adapter class chosen on the first fill stays for the fragment's life.
     */
    private BaseListAdapter listAdapter;// 列表页
    private ImageAdapter imageAdapter;// 滚动图
    /**
     * Inflated the first time a non-empty banner list arrives, then reused and re-added to
     * frameLayout on later refreshes.
     */
    private View headView; // 头布局文件
    private ViewPager pager;
    private CirclePageIndicator indicator;
    private TextView bannerTitle;// 滚动图标题
    private PullToRefreshView mPullToRefreshView;// 上拉刷新
    private BaseActivity mActivity;
    private Bundle bundle;
    /**
     * unexpectedLayout shows the empty or error content. frameLayout is built in code and holds
     * only the banner head view, or nothing when there are no slides.
     */
    private FrameLayout unexpectedLayout, frameLayout;// 加载异常文件、帧布局
    private Button btnview;// 重试按钮
    private List<Album> albumList;// 相册列表页
    /**
     * Replaced only when currentPage is 1, and only for list types 1 to 3. For every other type it
     * stays null, so setBannerAdapter does nothing.
     */
    private List<Banner> bannerList;// 广告滚动标题

    // 链接参数
    private int listType;
    private String typeId;
    private String navId;
    private String topTitle;
    /**
     * Read from the arguments with default 0 and sent as parentId in the category request.
     */
    private int parentid;

    /**
     * Set by each response case except categories. For that list it stays null, so setPageInfo
     * keeps the default counters and footer loading stays off.
     */
    private PageInfo pageinfo;// 当前分页数据
    private MessageAdapter messageAdapter;// 消息通知类

    /**
     * 列表模板类型(默认为通用)
     */
    public static String type = "listview_template_common";

    // 上一次请求的订单类型
    private String orderType = "";

    /**
     * Passed through filledData into setCommonAdapter to choose which backing list receives the
     * items.
     */
    private static final int TYPE_CACHE = 1;
    private static final int TYPE_NET = 2;
    /**
     * Pages from the network and pages from the cache are kept apart. The list filled most
     * recently becomes the adapter's data, and it grows as pages arrive: 8 items on page 1 become
     * 16 after page 2.
     */
    private final List<?> generalListServer = new ArrayList<Object>();// 返回的数据集合
    private final List<?> generalListCache = new ArrayList<Object>();// 缓存的数据集合


    /**
     * Starts at 1 and is sent with each paged request. setPageInfo overwrites it from the server,
     * onFooterRefresh increments it, and an error after a footer load takes it back one.
     */
    private int currentPage = 1;// 当前页
    /**
     * The default of 1 keeps footer loading off until a response reports more pages.
     */
    private int pageTotal = 1;// 最大页
    /**
     * 0 means no records are known yet. This is what makes empty or failed loads show the
     * full-screen view instead of a toast.
     */
    private int totalRecords = 0;// 总共的列表数
    private String albumType;// 相册类型

    private VolleyHttpClient volleyHttpClient;
    private MessageDatabaseHelper databaseHelper;

    /**
     * Sent only with the article request.
     */
    private final String ordertype = "desc";// 按时间倒序

    /**
     * Set by a header pull or refreshOrder and cleared by the first call to setCommonAdapter after
     * it. An error response leaves it set, so the next successful fill still replaces the old
     * items.
     */
    private boolean isRefresh = false;// 下拉标志位，下拉刷新的时候不从缓存中取数据

    /**
     * 结束刷新状态
     */
    private void completeRefresh() {
        // Both the header and footer indicators are ended because the caller does not track which
        // gesture started the load.
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
    }

    /**
     * 参数设置 适配器设置
     *
     * @param datas   数据源
     * @param clazz   适配器Class
     * @param type    类型 TYPE_CACHE或TYPE_NET
     * @param emptyId 数据为空时的提示文字
     */
    private void filledData(List<?> datas, Class<?> clazz, int type, int emptyId) {
        // Runs before the empty check, so paging and the footer state are updated even when the
        // page has no items.
        setPageInfo(pageinfo);
        // The banner is refreshed even for an empty list, so slides that came with an empty page
        // are still shown or removed.
        setBannerAdapter();
        if (datas.isEmpty()) {
            //  顶部tab切换，数据为空，没有下拉刷新，内容视图为空
            btnview.setVisibility(View.VISIBLE);
            // For example, a first network page with zero items while totalRecords is still 0
            // shows the empty-content view. An empty cached page, or an empty page after records
            // were counted, leaves the current screen as it is.
            if (type == TYPE_NET && totalRecords == 0) {
                // 首次进入，且数据为空
                setUnexpectedView(R.drawable.empty_content, getString(emptyId));
            }

            if (datas.isEmpty()) {
                // In this case the retry button is relabelled "refresh" and the list-specific
                // empty message is shown.
                if (type == TYPE_NET && totalRecords == 0) {
                    // 首次进入，且数据为空
                    btnview.setText(R.string.refresh);
                    setUnexpectedView(R.drawable.empty_content, getString(emptyId));
                }
            }
            else {
                //  下拉刷新，或者再次进入系统，读取缓存
                mActivity.cancelProgress();// 取消loading动画
                // 设置reponse数据和缓存数据的公共Adapter
                setCommonAdapter(type, datas, clazz);
            }
        }
        else {
            //  顶部tab切换，进入，下拉
            mActivity.cancelProgress();// 取消loading动画
            // Hides any earlier empty or error view so that the list is visible again.
            unexpectedLayout.setVisibility(View.GONE);
            // 设置reponse数据和缓存数据的公共Adapter
            setCommonAdapter(type, datas, clazz);
        }
    }


    /**
     * 初始化Listview数据
     */
    private void initControl() {
        // The arguments are kept, because each request method reads its parameters from this
        // bundle again on every call, including retries and paging.
        bundle = getArguments();
        if (bundle != null && bundle.getString("type") != null) {
            // type is static, so the value from the most recently created instance is seen by all
            // instances.
            type = bundle.getString("type").toString();
        }

        // A missing key gives 0, which reaches the default branch of requestDataSource: it shows a
        // parameter error and finishes the activity.
        listType = bundle.getInt("common_listview_type", 0);
        // The loading animation shown here is cancelled by onResponse, onErrorResponse, a
        // non-empty filledData, or requestMessageListing.
        mActivity.showProgress(true);

        requestDataSource();
    }

    /**
     * Builds the banner header once. bannerList must be non-empty because the first slide's name
     * is read straight away; setBannerAdapter calls this only in that case.
     */
    private View initHeadView() {
        if (headView == null) {
            headView = LayoutInflater.from(mActivity).inflate(
                    R.layout.news_list_head_banner, null);
            pager = (ViewPager) headView
                    .findViewById(R.id.list_banner_viewpager);
            indicator = (CirclePageIndicator) headView
                    .findViewById(R.id.list_banner_viewpager_indicator);
            bannerTitle = (TextView) headView.findViewById(R.id.list_banner_title);
            imageAdapter = new ImageAdapter(mActivity, bannerList, pager);
            bannerTitle.setText(bannerList.get(0).getName());
            pager.setAdapter(imageAdapter);
            // The offscreen limit equals the number of slides, so every banner page stays alive;
            // with 5 slides all 5 pages stay in memory.
            pager.setOffscreenPageLimit(bannerList.size());
            indicator.setViewPager(pager);
            indicator.setCurrentItem(0);
            ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
                // 当视图在滚动ing，发生的（状态回调）
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                // 当前view滚动的（当前view的偏移量，当前view的偏移像素）
                @Override
                public void onPageScrolled(int index, float offset, int offsetPixels) {
                }

                // 当前view选中状态发生改变的时候，更改index
                @Override
                public void onPageSelected(int index) {
                    // Reads the bannerList field when the page is selected, so after a refresh the
                    // title comes from the new slide list.
                    bannerTitle.setText(bannerList.get(index).getName());
                }
            };
            indicator.setOnPageChangeListener(listener);
        }
        return headView;
    }

    /**
     * 初始化View
     */
    private void initView(View rootView) {
        // The theme may be null or have no list colour; the background is changed only when a
        // colour string is present.
        ThemeStyle themeStyle = BaseApplication.getInstance().getThemeStyle();
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();// 实例化Volley工具类

        // Must exist before addHeaderView below and before setBannerAdapter adds the head view to
        // it.
        frameLayout = new FrameLayout(mActivity);

        unexpectedLayout = (FrameLayout) rootView .findViewById(R.id.unexpected_layout);
        btnview = (Button) rootView.findViewById(R.id.empty_btn);
        mPullToRefreshView = (PullToRefreshView) rootView
                .findViewById(R.id.fragment_list_pull_refresh_view);
        commonListView = (DevelopListView) rootView
                .findViewById(R.id.fragment_listview);
        // This fragment receives item clicks, retry-button clicks and both pull gestures.
        commonListView.setOnItemClickListener(this);

        btnview.setOnClickListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        if (themeStyle != null
                && !TextUtils.isEmpty(themeStyle.getListbgcolor())) {
            commonListView.setBackgroundColor(Utils.getSimpleColor(themeStyle.getListbgcolor()));
        }
        // Added once. Because of this header, list positions are offset by one, and onItemClick
        // reads items through parent.getItemAtPosition.
        commonListView.addHeaderView(frameLayout);
    }

    /**
     * 请求文章列表数据
     */
    private void requestArticle() {
        // These are read from the arguments on every call, so paging and retries send the same
        // typeId and navId.
        typeId = bundle.getString("typeId");
        navId = bundle.getString("navId");
        topTitle = bundle.getString("parentname");

        // 设置请求参数
        String urlArt = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getArticleList");
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("typeId", typeId);
        maps.put("navId", navId);
        maps.put("currentPage", String.valueOf(currentPage));
        // Every paged request in this class asks for 8 records per page.
        maps.put("pageRecords", String.valueOf(8));
        maps.put("ordertype", ordertype);
        // 首先从缓存中找
        // 订阅请求数据,参数依次为：请求的url 期望返回解析的Modal XPullParse ResponseXListener
        // ResponseXErrorListener(错误监听器) Map<String,String>(一个存放各种请求参数的集合)
        volleyHttpClient.get(urlArt, ArticleResult.class, this, this, this, maps);
    }

    /**
     * 请求导航列数据
     */
    private void requestCategory() {
        // Defaults to 0 when the argument is absent.
        parentid = bundle.getInt("parentId", 0);
        topTitle = bundle.getString("parentname");
        navId = bundle.getString("navId");

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("parentId", String.valueOf(parentid));
        maps.put("token", BaseApplication.getInstance().getmToken());
        String url = "";
        // The endpoint depends on whether navId is present, and navId is sent only with the second
        // endpoint. No page number is sent, and the category case never sets pageinfo, so this
        // list never pages.
        if (navId == null) {
            url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        }
        else {
            url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=get3GCategorys");
            maps.put("navId", navId);
        }
        volleyHttpClient.get(url, CategoryList.class, this, this, this, maps);
    }

    /**
     * 评价列表请求数据
     */
    private void requestComment() {
        // The product whose comments are listed comes from the arguments.
        String goodsId = bundle.getString("goodsId");
        String url = Utils.createServerUrl("/index.php?g=Api&m=Goodsdetail&a=mall_getevaluates");
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId);
        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageRecords", String.valueOf(8));
        // Sent by POST with the same fragment as every listener.
        volleyHttpClient.post(url, GoodCommentList.class, null, params, this, this, this, false);
    }

    /**
     * 请求服务器端数据
     */
    private void requestDataSource() {
        // The same integer codes are used again in response() and onItemClick, so adding a list
        // type means adding a case to all three switches.
        switch (listType) {
            case 2:
                // 文章列表
                requestArticle();
                break;
            case 1:
                // 栏目列表
                requestCategory();
                break;
            case 3:
                // 全景展示模版
                requestPanorama(); // 发送请求
                break;
            case 4:
                // 相册列表模版
                requestPhotoAlbum(); // 发送请求
                break;
            case 5:
                // 通知模版
                requestMessageListing(); // 消息列表
                break;
            case 6:
                // 文章收藏
                requestStore();
                break;
            case 7:
                //  我的评论
                requestMyReview();
                break;
            case 8:
                // 评论列表
                requestReview();
                break;
            case 20:
                // 商品评论列表
                requestComment();
                break;
            case 15:
                //  订单列表
                requestOrder();
                break;
            default:
                // Any unknown list type, including the default 0, shows a toast and closes the
                // host activity.
                mActivity.showToast(R.string.param_error);
                mActivity.finish();
                break;
        }
    }

    /**
     * 消息列表（推送）
     */
    private void requestMessageListing() {
        // No network call is made here, so the refresh indicators are ended right away.
        completeRefresh();
        topTitle = bundle.getString("parentname");
        // A new helper is created on each call, and the stored messages are read synchronously.
        databaseHelper = new MessageDatabaseHelper(mActivity);
        List<Map<String, String>> listMessage = databaseHelper.selectMessageListing();
        // With no stored messages the empty view is shown and the title edit button is not set.
        if (listMessage.isEmpty()) {
            setUnexpectedView(R.drawable.empty_content, getString(R.string.message_empty));
        }
        else {
            // The title's right-hand text starts edit mode. Its clicks come back through onClick
            // with tv_title_right and toggle the adapter's edit mode.
            mActivity.setTitleRightText(R.string.pushmessage_edit);
            // When the adapter calls deleteCallback, the empty view is shown and the title edit
            // button is hidden.
            messageAdapter = new MessageAdapter(mActivity, listMessage, new MessageAdapter.DeleteDataListener() {
                // 回调
                @Override
                public void deleteCallback() {
                    setUnexpectedView(R.drawable.empty_content, getString(R.string.message_empty));
                    mActivity.hideTitleRight();
                }
            });
            commonListView.setAdapter(messageAdapter);
        }
        mActivity.cancelProgress();// 取消loading动画
    }

    /**
     * 请求我的评论
     */
    private void requestMyReview() {
        // The title comes from a string resource, not from the arguments.
        topTitle = getString(R.string.title_articlereview);
        Map<String, String> maps = new HashMap<String, String>();
        String urlReview = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=reviewArticleList");// 请求我的评论列表
        maps.put("token", BaseApplication.getInstance().getmToken());
        // getUser_2() must return a user object; if it returns null, this line throws
        // NullPointerException.
        maps.put("userId", BaseApplication.getInstance().getUser_2().getUserid());
        maps.put("currentPage", String.valueOf(currentPage));
        maps.put("pageRecords", String.valueOf(8));

        // 订阅请求数据,参数：请求的url 期望返回解析的Modal XPullParse ResponseXListener
        // ResponseXErrorListener(错误监听器) Map<String,String>(一个存放各种请求参数的集合)
        volleyHttpClient.post(urlReview, ArticleReviewResult.class, null, maps, this, this, this, false);
    }

    /**
     * 请求订单列表
     */
    private void requestOrder() {
        // orderType remembers the last status requested. When the status in the arguments differs,
        // paging restarts. For example, on the first call the stored "" differs from
        // "uponreceipt", so currentPage becomes 1 and the new status is stored. Later calls with
        // the same status keep currentPage for footer paging.
        String tradeStatus = bundle.getString("tradeStatus");
        if (!orderType.equals(tradeStatus)) {
            currentPage = 1;
            orderType = tradeStatus;
        }
        String urlOrder = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mallOrderlistV2");// 获取订单列表接口
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("user_id", BaseApplication.getInstance().getUser_2().getUserid());
        maps.put("orderType", tradeStatus);
        maps.put("token", BaseApplication.getInstance().getmToken());
        maps.put("currentPage", String.valueOf(currentPage));
        maps.put("pageRecords", String.valueOf(8));

        // Orders are requested through getWithoutCache, unlike the other get requests here.
        volleyHttpClient.getWithoutCache(urlOrder, OrderResponse.class, null, this, this, this, maps);
    }

    /**
     * 请求全景列表
     */
    private void requestPanorama() {
        // navId and the title are read from the arguments again on every call.
        navId = bundle.getString("navId");
        topTitle = bundle.getString("parentname");

        // 设置请求参数
        String urlspanor = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getPanoramaList");
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", BaseApplication.getInstance().getmToken());
        maps.put("navId", navId);
        maps.put("currentPage", String.valueOf(currentPage));
        maps.put("pageRecords", String.valueOf(8));

        // 订阅请求数据,参数依次为：请求的url 期望返回解析的Modal XPullParse ResponseXListener
        // ResponseXErrorListener(错误监听器) Map<String,String>(一个存放各种请求参数的集合)
        volleyHttpClient.get(urlspanor, PanoramicResult.class, this, this, this, maps);
    }

    /**
     * 请求相册列表
     */
    private void requestPhotoAlbum() {
        // The title comes from a string resource.
        topTitle = getString(R.string.title_photo);
        Map<String, String> maps = new HashMap<String, String>();// 设置请求参数
        String urlAlbum = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getAlbumListV2");

        maps.put("token", BaseApplication.getInstance().getmToken());
        maps.put("currentPage", String.valueOf(currentPage));// 设置当前页
        maps.put("pageRecords", String.valueOf(8));

        volleyHttpClient.get(urlAlbum, PhotoAlbumResult.class, this, this, this, maps);
    }

    /**
     * 请求文章评论
     */
    private void requestReview() {
        // The article whose reviews are listed is read from the arguments on every call.
        topTitle = bundle.getString("parentname");
        String articleId = bundle.getString("articleId");

        Map<String, String> maps = new HashMap<String, String>();
        String urlReview = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=getArticleReview");

        maps.put("token", BaseApplication.getInstance().getmToken());
        maps.put("articleId", articleId);
        maps.put("currentPage", String.valueOf(currentPage));// 设置当前页
        maps.put("pageRecords", String.valueOf(8));

        volleyHttpClient.get(urlReview, ArticleReviewResult.class, this, this, this, maps);
    }

    /**
     * 请求文章收藏
     */
    private void requestStore() {
        // The title comes from a string resource; the user id below needs the same non-null user
        // as the other user-centre requests.
        topTitle = getString(R.string.title_articlestore);

        Map<String, String> maps = new HashMap<String, String>();
        String urlstore = Utils.createServerUrl("/index.php/g/Api/m/Usercenter/a/collectArticleList");

        maps.put("token", BaseApplication.getInstance().getmToken());
        maps.put("userId", BaseApplication.getInstance().getUser_2().getUserid());
        maps.put("currentPage", String.valueOf(currentPage));// 设置当前页
        maps.put("pageRecords", String.valueOf(8));

        // 订阅请求数据,参数：请求的url 期望返回解析的Modal XPullParse ResponseXListener
        // ResponseXErrorListener(错误监听器) Map<String,String>(一个存放各种请求参数的集合)
        volleyHttpClient.post(urlstore, ArticleStoreResult.class, null, maps, this, this, this, false);
    }

    /**
     * 数据解析
     */
    private void response(Object response, int type) {
        // The branch is chosen by listType, not by the runtime class of the response, so each
        // request's bean must match the cast in its case. Type 5 has no case because its data
        // never comes through here.
        List<?> list = null;
        switch (listType) {
            case 1:
                CategoryList categoryList = (CategoryList) response;
                list = categoryList.getCateList();
                // Slides are replaced only on page 1, so loading page 2 keeps the banner from the
                // first page.
                if (currentPage == 1) {
                    bannerList = categoryList.getSlides();// 滚动图片集合
                }
                filledData(list, PartAdapter.class, type, R.string.categorys_empty);
                break;
            case 2:
                ArticleResult aritcleResult = (ArticleResult) response;
                list = aritcleResult.getAritcleList();
                // pageinfo is set before filledData, so setPageInfo uses this response's paging
                // values.
                pageinfo = aritcleResult.getPageinfo();
                if (currentPage == 1) {
                    bannerList = aritcleResult.getSlides();// 滚动图片集合
                }

                filledData(list, ArticleAdapter.class, type, R.string.articlelist_empty);
                break;
            case 3:
                PanoramicResult panoramicResult = (PanoramicResult) response;
                list = panoramicResult.getListItem();// 全景列表
                pageinfo = panoramicResult.getPageinfo();// 当前分页类
                if (currentPage == 1) {
                    bannerList = panoramicResult.getSlides();// 滚动图片集合
                }

                filledData(list, PanorAdapter.class, type, R.string.panoramiclist_empty);
                break;

            case 4:
                PhotoAlbumResult photoAlbumResult = (PhotoAlbumResult) response; // 相册数据
                list = photoAlbumResult.getAlbumList();
                // Kept in a field as well as passed on for display.
                albumList = photoAlbumResult.getAlbumList();
                pageinfo = photoAlbumResult.getPageinfo();

                filledData(list, PhotoAlbumAdapter.class, type, R.string.albumlist_empty);
                break;

            case 6:
                ArticleStoreResult storeResult = (ArticleStoreResult) response;
                list = storeResult.getActicleList();// 收藏文章列表
                pageinfo = storeResult.getPageinfo();// 当前分页类

                filledData(list, ArticleAdapter.class, type, R.string.storelist_empty);
                break;

            case 7:
                ArticleReviewResult myReview = (ArticleReviewResult) response;
                list = myReview.getReviewList();// 评论列表
                pageinfo = myReview.getPageInfo();// 当前分页类

                filledData(list, MyReviewAdapter.class, type, R.string.myreviewlist_empty);
                break;

            case 8:
                ArticleReviewResult reviewResult = (ArticleReviewResult) response;
                list = reviewResult.getReviewList();// 评论列表
                pageinfo = reviewResult.getPageInfo();// 当前分页类

                filledData(list, ArticleReviewAdapter.class, type, R.string.reviewlist_empty);
                break;

            case 15:
                OrderResponse orderResult = (OrderResponse) response;
                list = orderResult.getOrderList();// 订单列表
                pageinfo = orderResult.getPageinfo();// 当前分页类

                Class<?> orderAdapter;
                try {
                    // The order adapter is loaded by name at runtime. If the class is missing, the
                    // stack trace is printed and nothing is filled.
                    orderAdapter = Class.forName("com.evvovio.appplatform.sell.ui.adapter.OrderAdapter");
                    // The empty message depends on the remembered order status: "uponreceipt",
                    // "other", or any other value.
                    if (orderType.equals("uponreceipt")) {
                        filledData(list, orderAdapter, type, R.string.upon_receipt);
                    }
                    else if (orderType.equals("other")) {
                        filledData(list, orderAdapter, type, R.string.upon_other);
                    }
                    else {
                        filledData(list, orderAdapter, type, R.string.upon_paid);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 20:
                GoodCommentList goodCommentList = (GoodCommentList) response;
                List<GoodComment> commentList = goodCommentList.getEvaluateslist();// 评论列表
                pageinfo = goodCommentList.getPageinfo();// 当前分页类

                Class<?> commentAdapter;
                try {
                    // The comment adapter is also loaded by name; a missing class only prints the
                    // stack trace.
                    commentAdapter = Class.forName("com.evvovio.appplatform.sell.ui.adapter.ShopCommentAdapter");
                    filledData(commentList, commentAdapter, type, R.string.shop_commemt_empty);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 设置广告滚动图
     */
    private void setBannerAdapter() {
        // null means this list type has no slides, so nothing changes. An empty list removes a
        // head view that exists. A non-empty list inflates the head view the first time, and on
        // later calls replaces and restarts it.
        if (bannerList != null) {
            if (bannerList.isEmpty()) {
                if (headView != null) {
                    imageAdapter.stop();
                    frameLayout.removeAllViews();
                }
            }
            else {
                if (headView == null) {
                    // On the first non-empty banner list, initHeadView builds the adapter with the
                    // current slides.
                    frameLayout.addView(initHeadView());
                }
                else {
                    // The adapter is stopped before its view is removed. The same head view is
                    // then added back, given the new slides and restarted.
                    imageAdapter.stop();
                    frameLayout.removeAllViews();
                    frameLayout.addView(headView);
                    imageAdapter.refreshDatas(bannerList);
                    imageAdapter.start();
                }
            }
        }
    }

    /**
     * 设置公共Adapter
     */
    private void setCommonAdapter(int type, List datas, Class clazz) {
        List list = null;
        // 下拉标志位（下拉或者切换tab的时候清空原始数据源）
        if (isRefresh) {
            generalListServer.clear();
            generalListCache.clear();
            isRefresh = false;
        }
        // Any type other than TYPE_CACHE or TYPE_NET leaves list null.
        switch (type) {
            case TYPE_CACHE:
                generalListCache.addAll(datas);
                list = generalListCache;
                break;
            case TYPE_NET:
                generalListServer.addAll(datas);
                list = generalListServer;
                break;
        }

        // 没有ListAdapter，新建Listadapater,否则刷新数据源
        if (listAdapter == null) {
            Constructor<?> adapter;
            try {
                adapter = clazz.getDeclaredConstructor(Context.class, List.class);
                listAdapter = (BaseListAdapter) adapter.newInstance(mActivity, list);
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
        }
        else {
            // Passes whichever backing list this call filled, cache or network.
            listAdapter.refreshData(list);
        }
    }

    /**
     * 设置分页数据：当前页和总页数
     *
     * @param pageInfo 分页信息
     */
    private void setPageInfo(PageInfo pageInfo) {
        // A null pageInfo keeps the previous counters.
        if (pageInfo != null) {
            currentPage = pageInfo.getCurrentPage(); // 获取当前页
            pageTotal = pageInfo.getTotalPages(); // 获取总页数
            totalRecords = pageInfo.getTotalRecords(); // 总记录数
        }
        // Footer loading is on only when more than one page is reported. With 3 total pages it is
        // enabled; with 1 it is disabled.
        if (pageTotal == 1) {
            mPullToRefreshView.setBottomRefresh(false);
        }
        else {
            // 设置上拉刷新监听
            mPullToRefreshView.setBottomRefresh(true);
        }
    }

    /**
     * 设置加载异常view
     */
    private void setUnexpectedView(int id, String msg) {
        // This hides the whole pull view, list included; onResponse makes it visible again.
        mPullToRefreshView.setVisibility(View.GONE);
        mActivity.initUnexpectedLayout(unexpectedLayout, id, msg);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must be a BaseActivity. A failed cast is rethrown with a message naming the
            // activity.
            this.mActivity = (BaseActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must extends BaseActivity");
        }
    }

    /**
     * Cached data is parsed the same way as network data but tagged TYPE_CACHE. It is never
     * cleared here except by the refresh flag.
     */
    @Override
    public void onCacheResponse(Object response) {
        // 数据解析
        response(response, TYPE_CACHE);
    }

    @Override
    public void onClick(View view) {
        // The activity handles shared views first, then the fragment acts on its own ids.
        mActivity.onClick(view);// 处理公共view事件
        TextView textView;
        switch (view.getId()) {
            case R.id.empty_btn:// 重试按钮
                // Retry shows the loading animation and repeats the current list's request with
                // the current page.
                mActivity.showProgress();// 显示loading动画
                requestDataSource();// 请求服务器端数据
                break;
            // The title button is acted on only for the message list, where messageAdapter exists
            // once messages were found. It toggles edit mode, swaps the label and redraws the
            // rows.
            case R.id.tv_title_right:
                switch (listType) {
                    case 5:
                        textView = (TextView) view;
                        messageAdapter.setEditMode(!messageAdapter.isEditMode());
                        if (messageAdapter.isEditMode()) {
                            textView.setText(R.string.pushmessage_finish);
                        }
                        else {
                            textView.setText(R.string.pushmessage_edit);
                        }
                        messageAdapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is registered with the application on create and again on resume.
        BaseApplication.getInstance().setmContext(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listview, container, false);
        // initView must run first because the requests and their callbacks use the views it finds.
        initView(rootView);
        initControl();
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mActivity.cancelProgress();// 取消loading动画
        completeRefresh();// 取消刷新
        // This undoes the page step taken by onFooterRefresh. For example, if loading page 3
        // fails, currentPage goes back to 2 and the next pull-up asks for 3 again. A header pull
        // is excluded because it already set the page to 1.
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        }

        // When nothing has loaded yet, the list is hidden and the error view shows an image and a
        // message derived from the status.
        if (totalRecords == 0) {
            mPullToRefreshView.setVisibility(View.GONE);
        }
        btnview.setVisibility(View.VISIBLE);
        if (totalRecords == 0) {
            // 首次进入，且数据为空
            setUnexpectedView(Utils.errorImg(error.mStatus), Utils.error(error.mStatus, getActivity(), error.message));
        }
        else if (totalRecords == 0) {
            // 首次进入，且数据为空
            btnview.setText(R.string.again_net);
            setUnexpectedView(Utils.errorImg(error.mStatus), Utils.error(error.mStatus, getActivity(), error.message));
        }
        else {
            // When records are already shown, the list is kept and only a toast is shown.
            mActivity.showToast(R.string.not_net);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // 非最后一页时加载下一页
        if (pageTotal != 1 && currentPage != pageTotal) {
            ++currentPage;
            requestDataSource();
        }
        else {
            mPullToRefreshView.onFooterRefreshComplete();
            mActivity.showToast(R.string.no_more_page);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // 默认请求第一页内容
        currentPage = 1;
        // The page is reset to 1 and isRefresh is set, so the next fill replaces the accumulated
        // items instead of adding to them.
        isRefresh = true;
        requestDataSource();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        Intent intent;
        // The item's bean type follows listType. Only types 1, 2, 3, 4, 6 and 15 respond to
        // clicks.
        switch (listType) {
            case 1:
                Category mCategory = (Category) parent.getItemAtPosition(position);
                // Category clicks are passed to the activity, which switches the screen based on
                // the category.
                mActivity.itemSwitchTag(mCategory);// 根据tag切换界面
                break;
            case 2:
                ArticleList articleList = (ArticleList) parent.getItemAtPosition(position);
                // The target activity is resolved by class name and started only when an intent
                // with a component comes back.
                intent = Utils.intentEPortal(mActivity, "com.evvovio.appplatform.news.ui.ArticleDetailActivity");
                if (intent != null && intent.getComponent() != null) {
                    intent.putExtra("articleId", String.valueOf(articleList.getArticleId()));
                    intent.putExtra("parentname", topTitle);
                    super.startActivity(intent); // 启动文章详情
                }
                break;
            case 3:
                Panoramic panoramic = (Panoramic) parent.getItemAtPosition(position);
                intent = Utils.intentEPortal(mActivity, "com.evvovio.appplatform.news.ui.FullViewActivity");
                if (intent != null && intent.getComponent() != null) {
                    intent.putExtra("panoramic", panoramic);
                    super.startActivity(intent); // 启动
                }
                break;

            case 4:
                Album album = (Album) parent.getItemAtPosition(position);
                // photo相册的url
                BaseApplication.getInstance().setPhotos(album.getAlbumImgs());
                albumType = album.getAnimType();// 获取相册类型

                intent = Utils.intentEPortal(mActivity, "com.evvovio.appplatform.news.ui.AlbumDetailTemplateOneActivity");
                if (intent != null && intent.getComponent() != null) {
                    intent.putExtra("albumname", album.getTitle());
                    intent.putExtra("albumtype", albumType);
                    super.startActivity(intent); // 启动
                }
                break;

            case 6:
                ArticleList storeList = (ArticleList) parent.getItemAtPosition(position);
                intent = Utils.intentEPortal(mActivity, "com.evvovio.appplatform.news.ui.ArticleDetailActivity");
                if (intent != null && intent.getComponent() != null) {
                    intent.putExtra("articleId", storeList.getArticleId());
                    super.startActivity(intent);// 启动
                }
                break;

            case 15:
                OrderItem order = (OrderItem) parent.getItemAtPosition(position);
                intent = Utils.intentEPortal(mActivity, "com.evvovio.appplatform.sell.ui.OrderDetailActivity");
                if (intent != null && intent.getComponent() != null) {
                    intent.putExtra("orderId", order.getOrderId());
                    // A shipping status of 2 is sent as tradeStatus; otherwise the order status is
                    // sent.
                    if (order.getShippingStatus() == 2) {
                        intent.putExtra("tradeStatus", order.getShippingStatus());
                    }
                    else {
                        intent.putExtra("tradeStatus", order.getOrderStatus());
                    }
                    intent.putExtra("activity_type", "activity_type");
                    // Started from the activity with request code 1001, so the result goes to the
                    // activity; it can then call refreshOrder to reload.
                    mActivity.startActivityForResult(intent, 1001);// 启动
                }
                break;
        }
    }

    @Override
    public void onResponse(Object response) {
        // The normal list view is restored before parsing, and parsing may replace it again with
        // the empty view.
        mActivity.cancelProgress();// 取消loading动画
        unexpectedLayout.setVisibility(View.GONE);
        mPullToRefreshView.setVisibility(View.VISIBLE);
        completeRefresh();

        //  数据解析
        response(response, TYPE_NET);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseApplication.getInstance().setmContext(getActivity());
    }

    /**
     * Reloads page 1 and replaces all accumulated items, the same as a header pull, for the list
     * type this fragment shows. It can be called from outside the fragment.
     */
    public void refreshOrder() {
        currentPage = 1;
        isRefresh = true;
        requestDataSource();
    }

}

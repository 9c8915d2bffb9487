/*
 * Shows one of several server-backed lists on a single pull-to-refresh screen. The list kind comes
 * from the integer extra "common_listview_type". onCreate stores that kind. requestDataSource then
 * sends one request whose parameters come from intent extras, the app token and the signed-in
 * user, with this activity as listener. onResponse passes the decoded reply to response(), which
 * casts it by the same kind and fills the list through the matching adapter. currentPage and
 * isRefresh are shared by the header and footer refresh callbacks, onErrorResponse and
 * onActivityResult, which all re-run the same request.
 */
package com.evvovio.appplatform.sell.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodComment;
import com.evvovio.appplatform.common.bean.GoodCommentList;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.bean.GoodsItemList;
import com.evvovio.appplatform.common.bean.ProductList;
import com.evvovio.appplatform.common.bean.ProductListResult;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.ui.CommonListActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.sell.bean.AddressResponse;
import com.evvovio.appplatform.sell.bean.CompanyItem;
import com.evvovio.appplatform.sell.bean.CompanyListResult;
import com.evvovio.appplatform.sell.bean.DeliveryAddress;
import com.evvovio.appplatform.sell.bean.ReviewGoods;
import com.evvovio.appplatform.sell.bean.ReviewGoodsResult;
import com.evvovio.appplatform.sell.bean.SearchConditionBean;
import com.evvovio.appplatform.sell.bean.StoreCoupon;
import com.evvovio.appplatform.sell.bean.StoreResult;
import com.evvovio.appplatform.sell.ui.adapter.AddressAdapter;
import com.evvovio.appplatform.sell.ui.adapter.CompanyListAdapter;
import com.evvovio.appplatform.sell.ui.adapter.CouponAdapter;
import com.evvovio.appplatform.sell.ui.adapter.FavoriteAdapter;
import com.evvovio.appplatform.sell.ui.adapter.GoodsAdapter;
import com.evvovio.appplatform.sell.ui.adapter.MyReviewAdapter;
import com.evvovio.appplatform.sell.ui.adapter.ProductAdapter;
import com.evvovio.appplatform.sell.ui.adapter.ShopCommentAdapter;
import com.evvovio.appplatform.sell.utils.Utils;
import com.evvovio.dcxc.R;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellCommonListActivity extends CommonListActivity implements Response.Listener<Object>,
        Response.CacheListener<Object>, Response.ErrorListener, AdapterView.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Set to this activity in onCreate before initControl or any request runs, because every
     * ResourceUtil lookup in the request and response methods reads it.
     */
    private Context context;
    /**
     * Built again on every non-empty address reply (kind 13), so each reply replaces the whole
     * address list.
     */
    private AddressAdapter addressAdapter;

    /**
     * State codes compared with StoreCoupon.getState(). State 0 is the only one kept by the
     * buy-flow filter in response() and the only one that onItemClick lets the user pick.
     */
    private static final int statusCanuse = 0;
    private static final int statusOverdue = 1;
    private static final int statusBeenused = 2;
    /**
     * Order amount from the "good_price" extra, read in onCreate. It stays 0.00 when the extra is
     * absent, and in that case tapping a usable coupon does nothing.
     */
    private double goodPrice = 0.00;

    /**
     * Reads the list kind from the launching intent. A missing intent finishes the activity. A
     * missing extra gives kind 0, which requestDataSource's default branch rejects.
     */
    private void initControl() {
        // 根据传来的参数来相应处理
        intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            // 确定标示符是什么
            listType = intent.getIntExtra("common_listview_type", 0);
            // 显示正在加载
            showProgress(true);
        }
    }

    /**
     * 品牌商品查询
     */
    private void requestBrand() {
        // Filters by brand only. Paging uses the shared currentPage with a fixed page size of 8,
        // sent inside the JSON search bean.
        super.showProgress();
        // 加载title
        topTitle = intent.getStringExtra("parentname");
        SearchConditionBean conditionBean = new SearchConditionBean();
        Map<String, String> params = new HashMap<String, String>();
        String url = Utils.createServerUrl("/index.php?g=Api&m=Shops&a=mallGetGoodListV2");
        conditionBean.setBrandId(intent.getStringExtra("brandId"));
        conditionBean.setToken(BaseApplication.getInstance().getmToken());
        conditionBean.setPagenow(currentPage);
        conditionBean.setPagecount(8);
        // 已经登录则设置userId
        if (BaseApplication.getInstance().getUser_2() != null) {
            userId = BaseApplication.getInstance().getUser_2().getUserid();
            conditionBean.setUserid(userId);
        }
        params.put("params", Utils.searchBeanToJson(conditionBean));

        // Passes null for the cache listener and false for the last flag, while requestClassify
        // and requestNew pass this and true. Replies and errors still reach onResponse and
        // onErrorResponse.
        volleyHttpClient.post(url, GoodsItemList.class, null, params, this,
                null, this, false);
    }

    /**
     * 列出在售和热销商品
     */
    private void requestClassify() {
        super.showProgress();

        SearchConditionBean conditionBean = new SearchConditionBean();
        conditionBean.setToken(BaseApplication.getInstance().getmToken());
        // The category id comes from the "searchbean" extra here, whereas requestNew reads it from
        // "cateId".
        conditionBean.setCateId(intent.getStringExtra("searchbean"));
        // Ascending sort with no sort type set, unlike requestNew, which sorts newest first by
        // release time.
        conditionBean.setSort("asc");
        conditionBean.setPagenow(currentPage);
        conditionBean.setPagecount(8);
        topTitle = intent.getStringExtra("parentname");
        Map<String, String> params = new HashMap<String, String>();
        String url = Utils.createServerUrl("/index.php?g=Api&m=Shops&a=mallGetGoodListV2");

        if (BaseApplication.getInstance().getUser_2() != null) {
            userId = BaseApplication.getInstance().getUser_2().getUserid();
            conditionBean.setUserid(userId);
        }

        params.put("params", Utils.searchBeanToJson(conditionBean));

        volleyHttpClient.post(url, GoodsItemList.class, null, params, this,
                this, this, true);
    }

    /**
     * 我的商品收藏列表查询
     */
    private void requestCollectStore() {
        super.showProgress();
        topTitle = getString(ResourceUtil.getStringId(context, "title_articlestore"));
        Map<String, String> params = new HashMap<String, String>();
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_getFavorites");
        params.put("token", BaseApplication.getInstance().getmToken());
        // getUserid() is called with no null check, so this kind must only be opened by a
        // signed-in user.
        params.put("user_id", BaseApplication.getInstance().getUser_2().getUserid());
        params.put("currentPage", String.valueOf(currentPage));
        // Paging goes in plain form fields (currentPage, pageRecords) rather than inside a JSON
        // params blob as the goods queries do.
        params.put("pageRecords", String.valueOf(8));

        volleyHttpClient.post(url, GoodsItemList.class, null, params, this,
                this, this, false);
    }

    /**
     * 获取商品评论
     */
    private void requestComment() {
        super.showProgress();
        topTitle = getString(ResourceUtil.getStringId(context, "shop_commemt"));
        // 获取传来的商品id
        String goodsId = intent.getStringExtra("goodsId");
        String url = Utils.createServerUrl("/index.php?g=Api&m=Goodsdetail&a=mall_getevaluates");
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId);
        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageRecords", String.valueOf(8));

        volleyHttpClient.post(url, GoodCommentList.class, null, params, this,
                this, this, false);
    }

    /**
     * 获取公司列表的数据
     */
    private void requestCompanyList() {
        super.showProgress();
        topTitle = intent.getStringExtra("parentname");
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCompanyInfo");
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getInstance().getmToken());

        // No page fields are sent, and the kind 22 branch in response() never sets pageinfo, so
        // the company list is handled as one block.
        volleyHttpClient.get(url, CompanyListResult.class, this, this,
                this, params);
    }

    /**
     * 我的优惠券
     */
    private void requestCoupon() {
        super.showProgress();
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mallgetCouponsV2");
        topTitle = intent.getStringExtra("parentname");
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageRecords", String.valueOf(8));
        params.put("token", BaseApplication.getInstance().getmToken());
        // Needs a signed-in user, because getUserid() is called without a null check.
        params.put("user_id", BaseApplication.getInstance().getUser_2().getUserid());
        // Replies decode into StoreResult, the same type as the store coupon list, so response()
        // reads both with the same page-info and coupon-list getters.
        volleyHttpClient.post(url, StoreResult.class, null, params, this, this, this, false);
    }

    /**
     * 商店内所有优惠券的获取
     */
    private void requestCouponList() {
        super.showProgress();
        String url = Utils.createServerUrl("/index.php?g=Api&m=Shops&a=mallGetCouponListV2");
        topTitle = intent.getStringExtra("parentname");
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageRecords", String.valueOf(8));

        params.put("token", BaseApplication.getInstance().getmToken());
        // Uses getWithoutCache with a null cache listener, so each open or refresh goes to the
        // server. Only the token is sent, with no user id.
        volleyHttpClient.getWithoutCache(url, StoreResult.class, null, this, null, this, params);
    }

    /**
     * 获取当前activity的相应数据
     */
    private void requestDataSource() {
        // Each case's request method sets topTitle before returning, so the title set after the
        // switch matches the chosen kind. The numbers here must match the cases in response() and
        // onItemClick, or replies are cast to the wrong type.
        switch (listType) {
            case 16:// 优惠券列表
                requestCouponList();
                break;
            case 14:// 我的优惠券
                requestCoupon();
                break;
            case 12:// 最新商品
                requestNew();
                break;
            case 22:// 酒店列表
                requestCompanyList();
                break;
            case 103:// 品牌切换商品列表
                requestBrand();
                break;
            case 18:// 热卖产品和正在销售
                requestClassify();
                break;
            case 13:// 我的地址
                requestMyAddress();
                break;
            case 17:// 我的收藏
                requestCollectStore();
                break;
            case 19:// 我的评论
                requestReviewGoods();
                break;
            case 20:// 商品评论
                requestComment();
                break;
            case 23:
            	requestRecomTagGoodList();
            	break;
            case 24:
            	requestProductList();
            	break;
            case 120:
            	requestProduct();
            	break;
            // Any unknown kind, including the 0 default from initControl, shows a parameter error
            // and finishes. setTitleText still runs afterwards with whatever topTitle already
            // holds.
            default:
                // 参数错误
                super.showToast(ResourceUtil.getStringId(this, "param_error"));
                finish();
        }
        // 设置标题内容
        super.setTitleText(topTitle);
    }

    /**
     * 我的地址
     */
    private void requestMyAddress() {
        super.showProgress();
        // 若已登录则获取当前用户userId
        if (BaseApplication.getInstance().getUser_2() != null) {
            userId = BaseApplication.getInstance().getUser_2().getUserid();
        }
        topTitle = intent.getStringExtra("parentname");
        // 设置添加按钮图片
        setImg(ResourceUtil.getDrawableId(context, "increased"));
        // 地址查询
        Map<String, String> params = new HashMap<String, String>();
        // The address query is not paged: no page fields are sent, and response() swaps in a new
        // adapter each time.
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_getAddress");
        params.put("user_id", userId);
        params.put("token", BaseApplication.getInstance().getmToken());
        volleyHttpClient.post(url, AddressResponse.class, null, params, this,
                this, this, false);
    }

    /**
     * 最新商品
     */
    private void requestNew() {
        super.showProgress();
        SearchConditionBean conditionBean = new SearchConditionBean();
        // Keyword and category are added only when the extra is present and non-empty, so an empty
        // string counts the same as a missing one.
        if (intent.getStringExtra("goodsKeyWord") != null && !intent.getStringExtra("goodsKeyWord").equals("")) {
            conditionBean.setKey(intent.getStringExtra("goodsKeyWord"));
        }
        if (intent.getStringExtra("cateId") != null && !intent.getStringExtra("cateId").equals("")) {
            conditionBean.setCateId(intent.getStringExtra("cateId"));
        }
        conditionBean.setToken(BaseApplication.getInstance().getmToken());
        // Newest first: sorted by release time, descending.
        conditionBean.setSorttype("releasetime");
        conditionBean.setSort("desc");
        conditionBean.setPagenow(currentPage);
        conditionBean.setPagecount(8);
        topTitle = intent.getStringExtra("parentname");

        Map<String, String> params = new HashMap<String, String>();
        String url = Utils.createServerUrl("/index.php?g=Api&m=Shops&a=mallGetGoodListV2");
        // 已经登录则设置userId
        if (BaseApplication.getInstance().getUser_2() != null) {
            userId = BaseApplication.getInstance().getUser_2().getUserid();
            conditionBean.setUserid(userId);
        }
        // 将搜索条件对象信息转变成json格式
        params.put("params", Utils.searchBeanToJson(conditionBean));

        volleyHttpClient.post(url, GoodsItemList.class, null, params, this,
                this, this, true);
    }

    /**
     * 获取指定导航下的商品列表
     */
    private void requestProduct() {
        super.showProgress();
        // typeId falls back to 0 when the extra is missing. navId is put into the map with no null
        // check.
        typeId = intent.getIntExtra("typeId", 0);
        navId = intent.getStringExtra("navId");
        topTitle = intent.getStringExtra("parentname");
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getProductList");
        Map<String, String> params = new HashMap<String, String>();
        params.put("typeId", String.valueOf(typeId));
        params.put("navId", navId);
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageRecords", String.valueOf(8));// 每页的条数
        params.put("ordertype", "desc");
        volleyHttpClient.get(url, ProductListResult.class, this, this, this, params);
    }
    
    /**
     * 获取商品列表
     */
    private void requestProductList() {
    	super.showProgress();
        topTitle = intent.getStringExtra("parentname");
        // Same endpoint and fields as requestProduct except navId, so kinds 24 and 120 differ only
        // in that filter and share the response and click handling.
        typeId=intent.getIntExtra("typeId", 0);
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getProductList");
        Map<String, String> params = new HashMap<String, String>();
        params.put("typeId", String.valueOf(typeId));
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageRecords", String.valueOf(8));// 每页的条数
        params.put("ordertype", "desc");
        volleyHttpClient.get(url, ProductListResult.class, this, this, this, params);

    }

    /**
     * 最新商品活动列表
     */
    private void requestRecomTagGoodList() {
        super.showProgress();
        // 获得tag类型id
        String tagid = intent.getStringExtra("tagid");
        topTitle = intent.getStringExtra("parentname");
        // 获取热门商品标签活动列表
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getRecomTagGoodList");
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("tagid", tagid);
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageRecords", String.valueOf(8));// 每页的条数
        
        volleyHttpClient.get(url, GoodsItemList.class, this, this, this, params);
    }

    /**
     * Loads the signed-in user's reviewed goods. getUserid() is unguarded, so it needs a signed-in
     * user. The title comes from a string resource rather than the "parentname" extra.
     */
    private void requestReviewGoods() {
        super.showProgress();
        topTitle = getString(ResourceUtil.getStringId(context, "title_articlereview"));
        Map<String, String> params = new HashMap<String, String>();
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=ReviewGoodsList");
        params.put("token", BaseApplication.getInstance().getmToken());
        // This call sends the key "userId", while the other user-centre calls here send "user_id".
        params.put("userId", BaseApplication.getInstance().getUser_2().getUserid());
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageRecords", String.valueOf(8));

        volleyHttpClient.post(url, ReviewGoodsResult.class, null, params, this,
                this, this, false);
    }

    /**
     * Casts the reply to the type its request asked for, chosen by listType, and fills the list.
     * The only caller, onResponse, always passes 2 as count, which goes on to filledData and the
     * address empty check.
     */
    @SuppressLint("ResourceAsColor")
    private void response(Object response, int count) {
        // 判断当前activity属于哪种属性，是需要做特殊处理还是可以直接filledData
        switch (listType) {
            // isUsedIt and isBuy are read here rather than at startup, so both flags are set only
            // after the first reply arrives.
            case 16:// 优惠券列表
                commonListView.setBackgroundResource(ResourceUtil.getColorId(context, "gray_F4F4F4"));
                StoreResult couponlist = (StoreResult) response;
                // 获取当期页页码和最大页码
                pageinfo = couponlist.getPageinfo();
                // 判断应该点击哪里去领取优惠券
                isUsedIt = intent.getBooleanExtra("common_ispersonal", false);
                // 点击优惠券跳转购买页面
                isBuy = intent.getBooleanExtra("common_isbuy", false);
                filledData(couponlist.getCouponslist(), CouponAdapter.class, count,
                        ResourceUtil.getStringId(context, "token_no_coupon"));
                break;
            case 14:// 我的优惠券
                commonListView.setBackgroundResource(ResourceUtil.getColorId(context, "gray_F4F4F4"));
                StoreResult result = (StoreResult) response;
                pageinfo = result.getPageinfo();
                // 判断应该点击哪里去使用
                isUsedIt = intent.getBooleanExtra("common_ispersonal", false);
                // 点击可使用优惠券跳转购买页面
                isBuy = intent.getBooleanExtra("common_isbuy", false);
                List<StoreCoupon> list = null;
                // 如果是再购买页面跳入，则只返回可使用的优惠券信息。
                // 如果是从个人中心跳入，则可使用，过期优惠券都返回。
                if (isBuy) {
                    // From the buy flow only state-0 coupons are kept. For example, states [0, 1,
                    // 0, 2] leave the two state-0 coupons. Other callers see the whole page.
                    List<StoreCoupon> dateList = result.getCouponslist();
                    list = new ArrayList<StoreCoupon>();
                    for (StoreCoupon coupon : dateList) {
                        if (coupon.getState() == statusCanuse) {
                            list.add(coupon);
                        }
                    }
                } else {
                    list = result.getCouponslist();
                }
                // An empty list, including one emptied by the state filter, shows the
                // empty-content view and skips filledData.
                if (list.isEmpty()) {
                    // 如果数据为空设置相应图片文字说明
                    super.setUnexpectedView(R.drawable.empty_content, getString(ResourceUtil.getStringId(context, "token_no_coupon")));
                } else {
                    filledData(list, CouponAdapter.class, count, ResourceUtil.getStringId(context, "token_no_coupon"));
                }
                break;
            case 12:// 最新商品
                commonListView.setBackgroundResource(ResourceUtil.getColorId(context, "gray_F4F4F4"));
                GoodsItemList itemlist = (GoodsItemList) response;
                List<GoodsItem> itemList = itemlist.getGoodsList();
                pageinfo = itemlist.getPageinfo();
                filledData(itemList, GoodsAdapter.class, count, ResourceUtil.getStringId(context, "newgood_empty"));
                break;
            case 22:
                // 获取公司列表的数据
                commonListView.setBackgroundResource(ResourceUtil.getColorId(context, "gray_F4F4F4"));
                CompanyListResult companyList = (CompanyListResult) response;
                List<CompanyItem> companys = companyList.getInfo();
                filledData(companys, CompanyListAdapter.class, count, ResourceUtil.getStringId(context, "company_empty"));
                break;
            // Kinds 103 and 18 share this branch because both requests return GoodsItemList and
            // use the same empty message.
            case 103:// 品牌商品列表
            case 18:// 热门商品和在售商品
                // 拿到数据
                GoodsItemList goodslist = (GoodsItemList) response;
                List<GoodsItem> goodsList = goodslist.getGoodsList();
                // 获取当期页页码和最大页码
                pageinfo = goodslist.getPageinfo();
                filledData(goodsList, GoodsAdapter.class, count, ResourceUtil.getStringId(context, "classify_empty"));
                break;
            case 13:// 我的地址
                AddressResponse addressres = (AddressResponse) response;
                List<DeliveryAddress> addresslist = addressres.getAddressList();
                // 不同页面的点击事件不同
                isUsedIt = intent.getBooleanExtra("common_ispersonal", false);
                // 数据为空时
                if (addresslist.isEmpty()) {
                    // Because count is always 2 from onResponse, the empty view depends only on
                    // totalRecords being 0.
                    if (count == 2 && totalRecords == 0) {// 第一次点击的数据确实为空
                        // 设置提示图片和文字提醒
                        setUnexpectedView(ResourceUtil.getDrawableId(context, "empty_content"),
                                getString(ResourceUtil.getStringId(context, "have_no_address")));
                    }
                } else {
                    goneUnexpectedView();
                    // isUsedIt goes to the adapter and, in onItemClick, also decides whether a tap
                    // returns the address.
                    addressAdapter = new AddressAdapter(this, addressres.getAddressList(), isUsedIt);
                    commonListView.setAdapter(addressAdapter);
                }
                // Clears isRefresh so that onHeaderRefresh and onActivityResult, which act only
                // while it is false, can start another address reload.
                isRefresh = false;
                break;
            case 17:// 我的收藏
                // 拿到数据
                GoodsItemList collections = (GoodsItemList) response;
                List<GoodsItem> collectionsList = collections.getGoodsList();
                // 获取当期页页码和最大页码
                pageinfo = collections.getPageinfo();
                // Favourites use FavoriteAdapter rather than GoodsAdapter, even though the reply
                // type is the same GoodsItemList.
                filledData(collectionsList, FavoriteAdapter.class, count,
                        ResourceUtil.getStringId(context, "goodslist_empty"));
                break;
            case 19:// 我的评论列表
                ReviewGoodsResult reviewResults = (ReviewGoodsResult) response;
                List<ReviewGoods> reviewList = reviewResults.getReviewList();
                // 获取当期页页码和最大页码
                pageinfo = reviewResults.getPageInfo();
                filledData(reviewList, MyReviewAdapter.class, count,
                        ResourceUtil.getStringId(context, "shop_commemt_empty"));
                break;
            case 20:// 商品评论
                commonListView.setBackgroundResource(ResourceUtil
                        .getColorId(context, "gray_F4F4F4"));
                // 拿到数据
                GoodCommentList goodsCommentList = (GoodCommentList) response;
                List<GoodComment> commentList = goodsCommentList
                        .getEvaluateslist();
                // 获取当期页页码和最大页码
                pageinfo = goodsCommentList.getPageinfo();
                filledData(commentList, ShopCommentAdapter.class, count, ResourceUtil
                        .getStringId(context, "shop_commemt_empty"));
                break;
            case 23:// 最新商品活动列表
                commonListView.setBackgroundResource(ResourceUtil.getColorId(context, "gray_F4F4F4"));
                // 拿到数据
                GoodsItemList goodsItemList = (GoodsItemList) response;
                List<GoodsItem> itemArrayList = goodsItemList.getGoodsList();
                // 获取当期页页码和最大页码
                pageinfo = goodsItemList.getPageinfo();
                filledData(itemArrayList, GoodsAdapter.class, count, ResourceUtil.getStringId(context, "newgood_empty"));
                break;
            case 24:// 商品列表
            // Kinds 24 and 120 share ProductAdapter because both requests hit the same product
            // endpoint.
            case 120:
                commonListView.setBackgroundResource(ResourceUtil.getColorId(context, "gray_F4F4F4"));
                ProductListResult productList = (ProductListResult) response;
                List<ProductList> productLists = productList.getProductList();
                pageinfo = productList.getPageinfo();
                filledData(productLists, ProductAdapter.class, count, ResourceUtil.getStringId(context, "goodslist_empty"));
                break;
        }
        // Progress is closed for every kind, including one with no case here, which leaves the
        // list as it was.
        super.cancelProgress();
    }

    /**
     * Claims one store coupon (kind 16). With no signed-in user it opens the login screen instead.
     * Otherwise it calls the claim endpoint with its own listeners, so the reply never reaches
     * onResponse and the list is not reloaded.
     */
    private void rushCoupon(final StoreCoupon bean) {

        // 判断是否登录
        UserInfo userInfo = BaseApplication.getInstance().getUser_2();
        if (userInfo == null) {
            super.showToast(getString(ResourceUtil.getStringId(context, "fisrt_logon")));
            Intent intent = Utils.intentEPortal( context, "com.evvovio.appplatform.common.ui.UserLogin");
            // intentEPortal may return null or an intent with no component, so the screen starts
            // only when both checks pass.
            if (intent != null && intent.getComponent() != null) {
                startActivity(intent);
            }
        } else {
            // 显示进度框
            super.showProgress(ResourceUtil.getStringId(context, "rob_couponing"), true);
            String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_getcoupon");
            Map<String, String> params = new HashMap<String, String>();

            params.put("user_id", userInfo.getUserid());
            params.put("token", BaseApplication.getInstance().getmToken());
            params.put("coupon_id", bean.getId());

            // Anonymous listeners keep the claim reply out of response(), whose kind-16 cast
            // expects a StoreResult rather than a BaseResponse.
            volleyHttpClient.getWithoutCache(url, BaseResponse.class, null, new Response.Listener<BaseResponse>() {

                @Override
                public void onResponse(BaseResponse response) {
                    // Any reply delivered to this listener is reported as a successful claim, with
                    // no further field checks.
                    cancelProgress();
                    showToast(ResourceUtil.getStringId(context, "rob_coupon_success"));
                }
            }, null, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    cancelProgress();
                    // The error text comes from Utils.error using the status code and message
                    // carried by the VolleyError.
                    showToast(Utils.error(error.mStatus, SellCommonListActivity.this, error.message));
                }
            }, params);

        }
    }

    /**
     * Code 17 comes from the favourites click, so coming back from the product screen reloads page
     * 1 unless a reload is already running. Code 10003 reloads the addresses. Result code and data
     * are ignored in both cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 17:// 进入商品详情再返回接口刷新数据
                if (!isRefresh) {
                    // Resetting to page 1 and setting isRefresh marks the reload as a refresh,
                    // which onErrorResponse does not roll back.
                    currentPage = 1;
                    // 一些状态设置
                    isRefresh = true;
                    requestDataSource();
                }
                break;
            case 10003:// 刷新addres列表信息
                requestMyAddress();
                break;
        }
    }

    /**
     * Cached replies are dropped, so requests that register this listener show data only once the
     * network reply arrives.
     */
    @Override
    public void onCacheResponse(Object response) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initControl and requestDataSource, which resolve resources through
        // context.
        context = this;
        initControl();
        BaseApplication.getInstance().setmContext(this);
        // 优惠券选择时，获取订单商品信息
        goodPrice = intent.getDoubleExtra("good_price", 0.00);

        // Row taps are handled by the same listType switch in onItemClick.
        commonListView.setOnItemClickListener(this);
        // 注意使用的是mPullToRefreshView对象，不是Commonlistview对象
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        // Both listeners go on mPullToRefreshView, so header and footer pulls reach
        // onHeaderRefresh and onFooterRefresh.
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // The retry button shown after a failed first load re-runs the current kind's request with
        // the current page.
        btnview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDataSource();
            }
        });
        // 进入activity先通过网络请求获取数据
        requestDataSource();
    }

    /**
     * Closes progress and the refresh animation, then undoes a load-more step. For example, the
     * footer moves currentPage from 3 to 4, the request fails, and currentPage goes back to 3 so
     * the next pull asks for page 4 again. A header refresh keeps page 1.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // 关闭进度
        super.cancelProgress();
        // 关闭刷新
        completeRefresh();
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        }
        // 说明是第一次请求
        if (totalRecords == 0) {
            // With nothing loaded yet, the list is hidden and the retry button is shown, with an
            // image and text chosen from the error status.
            mPullToRefreshView.setVisibility(View.GONE);
            btnview.setVisibility(View.VISIBLE);
            // 设置图片和文字提醒
            setUnexpectedView(Utils.errorImg(error.mStatus), Utils.error(error.mStatus, this, error.message));
        } else if (totalRecords == 0) {// 由加载更多造成的
            btnview.setText(ResourceUtil.getStringId(context, "again_net"));
            // 设置图片和文字提醒
            setUnexpectedView(Utils.errorImg(error.mStatus), Utils.error(error.mStatus, this, error.message));
        } else {// 由刷新造成的
            // 设置Toast提醒
            super.showToast(ResourceUtil.getStringId(context, "not_net"));
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView paramPullToRefreshView) {
        // Loads the next page unless this is the last one. With pageTotal 5 and currentPage 3 it
        // asks for page 4. With pageTotal 1, or currentPage equal to pageTotal, it ends the footer
        // animation and shows a no-more-pages toast.
        if (pageTotal != 1 && currentPage != pageTotal) {
            currentPage++;
            requestDataSource();
        } else {
            // 加载完毕
            mPullToRefreshView.onFooterRefreshComplete();
            super.showToast(ResourceUtil.getStringId(context, "no_more_page"));
        }

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView paramPullToRefreshView) {
        // isRefresh blocks overlapping reloads, so a pull while one is running is ignored.
        if (!isRefresh) {
            currentPage = 1;
            // 一些状态设置
            isRefresh = true;
            requestDataSource();
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Each branch casts the tapped item to the type the matching adapter holds. Kind 20 and
        // any kind not listed do nothing.
        Intent commonIntent = null;
        // 判断当前界面属于哪种界面做相应的处理
        switch (listType) {
            case 12:// 最新商品
            case 103:// 品牌切换商品列表
            case 18:// 热门产品和正在售卖界面点击商品
                // Kinds 12, 103 and 18 all show GoodsAdapter rows, so the item is a GoodsItem
                // passed whole to the product screen.
                GoodsItem goodsInfo = (GoodsItem) parent.getItemAtPosition(position);// 获取所点击的商品
                commonIntent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
                if (commonIntent != null && commonIntent.getComponent() != null) {
                    // "activity_type" set to "common" is passed with every GoodsItem sent to the
                    // product screen from this class.
                    commonIntent.putExtra("productbean", goodsInfo);
                    commonIntent.putExtra("activity_type", "common");// 标识用于是普通商品
                    super.startActivity(commonIntent);
                }
                break;
            case 13:// 我的地址界面
                // Only in pick mode (the "common_ispersonal" extra) does a tap return the address
                // with result 1002 and close. Otherwise taps are ignored.
                if (isUsedIt) {// 判断应该跳到哪里去
                    DeliveryAddress address = (DeliveryAddress) parent.getItemAtPosition(position);
                    // 返回所选地址
                    Intent i = new Intent();
                    i.putExtra("readusebean", address);
                    setResult(1002, i);
                    finish();
                }
                break;
            case 22:// 酒店地址导航
                CompanyItem companyItem = (CompanyItem) parent.getItemAtPosition(position);

                commonIntent = Utils.intentEPortal(context, "com.evvovio.appplatform.common.map.CommonMapNavigationActivity");

                // Both coordinates must be non-null before the map screen opens. Otherwise a toast
                // reports that there is no position.
                if (companyItem.getLatitude() != null && companyItem.getLongitude() != null) {
                    if (commonIntent != null && commonIntent.getComponent() != null) {
                        // The coordinates go out as Double extras under the keys "lat" and "log".
                        commonIntent.putExtra("lat", Double.valueOf(companyItem.getLatitude()));
                        commonIntent.putExtra("log", Double.valueOf(companyItem.getLongitude()));
                        super.startActivity(commonIntent);
                    }
                } else {
                    super.showToast(ResourceUtil.getStringId(context, "not_hotel_position"));
                }
                break;
            case 14:// 我的优惠券
                // Only pick mode returns a coupon. From the personal list without that flag, taps
                // do nothing.
                if (isUsedIt) {// 选择优惠券并返回
                	StoreCoupon storeCoupon = (StoreCoupon) parent.getItemAtPosition(position);
                	switch (storeCoupon.getState()) {
						case statusCanuse:// 可使用
							// A zero goodPrice, the default when no "good_price" extra was passed,
							// makes the tap do nothing. Otherwise the price must reach the
							// coupon's minimum: price 50.0 with minimum 60 shows a toast, and
							// price 60.0 returns the coupon with result 1001.
							if (goodPrice != 0.00) {
								if (goodPrice >= storeCoupon.getMin_amount()) {
									Intent i = new Intent();
		                            i.putExtra("readusebean", storeCoupon);
		                            setResult(1001, i);
		                            finish();
								} else {
									showToast(ResourceUtil.getStringId(context, "miss_expense_money"));
								}
							}
							break;
						// Coupons in states 1 and 2 cannot be picked. They only show a toast.
						case statusOverdue:
							showToast(ResourceUtil.getStringId(context, "has_use"));
							break;
						case statusBeenused:
							showToast(ResourceUtil.getStringId(context, "past_due"));
							break;
						default:
							break;
					}
                }
                break;
            case 16:// 优惠券商店列表
                // 所点击的优惠券列表
                rushCoupon((StoreCoupon) parent.getItemAtPosition(position));
                break;
            case 20:// 商品评论
                break;
            case 17:// 我的收藏列表
                // 商品所在的位置
                goodsInfo = (GoodsItem) parent.getItemAtPosition(position);
                commonIntent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.ProductDetailActivity");// 跳转取出商品进行相应处理
                if (commonIntent != null && commonIntent.getComponent() != null) {
                	commonIntent.putExtra("productbean", goodsInfo);
                    commonIntent.putExtra("activity_type", "common");
                    // Started for result with code 17, so onActivityResult reloads the favourites
                    // from page 1 when the user comes back.
                    super.startActivityForResult(commonIntent, 17);
                }
                break;
            case 23:// 最新活动窗口
            	goodsInfo = (GoodsItem) parent.getItemAtPosition(position);
                commonIntent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
                if (commonIntent != null && commonIntent.getComponent() != null) {
                    commonIntent.putExtra("productbean", goodsInfo);
                    commonIntent.putExtra("activity_type", "common");
                    // Started without a result code, unlike favourites, so coming back leaves this
                    // list as it was.
                    startActivity(commonIntent);
                }
                break;
            case 24:// 产品系列列表
            case 120:
            	ProductList productInfo = (ProductList)parent.getItemAtPosition(position);
            	commonIntent=Utils.intentEPortal(context, "com.evvovio.appplatform.common.ui.CompanyGoodsDetailActivity");
            	if (commonIntent != null && commonIntent.getComponent() != null) {
            		// Only the product id is passed, not the whole row object.
            		commonIntent.putExtra("productId", productInfo.getProductId());
            	    startActivity(commonIntent);
            	}
            	break;
        }
    }

    @Override
    public void onResponse(Object response) {
        // Every successful reply closes progress and refresh, hides the error layer and shows the
        // list before response() parses it, so an earlier error screen clears once a retry
        // succeeds.
        super.cancelProgress();
        // 完成提示动作
        completeRefresh();
        // 去除提醒动作
        unexpectedLayout.setVisibility(View.GONE);
        mPullToRefreshView.setVisibility(View.VISIBLE);
        // 对返回数据做处理
        response(response, 2);
    }

}

/*
 * Shows a paged grid of group-purchase activities loaded from the server, with three sort tabs and
 * pull-to-refresh. onCreate wires the views and requests page 1; getCategory sends the current
 * sortType and currentPage, and onResponse or onErrorResponse stop the progress and refresh
 * indicators before handling the result. A successful page is appended to mActivityList, the same
 * list the grid adapter shows, and the paging counters are taken from the server's page info.
 * Pulling the header reloads page 1 and replaces the list; pulling the footer asks for the next
 * page until the last one. Tapping a cell opens the summary screen with that activity attached.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.sell.bean.BenefitActivities;
import com.evvovio.appplatform.sell.bean.BenefitActivitiesResult;
import com.evvovio.appplatform.sell.bean.SortType;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组团类目
 * 
 */
public class TuanActivity extends BaseActivity implements Response.Listener<Object>,
        Response.ErrorListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private PullToRefreshView mPullToRefreshView;
    private FrameLayout unexpectedLayout;
    private Button btnview;
    private Context context;
    private GrouponAdapter groupAdapter;
    private GridView gridView;
    /**
     * Defaults to popularity, matching the hot-sort tab that initializeView marks selected.
     */
    private String sortType = SortType.popularity.toString();
    private int[] topTab; // 顶部导航
    private int mLength;
    private ImageLoader imageloader;
    /**
     * One list object for the whole activity; the adapter is given this same list, so clearing or
     * appending here changes what the grid shows on its next redraw.
     */
    private final List<BenefitActivities> mActivityList = new ArrayList<BenefitActivities>();
    private VolleyHttpClient volleyHttpClient;
    /**
     * Incremented before a footer request and then overwritten from the server's page info when a
     * non-empty page arrives.
     */
    private int currentPage = 1;// 当前页
    private int pageTotal = 1; // 总页数
    private int totalRecords = 0; // 总记录数
    /**
     * Set by a header pull and reset only when a non-empty page arrives, so that page replaces the
     * list instead of being appended.
     */
    private boolean isRefresh = false;

    private void initParameter() {
        // Clearing the list and notifying the adapter empties the grid at once, before the request
        // for the newly chosen sort returns. isRefresh is left as it is.
        mActivityList.clear();
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
        currentPage = 1;// 当前页
        pageTotal = 1; // 总页数
        totalRecords = 0; // 总记录数
    }

    /**
     *  解析
     */
    private void response(Object response) {

        // The cast holds because getCategory requests the response as BenefitActivitiesResult.
        BenefitActivitiesResult result = (BenefitActivitiesResult) response;
        List<BenefitActivities> actlist = result.getActlist();

        if (actlist != null && !actlist.isEmpty()) {
            // Without this clear, a header refresh would append page 1 again after the pages
            // already shown; footer loads skip it and append.
            if (isRefresh) {// 刷新
                mActivityList.clear();
                isRefresh = false;
            }

            mPullToRefreshView.setVisibility(View.VISIBLE);
            unexpectedLayout.setVisibility(View.GONE);

            mActivityList.addAll(actlist);

            PageInfo pageinfo = result.getPageinfo();
            // Example: after a footer pull raises currentPage from 1 to 2, the server's info
            // (current 2, total 3) is stored, so one more footer pull is still allowed.
            currentPage = pageinfo.getCurrentPage();// 当前页
            pageTotal = pageinfo.getTotalPages(); // 总页数
            totalRecords = pageinfo.getTotalRecords(); // 总记录数

            // The adapter is created on the first non-empty page and reused afterwards.
            if (groupAdapter == null) {
                groupAdapter = new GrouponAdapter(this, mActivityList);
                gridView.setAdapter(groupAdapter);
            } else {
                groupAdapter.refresh(mActivityList);
            }

        } else if (actlist == null || actlist.isEmpty() || totalRecords == 0) {
            // Reached when the page came back null or empty: the grid is hidden and the
            // empty-content layout is shown with a "refresh" button that calls getCategory again.
            mPullToRefreshView.setVisibility(View.GONE);
            btnview.setVisibility(View.VISIBLE);
            btnview.setText(ResourceUtil.getStringId(context, "refresh"));
            super.initUnexpectedLayout(unexpectedLayout, ResourceUtil
                    .getDrawableId(context, "empty_content"),
                    getString(ResourceUtil.getStringId(context,
                            "no_goods_info")));
        }
    }

    private void setSelected(int viewId) {

        boolean isSelected = false;

        for (int i = 0; i < mLength; i++) {
            isSelected = false;
            if (viewId == topTab[i]) {
                isSelected = true;
            }
            findViewById(topTab[i]).setSelected(isSelected);
        }

    }

    /**
     * 网络请求操作=获取团购活动列表
     */
    public void getCategory() {

        // The request always sorts descending by the current sortType and asks for currentPage.
        // This activity is given as the listener, so the progress shown here is dismissed in
        // onResponse or onErrorResponse.
        String url = Utils
                .createServerUrl("/index.php?g=Api&m=Shops&a=mall_getminutedealslist");
        Map<String, String> myParams = new HashMap<String, String>();
        myParams.put("operating", "groupPurchase");// 操作类型
        // 排序依据
        myParams.put("sorttype", sortType);
        myParams.put("sort", SortType.desc.toString()); // 排序方式
        myParams.put("token", BaseApplication.getInstance().getmToken());
        myParams.put("currentPage", String.valueOf(currentPage)); // 当前页码

        super.showProgress();

        volleyHttpClient.getWithoutCache(url, BenefitActivitiesResult.class,
                null, this, null, this, myParams);

    }

    /**
     * 初始化视图
     */
    public void initializeView() {
        // Must run after setContentView and after context is assigned, since every id is resolved
        // through context.
        imageloader = BaseApplication.getInstance().getImageLoader();
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();

        // 左
        super.setLeftButton();

        // 中间操作
        String title = getIntent().getStringExtra("parentname");
        super.setTitleText(title);

        mPullToRefreshView = (PullToRefreshView) this
                .findViewById(ResourceUtil.getId(context,
                        "groupon_pull_refresh_view"));

        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(
                context, "unexpected_layout"));
        btnview = (Button) findViewById(ResourceUtil.getId(context,
                "empty_btn"));

        gridView = (GridView) super.findViewById(ResourceUtil.getId(context,
                "group_gridview"));

        RelativeLayout hot_sort = (RelativeLayout) findViewById(ResourceUtil
                .getId(context, "groupon_hot_sort"));
        RelativeLayout new_sort = (RelativeLayout) findViewById(ResourceUtil
                .getId(context, "groupon_new_sort"));
        RelativeLayout sale_sort = (RelativeLayout) findViewById(ResourceUtil
                .getId(context, "groupon_sale_sort"));

        // Same three ids as the sort layouts above, in the order setSelected walks them.
        topTab = new int[] { ResourceUtil.getId(context, "groupon_hot_sort"),
                ResourceUtil.getId(context, "groupon_new_sort"),
                ResourceUtil.getId(context, "groupon_sale_sort"), };
        mLength = topTab.length;

        hot_sort.setOnClickListener(this);
        hot_sort.setSelected(true);
        new_sort.setOnClickListener(this);
        sale_sort.setOnClickListener(this);

        // The empty-state button reloads with the current page and sort, without resetting the
        // list.
        btnview.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                BenefitActivities activities = (BenefitActivities) (parent
                        .getItemAtPosition(position));
                // If Utils.intentEPortal yields no intent or one without a component, the tap does
                // nothing.
                if (activities != null) {
                    Intent intent = Utils.intentEPortal(TuanActivity.this,
                            "com.evvovio.appplatform.sell.ui.GrouponSummaryActivity");
                    if (intent != null && intent.getComponent() != null) {
                        intent.putExtra("activity_body", activities);
                        intent.putExtra("activity_type", "groupPurchase");
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each sort tab stores its sort key, moves the highlight, clears the list and paging, and
        // then fetches page 1. Tapping the tab that is already selected reloads it the same way.
        super.onClick(view);

        if (view.getId() == ResourceUtil.getId(context, "groupon_hot_sort")) {
            // 按热门
            sortType = SortType.popularity.toString();
            setSelected(ResourceUtil.getId(context, "groupon_hot_sort"));
            initParameter();
            getCategory();
        } else if (view.getId() == ResourceUtil.getId(context,
                "groupon_new_sort")) {
            // 按新品
            sortType = SortType.releasetime.toString();
            setSelected(ResourceUtil.getId(context, "groupon_new_sort"));
            initParameter();
            getCategory();
        } else if (view.getId() == ResourceUtil.getId(context,
                "groupon_sale_sort")) {
            // 按销量
            sortType = SortType.sales.toString();
            setSelected(ResourceUtil.getId(context, "groupon_sale_sort"));
            initParameter();
            getCategory();
        } else if (view.getId() == ResourceUtil.getId(context, "empty_btn")) {
            // empty_btn
            getCategory();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "tuan_activity_list"));
        super.onCreate(savedInstanceState);

        // context must be set before initializeView, which resolves all resource ids through it.
        // The first request then loads page 1 sorted by popularity.
        context = this;
        initializeView();

        getCategory();
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Both refresh indicators are stopped because the same callback serves header pulls,
        // footer pulls and tab reloads.
        super.cancelProgress();
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();

        // totalRecords is 0 when nothing has loaded since start or since the last sort change, and
        // in that case the full error layout replaces the grid. Otherwise the loaded items stay on
        // screen and only a toast is shown.
        if (totalRecords == 0) {
            mPullToRefreshView.setVisibility(View.GONE);
            btnview.setVisibility(View.VISIBLE);
            super.initUnexpectedLayout(unexpectedLayout,
                    Utils.errorImg(error.mStatus),
                    Utils.error(error.mStatus, this, error.message));
        } else {
            if (totalRecords == 0) {
                btnview.setText(ResourceUtil.getStringId(context,
                        "again_net"));
                super.initUnexpectedLayout(unexpectedLayout,
                        Utils.errorImg(error.mStatus),
                        Utils.error(error.mStatus, this, error.message));
            } else {
                super.showToast(ResourceUtil.getStringId(context,
                        "not_net"));
            }
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // pageTotal is 1 before any page arrives and for single-page results. Example: with
        // pageTotal 3, currentPage 3 only shows the "no more" toast, while currentPage 2 becomes 3
        // and is requested.
        if (pageTotal == 1 || currentPage == pageTotal) {
            mPullToRefreshView.onFooterRefreshComplete();
            super.showToast(ResourceUtil.getStringId(context,
                    "no_more_page"));

        } else {
            currentPage++;
            getCategory();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        // pageTotal and totalRecords are left untouched; the old items stay visible until the new
        // page 1 replaces them in response.
        currentPage = 1;
        isRefresh = true;
        getCategory();
    }

    @Override
    public void onResponse(Object arg0) {

        super.cancelProgress();

        // Both indicators are completed whichever pull, if any, started the request.
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();

        response(arg0);
    }

    /**
     * 适配器
     */
    class GrouponAdapter extends BaseAdapter {

        /**
         * Cached size; while mList is null it keeps its last value, 0 at first.
         */
        private int count = 0;
        private List<BenefitActivities> mList;
        private final Context mContext;

        /**
         * 构造函数
         */
        public GrouponAdapter(Context context, List<BenefitActivities> mList) {
            this.mContext = context;
            this.mList = mList;
        }

        /**
         * 设置商品信息
         */
        private void setItemView(ViewHolder viewHolder,
                BenefitActivities better_activities) {
            // Prices show two decimals (12.5 becomes "12.50") and the discount shows one.
            DecimalFormat priceFormat = new DecimalFormat("##0.00");
            DecimalFormat discountFormat = new DecimalFormat("##0.0");

            imageloader.displayImage(Utils.appendUrl(better_activities
                    .getGoodsImg()), viewHolder.picture);
            viewHolder.goodsName.setText(better_activities.getGoodsName());
            viewHolder.currPrice.setText(String.format(
                    getString(ResourceUtil.getStringId(mContext,
                            "group_good_price")), priceFormat
                            .format(better_activities.getActivityPrice())));
            viewHolder.delPrice.setText(String.format(
                    getString(ResourceUtil.getStringId(mContext,
                            "group_good_price")), priceFormat
                            .format(better_activities.getLocalPrice())));
            // setFlags replaces the paint's whole flag set with the strike-through flag on every
            // bind.
            viewHolder.delPrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线

            // A discount on a ten-point scale: 45.0 * 10 / 60.0 = 7.5, shown as "7.5". Because
            // this is double division, a local price of 0 gives Infinity (NaN if both prices are
            // 0) instead of throwing.
            double r = better_activities.getActivityPrice() * 10.0
                    / better_activities.getLocalPrice();
            viewHolder.discount.setText(String.format(
                    getString(ResourceUtil.getStringId(mContext,
                            "discount_text")), discountFormat.format(r)));
            viewHolder.saleNum.setText(String.format(
                    getString(ResourceUtil.getStringId(mContext,
                            "group_sold_num")), better_activities
                            .getSoldAmount()));
        }

        @Override
        public int getCount() {
            if (mList != null) {
                count = mList.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // A new row is inflated and its views cached in a tagged ViewHolder; a recycled row
            // reuses its holder, and setItemView rewrites every field so no old data remains. The
            // cast needs the item layout's root to be a RelativeLayout.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                convertView = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                        ResourceUtil.getLayoutId(mContext,
                                "groupon_grid_item_view"), null);

                viewHolder.picture = (ImageView) convertView
                        .findViewById(ResourceUtil.getId(mContext,
                                "product_picture_1"));
                viewHolder.goodsName = (TextView) convertView
                        .findViewById(ResourceUtil.getId(mContext,
                                "product_title"));
                viewHolder.currPrice = (TextView) convertView
                        .findViewById(ResourceUtil.getId(mContext, "price_1"));
                viewHolder.delPrice = (TextView) convertView
                        .findViewById(ResourceUtil.getId(mContext,
                                "price_delete_1"));
                viewHolder.discount = (TextView) convertView
                        .findViewById(ResourceUtil.getId(mContext,
                                "product_discount_tv"));
                viewHolder.saleNum = (TextView) convertView
                        .findViewById(ResourceUtil.getId(mContext,
                                "product_name_1"));

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            setItemView(viewHolder, mList.get(position));

            return convertView;
        }

        public void refresh(List<BenefitActivities> list) {
            // Swaps the list reference and redraws. In this activity it is always passed
            // mActivityList, the list it already holds.
            this.mList = list;
            notifyDataSetChanged();
        }

        class ViewHolder {
            private ImageView picture;// 图片
            private TextView goodsName;// 商品名
            private TextView currPrice;// 商品当前价
            private TextView delPrice;// 商品之前价
            private TextView discount;// 折扣
            private TextView saleNum;// 售出数量
        }

    }

}

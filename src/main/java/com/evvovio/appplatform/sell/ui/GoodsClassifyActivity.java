/*
 * Shows a three-column category browser. It requests the category tree and fills up to three
 * ListViews: the top level, the children of the selected top entry, and the children of the
 * selected second-level entry. When a chosen entry has no children, it opens a goods list instead.
 * onCreate finds the views, then requestDataSource sends a token-bearing GET whose cached and
 * network replies both go through response and filledData into setCommonAdapter. The selected
 * indexes positionTwo and positionThree are shared between loading and the listShow and
 * listShowTwo handlers, which swap the lower columns' data and toggle the column containers.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.CategoryResult;
import com.evvovio.appplatform.sell.bean.ShopCategory;
import com.evvovio.appplatform.sell.ui.adapter.FirstListAdapter;
import com.evvovio.appplatform.sell.ui.adapter.SecondListAdapter;
import com.evvovio.appplatform.sell.ui.adapter.ThirdListAdapter;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通的分类树形结构
 *
 */
public class GoodsClassifyActivity extends BaseActivity implements
        Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener,
        AdapterView.OnItemClickListener {

    /**
     * Load type passed from onCacheResponse; in setCommonAdapter it selects generalListCache and
     * skips the index clamping done for network data.
     */
    private static final int TYPE_CACHE = 1;
    /**
     * Load type passed from onResponse; it selects generalListServer and resets out-of-range
     * selection indexes to 0 before reading children.
     */
    private static final int TYPE_NET = 2;
    private Context context;
    private String topTitle;

    private FrameLayout unexpectedLayout;

    private VolleyHttpClient volleyHttpClient;
    private FrameLayout flOne;
    private FrameLayout flTwo;
    private FrameLayout flThree;
    private ListView firstList;
    private ListView secondList;
    private ListView thirdList;
    /**
     * leftCateList ends up pointing at one of the general lists below, while midCateList and
     * rightCateList are the child lists of the selected left and middle entries, not copies of
     * them.
     */
    private List<ShopCategory> leftCateList = new ArrayList<ShopCategory>();
    private List<ShopCategory> midCateList = new ArrayList<ShopCategory>();
    private List<ShopCategory> rightCateList = new ArrayList<ShopCategory>();
    private FirstListAdapter firstListAdapter;
    private SecondListAdapter secondListAdapter;
    private ThirdListAdapter thirdListAdapter;
    /**
     * Lists that setCommonAdapter appends each reply into with addAll; the cast there treats their
     * contents as ShopCategory.
     */
    private final List<?> generalListServer = new ArrayList<Object>();
    private final List<?> generalListCache = new ArrayList<Object>();

    // 储存位置数据
    private int positionTwo = 0;
    /**
     * positionTwo indexes leftCateList and positionThree indexes midCateList; both start at 0, so
     * the first load shows the first entry's children.
     */
    private int positionThree = 0;

    /**
     * Routes a parsed category list: an empty list replaces the columns with the empty_content
     * image and the emptyResId message, a non-empty one builds or refreshes the three adapters,
     * whose classes setCommonAdapter constructs reflectively.
     */
    private void filledData(List<?> list,
                            Class<?> firstAdapter,
                            Class<?> secondAdapter,
                            Class<?> thirdAdapter,
                            int loadType,
                            int emptyResId) {
        if (list.isEmpty()) {
            setUnexpectedView(ResourceUtil.getDrawableId(context, "empty_content"),
                    getString(emptyResId));
        } else {
            super.cancelProgress();
            setCommonAdapter(loadType,
                    list,
                    firstAdapter,
                    secondAdapter,
                    thirdAdapter);
        }
    }

    private void initControl() {
        requestDataSource();
    }

    /**
     * Stores the reply, derives the three column lists from the current selection and pushes them
     * to the adapters. Example: with positionTwo left at 3 and a network reply of two top entries,
     * positionTwo is reset to 0 and the middle column shows entry 0's children; the cache branch
     * has no such check. Each adapter is created on the first call through its (Context, List)
     * constructor and afterwards only refreshed; if construction throws, the trace is printed and
     * the ListView gets a null adapter.
     */
    @SuppressWarnings("rawtypes")
    private void setCommonAdapter(int loadType, List list,
                                  Class firstAdapter,
                                  Class secondAdapterClass,
                                  Class thirdAdapterClass) {
        switch (loadType) {
            case TYPE_CACHE:
                generalListCache.addAll(list);
                // The general list itself becomes the left column, so any later addAll into it
                // also changes what leftCateList holds.
                leftCateList = (List<ShopCategory>) generalListCache;
                if (leftCateList != null && !leftCateList.isEmpty()) {
                    midCateList = leftCateList.get(positionTwo).getChild();
                    if (midCateList != null && !midCateList.isEmpty()) {
                        // rightCateList keeps its previous value when the middle list is null or
                        // empty.
                        rightCateList = midCateList.get(positionThree).getChild();
                    }
                }
                break;
            case TYPE_NET:
                generalListServer.addAll(list);
                leftCateList = (List<ShopCategory>) generalListServer;
                if (leftCateList != null && !leftCateList.isEmpty()) {
                    // A selection kept from an earlier, longer list would otherwise throw
                    // IndexOutOfBoundsException on the get below.
                    if (positionTwo >= leftCateList.size()) {
                        positionTwo = 0;
                    }
                    midCateList = leftCateList.get(positionTwo).getChild();
                    if (midCateList != null && !midCateList.isEmpty()) {
                        if (positionThree >= midCateList.size()) {
                            positionThree = 0;
                        }
                        rightCateList = midCateList.get(positionThree).getChild();
                    }
                }
                break;
            default:
                break;
        }

        if (firstListAdapter == null) {
            try {
                // getDeclaredConstructor needs an exact (Context, List) signature on the adapter
                // class; any reflective failure lands in the catch below.
                firstListAdapter = (FirstListAdapter) firstAdapter.getDeclaredConstructor(
                        Context.class, List.class)
                        .newInstance(this, leftCateList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            firstList.setAdapter(firstListAdapter);
        } else {
            firstListAdapter.refreshData(leftCateList);
        }

        if (secondListAdapter == null) {
            try {
                secondListAdapter = (SecondListAdapter) secondAdapterClass.getDeclaredConstructor(
                        Context.class, List.class)
                        .newInstance(this, midCateList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            secondList.setAdapter(secondListAdapter);
        } else {
            secondListAdapter.refreshData(midCateList);
        }

        if (thirdListAdapter == null) {
            try {
                thirdListAdapter = (ThirdListAdapter) thirdAdapterClass.getDeclaredConstructor(
                        Context.class, List.class)
                        .newInstance(this, rightCateList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            thirdList.setAdapter(thirdListAdapter);
        } else {
            thirdListAdapter.refreshData(rightCateList);
        }
    }

    /**
     * Hides the first column's container before the base class fills unexpectedLayout with the
     * given image and text.
     */
    private void setUnexpectedView(int imgId, final String text) {
        flOne.setVisibility(View.GONE);
        super.initUnexpectedLayout(unexpectedLayout, imgId, text);
    }

    /**
     * Looks up the HTTP client and all views by resource name through ResourceUtil; it reads
     * context, so onCreate must assign context before calling it.
     */
    public void initView() {
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        // 错误响应的页面
        unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(
                context, "home_unexpected_layout"));

        flOne = (FrameLayout) findViewById(ResourceUtil.getId(context, "fl_one"));
        flTwo = (FrameLayout) findViewById(ResourceUtil.getId(context, "fl_two"));
        flThree = (FrameLayout) findViewById(ResourceUtil.getId(context, "fl_three"));
        //主界面第一个ListView
        firstList = (ListView) findViewById(
                ResourceUtil.getId(context, "listview"));
        //第二个ListView
        secondList = (ListView) findViewById(
                ResourceUtil.getId(context, "listview_two"));
        //第三个ListView
        thirdList = (ListView) findViewById(
                ResourceUtil.getId(context, "listview_three"));
    }


    /**
     * Handles a pick in the first column. It stores the index, retitles the screen with the
     * entry's name and loads the entry's children into the middle column, presetting the right
     * column to the first middle entry's children. When an adapter has an rlLast view, that view
     * is hidden and rlzero shown before refreshing. When the entry has no children, both lower
     * columns are hidden and SellCommonListActivity starts with the entry's id, type 18 and its
     * name. positionThree is not reset here even though the right column now reflects middle index
     * 0.
     */
    public void listShow(int position) {
        positionTwo = position;
        topTitle = leftCateList.get(positionTwo).getName();
        super.setTitleText(topTitle);
        midCateList = leftCateList.get(positionTwo).getChild();

        //如果有第三个listview
        if (!midCateList.isEmpty()) {
            rightCateList = midCateList.get(0).getChild();
        }

        //如果有第二个listview
        if (!midCateList.isEmpty()) {

            if (secondListAdapter.rlLast != null) {
                secondListAdapter.rlLast.setVisibility(View.GONE);
                secondListAdapter.rlzero.setVisibility(View.VISIBLE);
            }

            secondListAdapter.refreshData(midCateList);
            flTwo.setVisibility(View.VISIBLE);

            //三列able
            if (!rightCateList.isEmpty()) {
                if (thirdListAdapter.rlLast != null) {
                    thirdListAdapter.rlLast.setVisibility(View.GONE);
                    thirdListAdapter.rlzero.setVisibility(View.VISIBLE);
                }

                thirdListAdapter.refreshData(rightCateList);
                flThree.setVisibility(View.VISIBLE);

            } else {
                //第三个disable
                flThree.setVisibility(View.GONE);
            }

        } else {
            //第二第三个disable
            flTwo.setVisibility(View.GONE);
            flThree.setVisibility(View.GONE);

            firstListAdapter.hadLine = true;
            Intent i = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
            // The intent is only started when intentEPortal returned one with a resolved component
            // for the class name.
            if (i != null && i.getComponent() != null) {
                i.putExtra("searchbean", leftCateList.get(position).getId());
                // 从分类界面跳转
                i.putExtra("common_listview_type", 18);
                // parentname字段
                i.putExtra("parentname", leftCateList.get(position).getName());
                startActivity(i);
            }
        }

    }

    /**
     * 第三个listview点击事件
     */
    public void listShowTwo(int position) {

        // Picks a middle entry: its children fill the right column, or, when it has none, the
        // right column is hidden and the goods list opens for that middle entry, as in the leaf
        // case of listShow.
        positionThree = position;
        rightCateList = midCateList.get(positionThree).getChild();

        if (!rightCateList.isEmpty()) {
            if (thirdListAdapter.rlLast != null) {
                thirdListAdapter.rlLast.setVisibility(View.GONE);
                thirdListAdapter.rlzero.setVisibility(View.VISIBLE);

            }
            flThree.setVisibility(View.VISIBLE);
            thirdListAdapter.refreshData(rightCateList);
        } else {
            flThree.setVisibility(View.GONE);
            Intent i = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
            if (i != null && i.getComponent() != null) {
                i.putExtra("searchbean", midCateList.get(position).getId());
                // 从分类界面跳转
                i.putExtra("common_listview_type", 18);
                // parentname字段
                i.putExtra("parentname", midCateList.get(position).getName());
                startActivity(i);
            }
        }
    }

    /**
     * Cached copy of the category reply; it takes the same path as the network reply but tagged
     * TYPE_CACHE, so both can arrive in turn, each appending into its own list.
     */
    @Override
    public void onCacheResponse(Object result) {
        super.cancelProgress();
        response(result, TYPE_CACHE);
    }

    /**
     * Order matters: context is set before initView and initControl use it, and requestDataSource
     * assigns topTitle synchronously, so the setTitleText call after initControl shows the
     * more_classify string rather than null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setContentView(ResourceUtil.getLayoutId(this,
                "activity_goods_classify"));
        super.onCreate(savedInstanceState);
        context = this;

        initView();

        initControl();

        super.setTitleText(topTitle);
        // 左侧返回
        super.setLeftButton();
    }

    /**
     * Stops the progress indicator and hands the status code and message to Utils.error; the
     * columns are left as they were.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        super.cancelProgress();
        Utils.error(error.mStatus, this, error.message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onResponse(Object result) {
        super.cancelProgress();
        response(result, TYPE_NET);
    }

    /**
     * Shows progress and sends a GET for the category list with the session token; this activity
     * is passed as all three listeners, so replies reach onResponse, onCacheResponse and
     * onErrorResponse.
     */
    public void requestDataSource() {
        super.showProgress();
        topTitle = getString(ResourceUtil.getStringId(context, "more_classify"));
        Map<String, String> params = new HashMap<String, String>();
        String url = Utils.createServerUrl("/index.php?g=Api&m=Shops&a=mall_getcategorylist");
        params.put("token", BaseApplication.getInstance().getmToken());
        volleyHttpClient.get(url, CategoryResult.class, this,
                this, this, params);
    }

    /**
     * Casts the reply to CategoryResult and passes its cateslist to filledData with the three
     * column adapter classes and the classify_empty message for the empty case.
     */
    public void response(Object result, int loadType) {
        CategoryResult categoryResult = (CategoryResult) result;
        List<ShopCategory> recommendList = categoryResult.getCateslist();
        filledData(recommendList,
                FirstListAdapter.class,
                SecondListAdapter.class,
                ThirdListAdapter.class,
                loadType,
                ResourceUtil.getStringId(context, "classify_empty"));
    }
}

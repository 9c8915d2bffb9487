/*
 * Shows a three-column category browser. It requests the category tree from the server, and each
 * cached or network reply is cast to CategoryResult and passed through filledData into
 * setCommonAdapter. That method fills the left column with the top categories, the middle column
 * with the children of the entry at positionTwo, and the right column with the children of the
 * middle entry at positionThree. listShow and listShowTwo move those indexes and refresh the
 * columns to their right; when a chosen entry has no children they hide those columns and open
 * SellCommonListActivity for it instead. An empty reply swaps the content for the empty-state
 * layout.
 */
package com.evvovio.appplatform.sell.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.CategoryResult;
import com.evvovio.appplatform.sell.bean.ShopCategory;
import com.evvovio.appplatform.sell.ui.adapter.FirstListAdapterTwo;
import com.evvovio.appplatform.sell.ui.adapter.SecondListAdapter;
import com.evvovio.appplatform.sell.ui.adapter.SecondListAdapterTwo;
import com.evvovio.appplatform.sell.ui.adapter.ThirdListAdapter;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类型
 */
public class TypeFragment extends HomeFragment implements Response.Listener<Object>, Response.CacheListener<Object>,
        Response.ErrorListener, AdapterView.OnItemClickListener {

    /**
     * Tags passed through response and filledData so setCommonAdapter knows whether the list came
     * from the cache callback or the network callback.
     */
    private static final int TYPE_CACHE = 1;
    private static final int TYPE_NET = 2;
    /**
     * 空数据或错误时的layout
     */
    private FrameLayout unexpectedLayout;
    /**
     * flOne is hidden when the empty-state layout is shown; flTwo and flThree are shown or hidden
     * by listShow and listShowTwo depending on whether the chosen entry has children.
     */
    private FrameLayout flOne;
    private FrameLayout flTwo;
    private FrameLayout flThree;

    /**
     * Classify Activity 左侧第一级菜单分栏
     **/
    private ListView firstList;
    /**
     * Classify Activity 左侧第二级菜单分栏
     **/
    private ListView secondList;
    /**
     * Classify Activity 左侧第三级菜单分栏
     **/
    private ListView thirdList;
    /**
     * Classify Activity 左侧第一级菜单数据集合
     **/
    private List<ShopCategory> leftCateList = new ArrayList<>();
    /**
     * Classify Activity 左侧第二级菜单数据集合
     **/
    private List<ShopCategory> midCateList = new ArrayList<>();
    /**
     * Classify Activity 左侧第三级菜单数据集合
     **/
    private List<ShopCategory> rightCateList = new ArrayList<>();

    /**
     * classify第一级菜单Adapter
     **/
    private FirstListAdapterTwo firstListAdapter;
    /**
     * classify第二级菜单Adapter
     */
    private SecondListAdapterTwo secondListAdapter;
    /**
     * classify第三级菜单Adapter
     **/
    private ThirdListAdapter thirdListAdapter;
    /**
     * classify-item标题
     **/
    private String topTitle;
    /**
     * Taken from the application in initView; requestDataSource uses it, so initView must run
     * before any request.
     */
    private VolleyHttpClient volleyHttpClient;
    // 第一级数据集,缓存和服务器一份
    private final List<?> generalListServer = new ArrayList<>();
    /**
     * Each setCommonAdapter call appends to the matching list and then points leftCateList at that
     * same list object, so the left column reads whichever of the two was filled last.
     */
    private final List<?> generalListCache = new ArrayList<>();
    /**
     * Index into leftCateList of the top category whose children fill the middle column;
     * positionThree indexes midCateList the same way for the right column. Both start at 0 and are
     * changed by listShow and listShowTwo.
     */
    private int positionTwo = 0;// 第二级点击所在item位置
    private int positionThree = 0;// 第三级点击所在item位置

    /**
     * 填充分类数据,数据为空时显示空页面
     */
    private void filledData(List<?> list, Class<?> firstClass, Class<?> secondClass, Class<?> thirdClass, int type, int message) {
        // An empty category list shows the empty_content drawable with the given message instead
        // of filling adapters; the callbacks have already cancelled progress before this point.
        if (list.isEmpty()) {
            setUnexpectedView(ResourceUtil.getDrawableId(getActivity(),"empty_content"), getString(message));
        } else {
            mActivity.cancelProgress();
            setCommonAdapter(type, list, firstClass, secondClass, thirdClass);
        }
    }

    private void initControl() {
        requestDataSource();
    }

    /**
     * 初始化三级菜单Adapter
     */
    private void setCommonAdapter(int type, List list, Class firstClass, Class secondClass, Class thirdClass) {
        // Both branches take the middle and right lists from the stored indexes, but only the
        // network branch resets an index to 0 when it is past the end of the new data.
        switch (type) {
            case TYPE_CACHE: {
                generalListCache.addAll(list);
                leftCateList = (List<ShopCategory>) generalListCache;

                if (leftCateList != null && !leftCateList.isEmpty()) {
                    midCateList = leftCateList.get(positionTwo).getChild();
                    if (midCateList != null && !midCateList.isEmpty()) {
                        rightCateList = midCateList.get(positionThree).getChild();
                    }
                }
            }

            break;

            case TYPE_NET: {
                generalListServer.addAll(list);
                leftCateList = (List<ShopCategory>) generalListServer;

                if (leftCateList != null && !leftCateList.isEmpty()) {
                    // Example: if positionTwo is 4 from an earlier selection and the server now
                    // returns 3 top categories, 4 >= 3, so the index falls back to 0 before get()
                    // is called.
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
            }
            break;
            default:
                break;
        }
        // Adapters are created on the first filled reply and reused afterwards, so a later cached
        // or network reply only swaps their data through refreshData.
        if (firstListAdapter == null) {
            firstListAdapter = new FirstListAdapterTwo(mActivity, this, leftCateList);
            firstList.setAdapter(firstListAdapter);
        } else {
            firstListAdapter.refreshData(leftCateList);
        }
        if (secondListAdapter == null) {
            secondListAdapter = new SecondListAdapterTwo(mActivity, this, midCateList);
            secondList.setAdapter(secondListAdapter);
        } else {
            secondListAdapter.refreshData(midCateList);
        }

        // The right-column adapter is built reflectively from thirdClass, which must declare a
        // constructor taking Context and List; if the lookup or the call throws, the trace is
        // printed and thirdListAdapter is still null when it is set on the list.
        if (thirdListAdapter == null) {
            try {
                Constructor<?> ctor = thirdClass.getDeclaredConstructor(Context.class, List.class);
                thirdListAdapter = (ThirdListAdapter) ctor.newInstance(mActivity, rightCateList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            thirdList.setAdapter(thirdListAdapter);
        } else {
            thirdListAdapter.refreshData(rightCateList);
        }
    }

    /**
     * Hides the column content and lets HomeFragment fill the unexpected layout with the drawable
     * and text.
     */
    private void setUnexpectedView(int id, String text) {
        flOne.setVisibility(View.GONE);
        super.initUnexpectedLayout(unexpectedLayout, id, text);
    }

    /**
     * 初始化窗口控件
     */
    public void initView(View view) {
        // Binds the views by resource name, colours the title bar from themeStyle, sets title and
        // back button, and starts the category request through initControl.
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        mTopLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(getActivity(), "common_title_layout"));
        mTitleText = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "tv_title"));
        mBack = (Button) view.findViewById(ResourceUtil.getId(getActivity(), "btn_title_left"));
        unexpectedLayout = (FrameLayout) view.findViewById(ResourceUtil.getId(getActivity(), "home_unexpected_layout"));
        flOne = (FrameLayout) view.findViewById(ResourceUtil.getId(getActivity(), "fl_one"));
        flTwo = (FrameLayout) view.findViewById(ResourceUtil.getId(getActivity(), "fl_two"));
        flThree = (FrameLayout) view.findViewById(ResourceUtil.getId(getActivity(), "fl_three"));
        firstList = (ListView) view.findViewById(ResourceUtil.getId(getActivity(), "listview"));
        secondList = (ListView) view.findViewById(ResourceUtil.getId(getActivity(), "listview_two"));
        thirdList = (ListView) view.findViewById(ResourceUtil.getId(getActivity(), "listview_three"));
        // Each theme colour is applied only when themeStyle exists and the colour string is
        // non-empty; otherwise the layout's own colours stay.
        if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
            mTopLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor()));
        }
        if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlefontcolor())) {
            mTitleText.setTextColor(Utils.getSimpleColor(themeStyle.getTitlefontcolor()));
        }
        setLeftButton();
        setTitleText(ResourceUtil.getStringId(getActivity(), "nav_cart"));
        initControl();
        super.setTitleText(ResourceUtil.getStringId(getActivity(), "more_classify"));
        super.setLeftButton();

    }

    /**
     * Selects a top category: its name becomes the title, its children fill the middle column, and
     * the right column takes the children of the first child. Before refreshData each adapter's
     * rlLast view is hidden and its rlzero view shown. A category with no children hides both
     * columns, sets hadLine on the first adapter and opens SellCommonListActivity with the
     * category id as searchbean, list type 18 and its name as parentname, but only if
     * Utils.intentEPortal returns an intent with a component.
     */
    public void listShow(int position) {
        positionTwo = position;
        topTitle = leftCateList.get(positionTwo).getName();
        setTitleText(topTitle);
        midCateList = leftCateList.get(positionTwo).getChild();
        if (!midCateList.isEmpty()) {
            rightCateList = midCateList.get(0).getChild();
        }

        if (!midCateList.isEmpty()) {
            if (secondListAdapter.rlLast != null) {
                secondListAdapter.rlLast.setVisibility(View.GONE);
                secondListAdapter.rlzero.setVisibility(View.VISIBLE);
            }
            secondListAdapter.refreshData(midCateList);
            flTwo.setVisibility(View.VISIBLE);

            if (!rightCateList.isEmpty()) {
                if (thirdListAdapter.rlLast != null) {
                    thirdListAdapter.rlLast.setVisibility(View.GONE);
                    thirdListAdapter.rlzero.setVisibility(View.VISIBLE);
                }
                thirdListAdapter.refreshData(rightCateList);
                flThree.setVisibility(View.VISIBLE);
            } else {
                flThree.setVisibility(View.GONE);
            }
        } else {
            flTwo.setVisibility(View.GONE);
            flThree.setVisibility(View.GONE);
            firstListAdapter.hadLine = true;
            Intent intent = Utils.intentEPortal(mActivity,
                    "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
            if (intent != null && intent.getComponent() != null) {
                intent.putExtra("searchbean", leftCateList.get(position).getId());
                intent.putExtra("common_listview_type", 18);
                intent.putExtra("parentname", leftCateList.get(position).getName());
                startActivity(intent);
            }
        }

    }

    /**
     * The same step one level down: positionThree picks a middle entry and its children fill the
     * right column; when it has none, the right column is hidden and the list activity opens for
     * that middle entry with the same extras.
     */
    public void listShowTwo(int position) {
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
            Intent intent = Utils.intentEPortal(mActivity,
                    "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
            if (intent != null && intent.getComponent() != null) {
                intent.putExtra("searchbean", midCateList.get(position).getId());
                intent.putExtra("common_listview_type", 18);
                intent.putExtra("parentname", midCateList.get(position).getName());
                startActivity(intent);
            }

        }
    }

    @Override
    public void onCacheResponse(Object response) {
        // Cached data is handled like network data but tagged TYPE_CACHE, so the stored positions
        // are not range-checked against it.
        mActivity.cancelProgress();
        response(response, TYPE_CACHE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(),"activity_goods_classify"), null);
        initView(view);
        return view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mActivity.cancelProgress();
        // Shows a toast built by Utils.error from the error's status and message; the columns keep
        // whatever they showed before.
        mActivity.showToast(Utils.error(error.mStatus, mActivity, error.message));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onResponse(Object response) {
        mActivity.cancelProgress();
        response(response, TYPE_NET);
    }

    /**
     * 数据请求
     */
    public void requestDataSource() {
        // Progress stays up until a callback cancels it. The fragment is passed as success, cache
        // and error listener, so a cached reply and a network reply can each arrive, and each goes
        // through response with its own type.
        mActivity.showProgress();

        Map<String, String> params = new HashMap<>();
        String url = Utils.createServerUrl("/index.php?g=Api&m=Shops&a=mall_getcategorylist");
        // The token comes from the application and is sent as the token parameter of the category
        // request.
        params.put("token", BaseApplication.getInstance().getmToken());
        volleyHttpClient.get(url, CategoryResult.class, this, this, this, params);
    }

    /**
     * Casts the reply to CategoryResult, the class given to the get call, and passes its category
     * list on with the not_room string as the empty-state message.
     */
    public void response(Object o, int type) {
        List<ShopCategory> cateList;
        cateList = ((CategoryResult) o).getCateslist();
        filledData(cateList, FirstListAdapterTwo.class, SecondListAdapter.class,
                ThirdListAdapter.class, type, ResourceUtil.getStringId(getActivity(), "not_room"));
    }
}

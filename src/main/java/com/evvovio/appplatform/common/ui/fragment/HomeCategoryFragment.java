/*
 * Builds a home template page from the category-and-slides answer. onCreateView inflates the
 * subclass's layout, finds the shared unexpected and home views, and lets the subclass find its
 * own views. It then requests the data, with this object as the cache, response and error
 * listener. Each answer, cached or from the network, is stored in BaseApplication, reveals the
 * page and goes to the subclass's paddingData; only the network answer also notifies the activity.
 * Item clicks in adapter views and clicks on tiles built by createTile both go to
 * mActivity.itemSwitchTag with the clicked Category.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 按首页分类(getCategorysV2)搭建的首页模板的基类: 生成模板的布局(含home_unexpected_layout, home_layout)后请求分类和广告,
 * 缓存和网络的应答都存入BaseApplication、显示页面后交给paddingData, 网络应答之后通知HomeActivity分类已变化;
 * 点击分类按tag跳转
 */
public abstract class HomeCategoryFragment extends HomeFragment implements Response.CacheListener<Object>,
        Response.Listener<Object>, Response.ErrorListener, AdapterView.OnItemClickListener {

    /** 模板的布局 */
    private final int layout;
    /** 有数据后显示的页面布局 */
    private View homeRootLayout;

    protected HomeCategoryFragment(int layout) {
        this.layout = layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass's views are found before the request is sent, so they already exist when an
        // answer reaches paddingData.
        View view = LayoutInflater.from(mActivity).inflate(layout, container, false);
        unexpected = (FrameLayout) view.findViewById(R.id.home_unexpected_layout);
        homeRootLayout = view.findViewById(R.id.home_layout);
        initViews(view);
        requestMallHome();
        return view;
    }

    /**
     * 找到模板自己的视图
     */
    protected abstract void initViews(View view);

    /**
     * 用已解析的分类(BaseApplication.getGeneralCates)和广告填充页面
     */
    public abstract void paddingData(CategoryList categoryList);

    @Override
    public void onCacheResponse(Object response) {
        // An answer that comes after the fragment is no longer added to its activity is dropped
        // before it touches mActivity or the views.
        if (!isAdded()) {
            return;
        }
        mActivity.cancelProgress();
        // hasCache is inherited state, and only the cached answer sets it.
        hasCache = true;
        showCategoryList((CategoryList) response);
    }

    @Override
    public void onResponse(Object response) {
        if (!isAdded()) {
            return;
        }
        mActivity.cancelProgress();
        showCategoryList((CategoryList) response);
        // On a start with a cache, showCategoryList runs twice, once for each answer, but the
        // activity is notified only once, after the network answer.
        super.notifyActivityChange();
    }

    private void showCategoryList(CategoryList categoryList) {
        // The list and the slides are stored and the categories resolved before paddingData runs,
        // because paddingData reads the resolved categories from BaseApplication.
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        homeRootLayout.setVisibility(View.VISIBLE);
        BaseApplication.getInstance().resolveCategory(categoryList.getCateList());
        paddingData(categoryList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter of any view wired to this listener must hold Category items, or this cast
        // fails.
        mActivity.itemSwitchTag((Category) parent.getItemAtPosition(position));
    }

    /**
     * 生成一个分类图块: 图片铺满, 底部半透明条显示分类名, 点击按tag跳转
     */
    protected View createTile(final Category category) {
        // The tile is inflated without a parent, so the container supplies the layout params when
        // the caller adds the tile.
        View tile = LayoutInflater.from(mActivity).inflate(R.layout.home_image_tile, null);
        ImageView img = (ImageView) tile.findViewById(R.id.item_img);
        TextView name = (TextView) tile.findViewById(R.id.item_name);
        BaseApplication.getInstance().getImageLoader().displayImage(category.getImageUrl(), img);
        name.setText(category.getCateName());
        // With an empty or null color, the layout's own background is kept.
        if (!TextUtils.isEmpty(category.getBgcolor())) {
            tile.setBackgroundColor(Utils.getSimpleColor(category.getBgcolor()));
        }
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.itemSwitchTag(category);
            }
        });
        return tile;
    }

    /**
     * 请求首页分类和广告数据
     */
    public void requestMallHome() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> params = new HashMap<String, String>();
        params.put("parentId", String.valueOf(0));
        params.put("token", getString(R.string.Token));
        VolleyHttpClient client = BaseApplication.getInstance().getVolleyHttpClient();
        // The progress shown here is cancelled in onCacheResponse and in onResponse.
        mActivity.showProgress(true);
        client.get(url, CategoryList.class, this, this, this, params);
    }
}

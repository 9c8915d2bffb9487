package com.evvovio.appplatform.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.ui.adapter.ShowGridOneAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页模板: 悬浮九宫格(背景图片轮播上浮着三列正方形分类格子)
 */
public class HomeTemplateFloatGridFragment extends HomeFragment implements Response.CacheListener<Object>,
        Response.Listener<Object>, Response.ErrorListener {

    private FrameLayout homeRootLayout;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private GridView categoryGrid;
    private boolean viewFlowShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_common_home_template_float_grid,
                container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        unexpected = (FrameLayout) view.findViewById(R.id.home_unexpected_layout);
        homeRootLayout = (FrameLayout) view.findViewById(R.id.home_layout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.viewpager_indicator);
        categoryGrid = (GridView) view.findViewById(R.id.gridView);
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                mActivity.itemSwitchTag((Category) parent.getItemAtPosition(position));
            }
        });
        requestMallHome();
    }

    @Override
    public void onCacheResponse(Object response) {
        mActivity.cancelProgress();
        hasCache = true;
        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(categoryList);
    }

    @Override
    public void onResponse(Object response) {
        mActivity.cancelProgress();
        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(categoryList);
        super.notifyActivityChange();
    }

    public void paddingData(CategoryList categoryList) {
        homeRootLayout.setVisibility(View.VISIBLE);
        if (!viewFlowShown) {
            viewFlowShown = true;
            showViewFlow(viewPager, indicator);
        }
        BaseApplication.getInstance().resolveCategory(categoryList.getCateList());
        categoryGrid.setAdapter(new ShowGridOneAdapter(mActivity, BaseApplication.getInstance().getGeneralCates(),
                BaseApplication.getInstance().getImageLoader()));
    }

    /**
     * 请求首页分类
     */
    public void requestMallHome() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> params = new HashMap<String, String>();
        params.put("parentId", String.valueOf(0));
        params.put("token", getString(R.string.Token));
        VolleyHttpClient client = BaseApplication.getInstance().getVolleyHttpClient();
        mActivity.showProgress(true);
        client.get(url, CategoryList.class, this, this, this, params);
    }
}

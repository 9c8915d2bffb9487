/*
 * Builds a home screen whose background is a ViewPager of images listed from the assets "viewflow"
 * folder, with a grid of categories on top. onCreateView inflates the layout and calls initViews,
 * which binds the views, gathers the asset paths and then requests the category list. The request
 * registers this fragment as cache, success and error listener. A cached or a network CategoryList
 * then takes the same path: it is stored in BaseApplication, the grid is filled by paddingData,
 * and the background pager is attached. Only the network response also calls Utils.refresh and
 * notifyActivityChange.
 */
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
import com.evvovio.appplatform.common.ui.adapter.BGImageAdapter;
import com.evvovio.appplatform.common.ui.adapter.TemplateBlackGridViewAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述: 自定义界面背景为任意的图片,适合下层展示为九宫格的界面
 */
public class HomeTemplateFullscreenImageGridFragment extends HomeFragment implements Response.CacheListener<Object>,
        Response.Listener<Object>, Response.ErrorListener {
    // 软件显示的控制组件(整体布局UI)
    private FrameLayout homeRootLayout;
    private GridView categoryGrid; // 网格
    private ViewPager viewPager;
    // 背景图片在assets中的路径
    private List<String> viewFlowList = null;
    // 所有分类
    private List<Category> categories;
    /**
     * Recreated on every call of buildVerticalTable, so each response gives the pager a new
     * adapter rather than refreshing the old one.
     */
    private BGImageAdapter imageAdapter;

    /**
     * 显示整体布局,并用assets中的图片构建背景轮播
     */
    private void buildVerticalTable(final List<Category> categories) {
        // The root layout is made visible before the early return, so an empty or null asset list
        // still shows the category grid, just without a background carousel.
        homeRootLayout.setVisibility(View.VISIBLE);
        // 背景图片轮播
        if (viewFlowList == null || viewFlowList.isEmpty()) { return; }
        imageAdapter = new BGImageAdapter(mActivity, viewFlowList);
        viewPager.setAdapter(imageAdapter);
        // An offscreen limit equal to the image count keeps every background page built, so pages
        // are not recreated while swiping.
        viewPager.setOffscreenPageLimit(viewFlowList.size());
    }

    private void initViews(View view) {
        unexpected = (FrameLayout) view.findViewById(R.id.home_unexpected_layout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        homeRootLayout = (FrameLayout) view.findViewById(R.id.home_layout);
        categoryGrid = (GridView) view.findViewById(R.id.gridView);
        // ---------------------------------------------------------------------------------
        // 处理各个类别点击事件
        // ---------------------------------------------------------------------------------
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                Category category = (Category) parent
                        .getItemAtPosition(position);
                // The item at the tapped position comes from the TemplateBlackGridViewAdapter set
                // in paddingData, and the activity receives that Category as is.
                mActivity.itemSwitchTag(category);
            }
        });
        try {
            // AssetManager.list returns names relative to the listed folder, so each one is
            // prefixed with the folder and a separator to make a path that can be opened from
            // assets, e.g. "a.jpg" becomes "viewflow/a.jpg".
            String[] files = mActivity.getAssets().list("viewflow");
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    files[i] = "viewflow" + File.separator + files[i];
                }
            }
            // This list is kept in a field because both buildVerticalTable and onResponse read it
            // after the request completes.
            viewFlowList = Arrays.asList(files);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 请求首页内容
        requestMallHome();
    }

    /**
     * 请求首页内容
     */
    private void requestMallHome() {
        String url = Utils
                .createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        // 设置请求参数
        Map<String, String> params = new HashMap<String, String>();
        // Both entries are sent as request parameters. parentId is always the string "0", and the
        // token comes from a string resource.
        params.put("parentId", String.valueOf(0));
        params.put("token", getString(R.string.Token));

        VolleyHttpClient vhp = BaseApplication.getInstance()
                .getVolleyHttpClient();
        // The progress indicator shown here is dismissed at the start of onCacheResponse and
        // onResponse.
        mActivity.showProgress(true);
        // This fragment is passed as cache, success and error listener. The response is parsed as
        // CategoryList, which is why each callback casts the Object back to that type.
        vhp.get(url, CategoryList.class, this, this, this, params);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCacheResponse(Object response) {
        mActivity.cancelProgress();
        // Records that cached content has been shown. onResponse does not change this flag.
        hasCache = true;

        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());

        // 填充首页相关模块数据
        paddingData(response);
        // 显示背景图片轮播
        buildVerticalTable(BaseApplication.getInstance().getGeneralCates());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.activity_black_home_template, container, false);
        initViews(view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Object response) {
        mActivity.cancelProgress();

        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        // 填充首页相关模块数据
        paddingData(response);
        // 显示背景图片轮播
        buildVerticalTable(BaseApplication.getInstance().getGeneralCates());
        // Only the network path calls Utils.refresh with the number of background images, and it
        // reads that number after buildVerticalTable has set up the pager.
        Utils.refresh(viewPager, viewFlowList.size());
        // 刷新数据(各个模块的数据 etc..)
        super.notifyActivityChange();
    }

    /**
     * 填充首页分类数据
     */
    public void paddingData(Object object) {
        homeRootLayout.setVisibility(View.VISIBLE);
        CategoryList categoryList = (CategoryList) object;
        // 所有分类
        categories = categoryList.getCateList();
        // 类别排序
        BaseApplication.getInstance().resolveCategory(categoryList.getCateList());
        // categories is first set to the raw list and is then replaced by the list BaseApplication
        // exposes after resolveCategory. The grid therefore shows getGeneralCates(), not
        // getCateList().
        categories = BaseApplication.getInstance().getGeneralCates();
        // 设置列表属性
        categoryGrid.setAdapter(new TemplateBlackGridViewAdapter(mActivity, categories));
    }
}

/*
 * Builds a home screen from one category request: a ViewPager of static images from the "viewflow"
 * asset folder, with no indicator, and a GridView of categories whose taps go to
 * mActivity.itemSwitchTag. initViews binds the views, collects the asset paths and sends the
 * request, with this fragment as cache, success and error listener. Both handlers store the
 * CategoryList and slides on BaseApplication, fill the grid through paddingData and rebuild the
 * pager through buildVerticalTable. Only the network handler also calls Utils.refresh and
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.ui.adapter.BGImageAdapter;
import com.evvovio.appplatform.common.ui.adapter.TemplateFullSemitransparentAdapter;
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

public class HomeTemplateFullSemitransparentGridFragment extends HomeFragment implements
        Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener {

    private ViewPager viewPager;

    private GridView categoryGrid;

    private List<Category> categories;

    /**
     * Asset-relative image paths for the pager, null until initViews reads the asset folder.
     */
    private List<String> viewFlowList = null;

    private FrameLayout homeRootLayout;

    private BGImageAdapter imageAdapter;

    private ImageLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.activity_common_home_templat_full_semitransparente, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        unexpected = (FrameLayout) view.findViewById(R.id.home_unexpected_layout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        imageLoader = BaseApplication.getInstance().getImageLoader();
        homeRootLayout = (FrameLayout) view.findViewById(R.id.home_layout);

        categoryGrid = (GridView) view.findViewById(R.id.gridView);
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the adapter set in paddingData returns a Category from
                // getItemAtPosition.
                Category Category = (Category) parent.getItemAtPosition(position);
                mActivity.itemSwitchTag(Category);
            }
        });

        /**
         * 获取静态轮播图
         */
        String[] pictureList = null;
        try {
            pictureList = mActivity.getAssets().list("viewflow");
            if (pictureList != null) {
                for (int i = 0; i < pictureList.length; i++) {
                    // list returns bare file names, so each gets the folder prefix, e.g. "b.png"
                    // becomes "viewflow/b.png".
                    pictureList[i] = "viewflow" + File.separator + pictureList[i];
                }
            }
            viewFlowList = Arrays.asList(pictureList);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Sent only after viewFlowList is set, because both handlers read it through
        // buildVerticalTable.
        requestMallHome();
    }

    private void buildVerticalTable(List<Category> categories) {
        homeRootLayout.setVisibility(View.VISIBLE);
        // The pager gets an adapter only when images were found; with none, the root layout is
        // still made visible.
        if (viewFlowList != null && !viewFlowList.isEmpty()) {
            imageAdapter = new BGImageAdapter(mActivity, viewFlowList);
            viewPager.setAdapter(imageAdapter);
            // The limit equals the image count, so every page stays attached once created.
            viewPager.setOffscreenPageLimit(viewFlowList.size());
        }
    }

    /**
     * 请求首页商城数据
     */
    private void requestMallHome() {

        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> params = new HashMap<String, String>();
        params.put("parentId", String.valueOf(0));
        // Asks for the categories under parentId 0 with the token string resource.
        params.put("token", getString(R.string.Token));
        VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        mActivity.showProgress(true);
        volleyHttpClient.get(url, CategoryList.class, this, this, this, params);
    }

    @Override
    public void onResponse(Object response) {
        mActivity.cancelProgress();
        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        // paddingData calls resolveCategory on the new list before getGeneralCates is read on the
        // next line.
        paddingData(response);
        buildVerticalTable(BaseApplication.getInstance().getGeneralCates());

        Utils.refresh(viewPager, viewFlowList.size());

        // Only the network path calls notifyActivityChange; the cache path ends after rebuilding
        // the views.
        super.notifyActivityChange();
    }

    public void paddingData(Object response) {
        homeRootLayout.setVisibility(View.VISIBLE);
        CategoryList categoryList = (CategoryList) response;
        categories = categoryList.getCateList();
        BaseApplication.getInstance().resolveCategory(categoryList.getCateList());

        // Replaces the raw list given to resolveCategory, so the grid shows the application's
        // general categories.
        categories = BaseApplication.getInstance().getGeneralCates();
        categoryGrid.setAdapter(new TemplateFullSemitransparentAdapter(mActivity, categories,
                imageLoader));
    }

    @Override
    public void onCacheResponse(Object response) {
        mActivity.cancelProgress();
        // hasCache, inherited from HomeFragment, is set only in this cached path.
        hasCache = true;
        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(response);
        buildVerticalTable(BaseApplication.getInstance().getGeneralCates());
    }
}

/*
 * Shows the top-level categories as a grid below an optional banner carousel. onCreateView reads
 * the theme, then initViews binds the views, sizes the grid and fires requestMallHome. The cached
 * and network callbacks both store the CategoryList and slides in BaseApplication and call
 * paddingData. paddingData resolves the general categories, shows or hides the banner and installs
 * a new GridViewAdapter. Tapping a cell passes its Category to the activity, and only the network
 * path calls notifyActivityChange.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.adapter.GridViewAdapter;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页模板二, 普通gridview模板
 */
public class HomeTemplateOrdinaryGridViewFragment extends HomeFragment implements Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener {

    private GridView categoryGrid;
    private FrameLayout bannerLayout;
    private List<Category> categories;
    private List<Banner> bannerList;
    private ImageLoader imageLoader;
    private LinearLayout homeRootLayout;
    private ViewPager viewPager;
    private TextView imageTitle;
    private CirclePageIndicator indicator;
    private ImageAdapter imageAdapter;
    private ThemeStyle themeStyle;

    private void initViews(View v) {
        unexpected = (FrameLayout) v.findViewById(R.id.home_unexpected_layout);
        imageLoader = BaseApplication.getInstance().getImageLoader();
        bannerLayout = (FrameLayout) v.findViewById(R.id.fl);
        ScrollView sv = (ScrollView) v.findViewById(R.id.scrollview);
        homeRootLayout = (LinearLayout) v.findViewById(R.id.home_layout);
        imageTitle = (TextView) v.findViewById(R.id.list_banner_title);
        viewPager = (ViewPager) v.findViewById(R.id.list_banner_viewpager);
        indicator = (CirclePageIndicator) v.findViewById(R.id.list_banner_viewpager_indicator);
        categoryGrid = (GridView) v.findViewById(R.id.gridView);
        sv.requestChildFocus(viewPager, null);
        // Display width is in pixels: screens 480 px wide or narrower get 3 columns, wider ones
        // get 4.
        if (mActivity.getWindowManager().getDefaultDisplay().getWidth() <= 480) {
            categoryGrid.setNumColumns(3);
        } else {
            categoryGrid.setNumColumns(4);
        }

        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // The adapter item at the tapped position is a Category, handed to itemSwitchTag.
                Category category = (Category) arg0.getItemAtPosition(arg2);
                mActivity.itemSwitchTag(category);
            }
        });
        requestMallHome();
    }

    /**
     * Only paddingData calls this, after checking that bannerList is non-empty, because the
     * caption is read from index 0. The first call builds the ImageAdapter and wires the
     * indicator. Later calls, such as a network result after a cached one, pass the new list to
     * refreshDatas.
     */
    public void addHeadView() {

        if (imageAdapter == null) {
            imageTitle.setText(bannerList.get(0).getName());
            imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
            viewPager.setAdapter(imageAdapter);
            // A limit equal to the banner count keeps every banner page in memory while swiping.
            viewPager.setOffscreenPageLimit(bannerList.size());
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(0);
            // The listener is set on the indicator, which is bound to the pager, and keeps the
            // caption matched to the selected banner index.
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    imageTitle.setText(bannerList.get(arg0).getName());
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        } else {
            imageAdapter.refreshDatas(bannerList);
        }


    }

    @Override
    public void onCacheResponse(Object t) {
        mActivity.cancelProgress();
        hasCache = true;
        CategoryList categoryList = (CategoryList) t;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(t);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.activity_common_home_template_ordinarygridview, container, false);
        // Read before initViews, because initViews starts the request whose callbacks check
        // themeStyle in paddingData.
        themeStyle = BaseApplication.getInstance().getThemeStyle();
        initViews(v);
        return v;
    }

    @Override
    public void onResponse(Object t) {
        mActivity.cancelProgress();
        CategoryList categoryList = (CategoryList) t;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(t);
        notifyActivityChange();
    }

    /**
     * resolveCategory runs before getGeneralCates is read, so the grid gets this response's
     * categories. A null or empty slide list hides the whole banner frame.
     */
    public void paddingData(Object t) {
        homeRootLayout.setVisibility(View.VISIBLE);
        CategoryList categoryList = (CategoryList) t;
        bannerList = categoryList.getSlides();
        BaseApplication.getInstance().resolveCategory(categoryList.getCateList());
        categories = BaseApplication.getInstance().getGeneralCates();


        if (bannerList == null || bannerList.isEmpty()) {
            bannerLayout.setVisibility(View.GONE);
        } else {

            bannerLayout.setVisibility(View.VISIBLE);
            addHeadView();
            // The pager and the banner count are passed to Utils.refresh only when a theme is set
            // and getControlChangeAuto() returns "1".
            if (themeStyle != null 
                  && themeStyle.getControlChangeAuto().equals(String.valueOf("1"))) {
                Utils.refresh(viewPager, bannerList.size());
            }
        }
        // A new adapter is built on each response and replaces the previous grid contents.
        GridViewAdapter adapter = new GridViewAdapter(mActivity, categories, imageLoader);
        categoryGrid.setAdapter(adapter);
    }

    /**
     * Shows progress and issues the GET for categories with parentId 0 and the token resource.
     * This fragment receives the cache, success and error callbacks, and the first two cancel the
     * progress.
     */
    public void requestMallHome() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");

        Map<String, String> param = new HashMap<String, String>();
        param.put("parentId", String.valueOf(0));
        param.put("token", getString(R.string.Token));
        final VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        mActivity.showProgress(true);
        volleyHttpClient.get(url, CategoryList.class, this, this, this, param);
    }


}

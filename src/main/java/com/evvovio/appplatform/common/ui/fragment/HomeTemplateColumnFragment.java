/*
 * Builds a home screen as a ListView of categories with an optional banner carousel in its header.
 * onCreateView looks up the views, adds an empty FrameLayout as the list header and starts one
 * category request. Both the cached and the network callbacks store the parsed CategoryList in
 * BaseApplication and call paddingData, which runs setBannerAdapter and then sets a fresh category
 * adapter. Because the header slot is a container, the banner can be added, swapped or removed on
 * each response without changing the list's header set.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.ui.adapter.HomeSecondAdapter;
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
 * . 模板二
 *         <p>
 *         实现文档备注：栏目首页
 */
public class HomeTemplateColumnFragment extends HomeFragment implements
        Response.CacheListener<Object>, Response.Listener<Object> , AdapterView.OnItemClickListener {
    private ListView mListView;
    private List<Category> categories;
    private LinearLayout homeRootLayout; // 主界面布局
    /**
     * Built once on the first non-empty banner list and kept afterwards, even after it is taken
     * out of the header slot.
     */
    private View headView; // banner 所在view
    /**
     * Added as the list header before any data arrives; the banner view is placed inside it or
     * removed from it.
     */
    private FrameLayout frameLayout;
    private TextView bannerTitle;
    private ImageAdapter imageAdapter;
    private CirclePageIndicator indicator;
    private ViewPager pager;
    private List<Banner> bannerList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(mActivity).inflate(
                R.layout.activity_common_home_template_two, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Requires a non-empty bannerList, since it reads the first banner's name. It runs only from
     * setBannerAdapter, and only when headView is still null.
     */
    private View initHeadView() {
        if (headView == null) {
            headView = LayoutInflater.from(mActivity).inflate(R.layout.news_list_head_banner, null);
            // These lookups replace the pager, indicator and title found in initViews, so from
            // here on those fields point into the banner header.
            pager = (ViewPager) headView.findViewById(R.id.list_banner_viewpager);
            indicator = (CirclePageIndicator) headView.findViewById(R.id.list_banner_viewpager_indicator);
            bannerTitle = (TextView) headView.findViewById(R.id.list_banner_title);
            imageAdapter = new ImageAdapter(mActivity, bannerList, pager);
            bannerTitle.setText(bannerList.get(0).getName());
            pager.setAdapter(imageAdapter);
            // A limit equal to the banner count keeps every page in memory.
            pager.setOffscreenPageLimit(bannerList.size());
            indicator.setViewPager(pager);
            indicator.setCurrentItem(0);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    bannerTitle.setText(bannerList.get(arg0).getName());
                }
            });
        }
        return headView;
    }

    private void initViews(View rootView) {
        unexpected = (FrameLayout) rootView.findViewById(R.id.home_unexpected_layout);
        frameLayout = new FrameLayout(mActivity);
        homeRootLayout = (LinearLayout) rootView.findViewById(R.id.home_layout);
        bannerTitle = (TextView) rootView.findViewById(R.id.list_banner_title);
        pager = (ViewPager) rootView.findViewById(R.id.list_banner_viewpager);
        indicator = (CirclePageIndicator) rootView
                .findViewById(R.id.list_banner_viewpager_indicator);

        mListView = (ListView) rootView.findViewById(R.id.home_listview);
        // The header must be added here, before paddingData calls setAdapter on the list.
        mListView.addHeaderView(frameLayout);

        this.requestMallHome();
    }

    private void paddingData(Object response) {
        homeRootLayout.setVisibility(View.VISIBLE);
        CategoryList categoryList = (CategoryList) response;
        bannerList = categoryList.getSlides();
        // The banner is handled before the list adapter is replaced.
        this.setBannerAdapter();

        BaseApplication.getInstance().resolveCategory(categoryList.getCateList());
        categories = BaseApplication.getInstance().getGeneralCates();
        // A new adapter is created on each response, so a network reply replaces the cached list
        // entirely.
        HomeSecondAdapter mAdapter = new HomeSecondAdapter(categories, mActivity);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    private void requestMallHome() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> params = new HashMap<>();
        // Asks for the top-level categories (parent id 0), with the token taken from a string
        // resource.
        params.put("parentId", String.valueOf(0));
        params.put("token",getString(R.string.Token));
        VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        mActivity.showProgress(true);
        volleyHttpClient.get(url, CategoryList.class, this, this, this, params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition counts the header row, so position maps onto the category list shifted
        // past the banner slot.
        Category category = (Category) parent.getItemAtPosition(position);
        mActivity.itemSwitchTag(category);
    }

    @Override
    public void onResponse(Object response) {
        mActivity.cancelProgress();
        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(response);
        // Only the network reply calls notifyActivityChange; the cached path stops after filling
        // the views.
        super.notifyActivityChange();
    }

    @Override
    public void onCacheResponse(Object response) {
        mActivity.cancelProgress();
        // Inherited flag recording that cached data has been shown.
        hasCache = true;
        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(response);
    }

    /**
     * A null list leaves the header as it is. An empty list stops the adapter and clears the slot
     * if a banner was built. A non-empty list builds the banner the first time; on later calls it
     * stops the adapter, puts headView back in the slot, hands over the new data and starts it
     * again.
     */
    private void setBannerAdapter() {
        if (null != bannerList) {
            if (bannerList.isEmpty()) {
                if (headView != null) {
                    imageAdapter.stop();
                    frameLayout.removeAllViews();
                }
            } else {
                if (headView == null) {
                    frameLayout.addView(initHeadView());
                } else {
                    imageAdapter.stop();
                    frameLayout.removeAllViews();
                    frameLayout.addView(headView);

                    imageAdapter.refreshDatas(bannerList);
                    imageAdapter.start();
                }
            }
        }
    }

}

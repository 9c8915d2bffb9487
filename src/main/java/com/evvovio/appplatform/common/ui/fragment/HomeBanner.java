/*
 * Drives the banner strip at the top of a home template. The constructor finds the container,
 * pager, title and indicator in the given view. show() hides the strip for a null or empty list;
 * otherwise it fills the pager and keeps the title in step with the selected page. The adapter,
 * indicator and page listener are set up on the first non-empty call only, and later calls give
 * the new list to the same adapter. Utils.refresh is started only when the theme's
 * controlChangeAuto value is "1".
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 首页模板顶部的广告条(fl, list_banner_viewpager, list_banner_title, list_banner_viewpager_indicator, 在scrollview里):
 * 显示广告图片和当前广告的名称, 没有广告时隐藏, 主题要求时自动轮播
 */
class HomeBanner {

    private final HomeActivity mActivity;
    private final ThemeStyle themeStyle;
    private final FrameLayout bannerLayout;
    private final ViewPager viewPager;
    private final TextView imageTitle;
    private final CirclePageIndicator indicator;
    private ImageAdapter imageAdapter;
    private List<Banner> bannerList;

    HomeBanner(HomeActivity activity, View view) {
        mActivity = activity;
        themeStyle = BaseApplication.getInstance().getThemeStyle();
        bannerLayout = (FrameLayout) view.findViewById(R.id.fl);
        imageTitle = (TextView) view.findViewById(R.id.list_banner_title);
        viewPager = (ViewPager) view.findViewById(R.id.list_banner_viewpager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.list_banner_viewpager_indicator);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        scrollView.requestChildFocus(viewPager, null);
    }

    /**
     * 显示这些广告, 没有广告时隐藏广告条
     */
    void show(List<Banner> banners) {
        // Kept in a field because the page listener reads it later to get each page's name.
        bannerList = banners;
        if (bannerList == null || bannerList.isEmpty()) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            addHeadView();
            if (themeStyle != null && "1".equals(themeStyle.getControlChangeAuto())) {
                // Runs on every non-empty show and is given the current banner count.
                Utils.refresh(viewPager, bannerList.size());
            }
        }
    }

    private void addHeadView() {
        if (imageAdapter == null) {
            // The title starts with the first banner's name to match page 0, which the indicator
            // selects below.
            imageTitle.setText(bannerList.get(0).getName());
            imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
            viewPager.setAdapter(imageAdapter);
            // The limit equals the banner count, so with 5 banners every page stays created while
            // swiping.
            viewPager.setOffscreenPageLimit(bannerList.size());
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(0);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Reads the field rather than a captured list, so after a later show() the
                    // names come from the newest banners.
                    imageTitle.setText(bannerList.get(position).getName());
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // Reuses the adapter, indicator and listener set up on the first call.
            imageAdapter.refreshDatas(bannerList);
        }
    }
}

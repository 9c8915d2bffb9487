package com.evvovio.appplatform.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页模板: 底部导航(背景图片轮播, 分类排成底部可横向滑动的导航栏)
 */
public class HomeTemplateBottomNavigation extends HomeFragment implements Response.CacheListener<Object>,
        Response.Listener<Object>, Response.ErrorListener, View.OnClickListener {

    /** 一屏显示的导航项数 */
    private static final int NAV_VISIBLE_NUMBER = 4;

    private FrameLayout homeRootLayout;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private LinearLayout navigation;
    private ImageLoader imageLoader;
    private boolean viewFlowShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.activity_common_home_template_bottom_navigation, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        unexpected = (FrameLayout) view.findViewById(R.id.home_unexpected_layout);
        imageLoader = BaseApplication.getInstance().getImageLoader();
        homeRootLayout = (FrameLayout) view.findViewById(R.id.home_layout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.viewpager_indicator);
        navigation = (LinearLayout) view.findViewById(R.id.bottom_container);
        requestMallHome();
    }

    @Override
    public void onClick(View v) {
        mActivity.itemSwitchTag((Category) v.getTag());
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
        buildNavigation(BaseApplication.getInstance().getGeneralCates());
    }

    /**
     * 按分类生成底部导航项
     */
    private void buildNavigation(List<Category> categories) {
        navigation.removeAllViews();
        if (categories.isEmpty()) {
            navigation.setVisibility(View.GONE);
            return;
        }
        navigation.setVisibility(View.VISIBLE);
        ThemeStyle style = BaseApplication.getInstance().getThemeStyle();
        int menuColor = (style == null || TextUtils.isEmpty(style.getMenucolor())) ? getResources().getColor(
                R.color.bottom_nav_default_menucolor) : Utils.getSimpleColor(style.getMenucolor());
        int itemColor = (style == null || TextUtils.isEmpty(style.getUnselmenucolor())) ? getResources().getColor(
                R.color.bottom_nav_default_unselmenucolor) : Utils.getSimpleColor(style.getUnselmenucolor());
        navigation.setBackgroundColor(menuColor);
        int width = BaseApplication.getInstance().getScreenWidth()
                / Math.min(categories.size(), NAV_VISIBLE_NUMBER);
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            View item = LayoutInflater.from(mActivity).inflate(R.layout.common_bottom_item_layout, null);
            item.setBackgroundColor(itemColor);
            View line = item.findViewById(R.id.btm_line);
            line.setBackgroundColor(menuColor);
            if (i == 0) {
                line.setVisibility(View.GONE);
            }
            ImageView icon = (ImageView) item.findViewById(R.id.btm_item_img);
            imageLoader.displayImage(category.getImageUrl(), icon);
            TextView text = (TextView) item.findViewById(R.id.btm_item_text);
            text.setText(category.getCateName());
            text.setTextColor(getResources().getColor(R.color.white));
            item.setTag(category);
            item.setOnClickListener(this);
            navigation.addView(item, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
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

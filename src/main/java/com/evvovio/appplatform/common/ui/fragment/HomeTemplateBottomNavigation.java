/*
 * Home template with a background slideshow and a bottom navigation bar built from the general
 * categories. Each call to paddingData starts the slideshow, which is set up only once, and
 * rebuilds the bar from scratch. Every bar item carries its Category as the view tag, and a tap
 * hands it to HomeActivity.itemSwitchTag. Colors come from the theme's menu colors when set, with
 * resource defaults otherwise.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 首页模板: 底部导航(背景图片轮播, 分类排成底部可横向滑动的导航栏)
 */
public class HomeTemplateBottomNavigation extends HomeCategoryFragment implements View.OnClickListener {

    /** 一屏显示的导航项数 */
    private static final int NAV_VISIBLE_NUMBER = 4;

    private LinearLayout navigation;
    private ImageLoader imageLoader;

    public HomeTemplateBottomNavigation() {
        // Passes this template's layout to the base class, which inflates it and then calls
        // initViews.
        super(R.layout.activity_common_home_template_bottom_navigation);
    }

    @Override
    protected void initViews(View view) {
        initViewFlow(view);
        imageLoader = BaseApplication.getInstance().getImageLoader();
        navigation = (LinearLayout) view.findViewById(R.id.bottom_container);
    }

    @Override
    public void onClick(View v) {
        // buildNavigation sets the tag on each item, so every view using this listener carries its
        // category.
        mActivity.itemSwitchTag((Category) v.getTag());
    }

    @Override
    public void paddingData(CategoryList categoryList) {
        showViewFlow();
        buildNavigation(BaseApplication.getInstance().getGeneralCates());
    }

    /**
     * 按分类生成底部导航项
     */
    private void buildNavigation(List<Category> categories) {
        // Cleared first because paddingData can run twice, for the cached reply and for the
        // network reply; without this the items would be doubled.
        navigation.removeAllViews();
        // This check also prevents a division by zero in the width below for an empty list.
        if (categories.isEmpty()) {
            navigation.setVisibility(View.GONE);
            return;
        }
        navigation.setVisibility(View.VISIBLE);
        ThemeStyle style = BaseApplication.getInstance().getThemeStyle();
        // menuColor paints the bar and each item's separator line; itemColor paints the item
        // itself.
        int menuColor = (style == null || TextUtils.isEmpty(style.getMenucolor())) ? getResources().getColor(
                R.color.bottom_nav_default_menucolor) : Utils.getSimpleColor(style.getMenucolor());
        int itemColor = (style == null || TextUtils.isEmpty(style.getUnselmenucolor())) ? getResources().getColor(
                R.color.bottom_nav_default_unselmenucolor) : Utils.getSimpleColor(style.getUnselmenucolor());
        navigation.setBackgroundColor(menuColor);
        // At most four items share the screen width: at 1080 px, 2 categories get 540 px each, and
        // 6 categories get 270 px each, with the extra items past the screen edge.
        int width = BaseApplication.getInstance().getScreenWidth()
                / Math.min(categories.size(), NAV_VISIBLE_NUMBER);
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            View item = LayoutInflater.from(mActivity).inflate(R.layout.common_bottom_item_layout, null);
            item.setBackgroundColor(itemColor);
            View line = item.findViewById(R.id.btm_line);
            line.setBackgroundColor(menuColor);
            // Only the first item hides its separator line.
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
            // Each item gets the width computed above and the full height of the bar.
            navigation.addView(item, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}

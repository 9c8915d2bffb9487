/*
 * Home template that shows the banner slides above a list of the application's general categories.
 * initViews binds the views and routes list taps to this fragment, and paddingData fills the
 * banner and the list.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.view.View;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.ui.adapter.HomeSecondAdapter;
import com.evvovio.appplatform.common.view.MyListView;
import com.evvovio.dcxc.R;

/**
 * 首页模板: 导航列表(广告条 + 分类列表: 图片、名称、描述)
 */
public class HomeTemplateCustomListFragment extends HomeCategoryFragment {

    private MyListView navigationList;
    private HomeBanner banner;

    public HomeTemplateCustomListFragment() {
        super(R.layout.activity_common_home_template_custom_list);
    }

    @Override
    protected void initViews(View view) {
        banner = new HomeBanner(mActivity, view);
        navigationList = (MyListView) view.findViewById(R.id.home_listview);
        // List taps are handled by the item-click listener this fragment inherits.
        navigationList.setOnItemClickListener(this);
    }

    @Override
    public void paddingData(CategoryList categoryList) {
        banner.show(categoryList.getSlides());
        // Like the other category templates, it lists the application's general categories, and
        // categoryList is read only for its slides.
        navigationList.setAdapter(new HomeSecondAdapter(BaseApplication.getInstance().getGeneralCates(), mActivity));
    }
}

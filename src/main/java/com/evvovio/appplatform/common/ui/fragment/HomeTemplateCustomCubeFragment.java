/*
 * Home template that shows the banner slides above a three-column grid of the application's
 * general categories. The constructor hands the layout to the parent, initViews binds the banner,
 * the grid and the click handler, and paddingData fills both.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.view.View;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.ui.adapter.CubeGridAdapter;
import com.evvovio.appplatform.common.view.MyGridView;
import com.evvovio.dcxc.R;

/**
 * 首页模板: 立方体(广告条 + 按分类颜色着色的立方体格子)
 */
public class HomeTemplateCustomCubeFragment extends HomeCategoryFragment {

    private static final int CUBE_COLUMNS = 3;

    private MyGridView cubeGrid;
    private HomeBanner banner;

    public HomeTemplateCustomCubeFragment() {
        super(R.layout.activity_common_home_template_custom_cube);
    }

    @Override
    protected void initViews(View view) {
        banner = new HomeBanner(mActivity, view);
        cubeGrid = (MyGridView) view.findViewById(R.id.gridView);
        cubeGrid.setNumColumns(CUBE_COLUMNS);
        // Grid taps go to this fragment, which is the item-click listener it inherits from
        // HomeCategoryFragment.
        cubeGrid.setOnItemClickListener(this);
    }

    @Override
    public void paddingData(CategoryList categoryList) {
        banner.show(categoryList.getSlides());
        // The grid's categories come from the application's general categories, not from
        // categoryList, which only supplies the slides here.
        cubeGrid.setAdapter(new CubeGridAdapter(mActivity, BaseApplication.getInstance().getGeneralCates(),
                BaseApplication.getInstance().getImageLoader()));
    }
}

/*
 * Home template with the inherited view flow behind a grid of the application's general
 * categories. initViews prepares the view flow and the grid, and paddingData shows the flow and
 * sets the grid adapter.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.view.View;
import android.widget.GridView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.ui.adapter.ShowGridOneAdapter;
import com.evvovio.dcxc.R;

/**
 * 首页模板: 悬浮九宫格(背景图片轮播上浮着三列正方形分类格子)
 */
public class HomeTemplateFloatGridFragment extends HomeCategoryFragment {

    private GridView categoryGrid;

    public HomeTemplateFloatGridFragment() {
        super(R.layout.activity_common_home_template_float_grid);
    }

    @Override
    protected void initViews(View view) {
        // The view flow is set up here and only shown later in paddingData, once data has arrived.
        initViewFlow(view);
        categoryGrid = (GridView) view.findViewById(R.id.gridView);
        categoryGrid.setOnItemClickListener(this);
    }

    @Override
    public void paddingData(CategoryList categoryList) {
        showViewFlow();
        // categoryList itself is not read here; the grid uses the application's general
        // categories.
        categoryGrid.setAdapter(new ShowGridOneAdapter(mActivity, BaseApplication.getInstance().getGeneralCates(),
                BaseApplication.getInstance().getImageLoader()));
    }
}

/*
 * Home template that shows the banner slides above rows of two square tiles, one per general
 * category. paddingData rebuilds the rows each time it runs. When the number of categories is odd,
 * the last row holds a single tile that spans the full width.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 首页模板: 图片立方体(广告条 + 每行两个正方形图块, 分类数为单数时最后一块占满一行)
 */
public class HomeTemplateImageCubeFragment extends HomeCategoryFragment {

    private static final int CUBE_COLUMNS = 2;

    private LinearLayout cubeLayout;
    private HomeBanner banner;

    public HomeTemplateImageCubeFragment() {
        super(R.layout.activity_common_home_template_image_cube);
    }

    @Override
    protected void initViews(View view) {
        banner = new HomeBanner(mActivity, view);
        cubeLayout = (LinearLayout) view.findViewById(R.id.cube_layout);
    }

    @Override
    public void paddingData(CategoryList categoryList) {
        banner.show(categoryList.getSlides());
        List<Category> categories = BaseApplication.getInstance().getGeneralCates();
        // Clearing first lets paddingData run again without duplicating the rows.
        cubeLayout.removeAllViews();
        int margin = Utils.dip2px(mActivity, 2);
        // Each tile is half the screen width tall, less its top and bottom margins. For example,
        // 1080px gives size 540 and tile height 540-2m.
        int size = BaseApplication.getInstance().getScreenWidth() / CUBE_COLUMNS;
        for (int i = 0; i < categories.size(); i += CUBE_COLUMNS) {
            LinearLayout row = new LinearLayout(mActivity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // The bound stops at the list end instead of padding with blanks. Five categories give
            // rows of 2, 2, and 1, and the lone tile of weight 1 takes the whole width at the same
            // height.
            for (int j = i; j < i + CUBE_COLUMNS && j < categories.size(); j++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size - 2 * margin, 1.0f);
                params.setMargins(margin, margin, margin, margin);
                row.addView(createTile(categories.get(j)), params);
            }
            cubeLayout.addView(row);
        }
    }
}

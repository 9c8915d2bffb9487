/*
 * Home template that shows the banner slides above rows of category tiles. Each full row is one
 * big tile and a column of two small ones, and the big tile switches sides on every row.
 * Categories are taken three per row while at least three remain. The one or two left over share a
 * final row of small tiles.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 首页模板: 图拼(广告条 + 每行一大两小的图块, 大图块左右交替)
 */
public class HomeTemplateMashupFragment extends HomeCategoryFragment {

    /** 每行的分类数: 一个大图块 + 两个小图块 */
    private static final int ROW_SIZE = 3;

    private LinearLayout mashupLayout;
    private HomeBanner banner;

    public HomeTemplateMashupFragment() {
        super(R.layout.activity_common_home_template_mashup);
    }

    @Override
    protected void initViews(View view) {
        banner = new HomeBanner(mActivity, view);
        mashupLayout = (LinearLayout) view.findViewById(R.id.mashup_layout);
    }

    @Override
    public void paddingData(CategoryList categoryList) {
        banner.show(categoryList.getSlides());
        List<Category> categories = BaseApplication.getInstance().getGeneralCates();
        mashupLayout.removeAllViews();
        int margin = Utils.dip2px(mActivity, 2);
        // unit is a third of the screen width. For example, 1080px gives 360: big tiles are 2
        // units tall and small tiles 1 unit.
        int unit = BaseApplication.getInstance().getScreenWidth() / ROW_SIZE;
        int index = 0;
        int rowNum = 0;
        // A full row needs three categories: the big tile with weight 2 (two thirds of the width)
        // and the small column with weight 1.
        while (categories.size() - index >= ROW_SIZE) {
            LinearLayout row = new LinearLayout(mActivity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // The big tile is 2*unit tall including margins, and the two small tiles plus their
            // margins add up to the same 2*unit, so both sides line up.
            LinearLayout.LayoutParams bigParams = new LinearLayout.LayoutParams(0, 2 * unit - 2 * margin, 2.0f);
            bigParams.setMargins(margin, margin, margin, margin);
            LinearLayout smallColumn = new LinearLayout(mActivity);
            smallColumn.setOrientation(LinearLayout.VERTICAL);
            // index takes the big tile's category before the two small ones, so categories keep
            // list order within each row.
            View big = createTile(categories.get(index++));
            for (int i = 0; i < 2; i++) {
                LinearLayout.LayoutParams smallParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, unit - 2 * margin);
                smallParams.setMargins(margin, margin, margin, margin);
                smallColumn.addView(createTile(categories.get(index++)), smallParams);
            }
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            // 大图块在偶数行居左, 奇数行居右
            if (rowNum % 2 == 0) {
                row.addView(big, bigParams);
                row.addView(smallColumn, columnParams);
            } else {
                row.addView(smallColumn, columnParams);
                row.addView(big, bigParams);
            }
            mashupLayout.addView(row);
            rowNum++;
        }
        // 不足一行的分类平分一行
        if (index < categories.size()) {
            LinearLayout row = new LinearLayout(mActivity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            while (index < categories.size()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, unit - 2 * margin, 1.0f);
                params.setMargins(margin, margin, margin, margin);
                row.addView(createTile(categories.get(index++)), params);
            }
            mashupLayout.addView(row);
        }
    }
}

/*
 * Text-only category tiles for a grid laid over a full-screen picture. Every tile is a quarter of
 * the screen width high, and the name view's background is the category's bgcolor (black when
 * none) made partly see-through.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 全屏图片背景上的文字格子: 半透明黑底白字
 */
public class TemplateBlackGridViewAdapter extends CategoryTileAdapter {

    private final int height;

    public TemplateBlackGridViewAdapter(Context context, List<Category> cateList) {
        super(context, cateList, R.layout.black_grid_template_adapter, R.id.item_name);
        // Computed once so every tile gets the same height; on a 1080 px wide screen that is 270
        // px.
        this.height = BaseApplication.getInstance().getScreenWidth() / 4;
    }

    @Override
    protected void onCreateTile(View view) {
        // Width follows the grid column; only the height is fixed.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    protected void bindTile(int position, View view, TextView itemName) {
        Category category = cateList.get(position);
        if (TextUtils.isEmpty(category.getBgcolor())) {
            itemName.setBackgroundColor(context.getResources().getColor(R.color.black));
        } else {
            itemName.setBackgroundColor(Utils.getSimpleColor(category.getBgcolor()));
        }
        // An alpha of 120 out of 255 leaves the color about 47% opaque so the picture behind shows
        // through. It is applied after the color on each bind, so it covers whichever color was
        // just set.
        itemName.getBackground().setAlpha(120);
    }

}

/*
 * A category grid adapter that loads each tile's image and name through CategoryTileAdapter, then
 * colors each tile from its category's background color.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 商城首页(图文+推荐商品)顶部四个栏目之后的分类网格
 */
public class AgricultureAdapter extends CategoryTileAdapter {

    public AgricultureAdapter(Context context, List<Category> cateList, ImageLoader mLoader) {
        // Passing the loader selects the base constructor that shows both image and name, using
        // this adapter's item layout and view ids.
        super(context, cateList, mLoader, R.layout.agriculture_adapter_item, R.id.item_img, R.id.item_name);
    }

    @Override
    protected void bindTile(int position, View view, TextView itemName) {
        // 格子的根布局即column
        Category category = cateList.get(position);
        // An empty color, or #ffffff in any case, gives a white tile with black text. Any other
        // value is converted by Utils.getSimpleColor and paired with white text.
        if (TextUtils.isEmpty(category.getBgcolor()) || "#ffffff".equalsIgnoreCase(category.getBgcolor())) {
            // Both branches set both colors, because a recycled tile would otherwise keep the
            // previous category's colors.
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
            itemName.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            view.setBackgroundColor(Utils.getSimpleColor(category.getBgcolor()));
            itemName.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

}

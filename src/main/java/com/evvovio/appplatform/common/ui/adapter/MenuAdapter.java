/*
 * Feeds the category menu on the left side of the NetEase-style home page, drawing each row from
 * slider_item. The row whose position equals the static NetEaseActivity.index is highlighted.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.ui.netease.NetEaseActivity;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 网易风格首页左侧栏的分类菜单, 高亮当前选中项(NetEaseActivity.index)
 */
public class MenuAdapter extends CategoryTileAdapter {

    public MenuAdapter(Context context, List<Category> cateList, ImageLoader imageLoader) {
        super(context, cateList, imageLoader, R.layout.slider_item, R.id.slider_item_icon, R.id.slider_item_title);
    }

    @Override
    protected void bindTile(int position, View view, TextView itemName) {
        // The selection is read from a static field each time a row is bound, so the highlight
        // only moves once rows are bound again.
        if (position == NetEaseActivity.index) {
            view.setBackgroundColor(context.getResources().getColor(R.color.viewfinder_mask));
        } else {
            // Rows that are not selected are reset to transparent explicitly, so a view that was
            // highlighted before does not keep that color at another position.
            view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
    }
}

/*
 * Plain category grid: the base tile adapter does all the work with this item layout and its image
 * and name views, and no per-tile coloring is added.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 普通九宫格: 分类图标 + 分类名
 */
public class GridViewAdapter extends CategoryTileAdapter {

    public GridViewAdapter(Context context, List<Category> cateList, ImageLoader mLoader) {
        super(context, cateList, mLoader, R.layout.gridview_adapter_item, R.id.item_img, R.id.item_name);
    }

}

/*
 * Category tiles with the image on the left and the name plus a description on the right. This
 * class fills in the description and the background, which is the category's bgcolor when set and
 * white otherwise.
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
 * 首页(8个分类图标+网格)中超出8个的分类: 左图右文字的格子
 */
public class ShopTwoAdapter extends CategoryTileAdapter {

    public ShopTwoAdapter(Context context, List<Category> cateList, ImageLoader mLoader) {
        super(context, cateList, mLoader, R.layout.shop_two_adapter_item, R.id.item_img, R.id.item_name);
    }

    @Override
    protected void bindTile(int position, View view, TextView itemName) {
        Category category = cateList.get(position);
        ((TextView) view.findViewById(R.id.item_description)).setText(category.getDes());
        // Both branches set a background, so a reused tile never keeps the previous category's
        // color.
        if (TextUtils.isEmpty(category.getBgcolor())) {
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(Utils.getSimpleColor(category.getBgcolor()));
        }
    }

}

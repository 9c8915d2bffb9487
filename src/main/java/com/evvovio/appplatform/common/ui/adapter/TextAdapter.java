/*
 * Text-only grid of sub-categories. Tapping a tile asks AppConfig.intentConfig for an intent for
 * that category and starts it only when the intent names a component.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 子分类文字网格, 点击按分类tag跳转
 */
public class TextAdapter extends CategoryTileAdapter {

    public TextAdapter(Context context, List<Category> cateList) {
        super(context, cateList, R.layout.text_adapter_item, R.id.item_name);
    }

    @Override
    protected void bindTile(final int position, View view, TextView itemName) {
        // A new listener is set on every bind and replaces the earlier one, so a reused view
        // always opens its current category. position is final so the anonymous class can capture
        // it.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = AppConfig.intentConfig(cateList.get(position), context);
                // A null intent, or one without a component, means there is no target screen, and
                // the tap does nothing.
                if (intent != null && intent.getComponent() != null) {
                    context.startActivity(intent);
                }
            }
        });
    }

}

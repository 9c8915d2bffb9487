package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 子分类文字网格, 点击按分类tag跳转
 */
public class TextAdapter extends BaseAdapter {

    private final Context        mContext;

    private final List<Category> cateList;

    public TextAdapter(Context context, List<Category> cateList) {
        this.mContext = context;
        this.cateList = cateList;
    }

    @Override
    public int getCount() {
        return (cateList != null && !cateList.isEmpty()) ? cateList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.text_adapter_item, null);
        }
        TextView itemName = (TextView) view.findViewById(R.id.item_name);
        itemName.setText(cateList.get(position).getCateName());
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = AppConfig.intentConfig(cateList.get(position), mContext);
                if (intent != null && intent.getComponent() != null) {
                    mContext.startActivity(intent);
                }
            }
        });
        return view;
    }

}

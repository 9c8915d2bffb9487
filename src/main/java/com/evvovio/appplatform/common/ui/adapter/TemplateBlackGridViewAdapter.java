package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 全屏图片背景上的文字格子: 半透明黑底白字
 */
public class TemplateBlackGridViewAdapter extends BaseAdapter {

    private final Context        mContext;

    private final List<Category> cateList;

    private final int            height;

    public TemplateBlackGridViewAdapter(Context context, List<Category> cateList) {
        this.mContext = context;
        this.cateList = cateList;
        this.height = BaseApplication.getInstance().getScreenWidth() / 4;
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
    public View getView(int position, View view, ViewGroup parent) {
        TextView itemName;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.black_grid_template_adapter, null);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            itemName = (TextView) view.findViewById(R.id.item_name);
            view.setTag(itemName);
        } else {
            itemName = (TextView) view.getTag();
        }
        Category category = cateList.get(position);
        itemName.setText(category.getCateName());
        if (TextUtils.isEmpty(category.getBgcolor())) {
            itemName.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        } else {
            itemName.setBackgroundColor(Utils.getSimpleColor(category.getBgcolor()));
        }
        itemName.getBackground().setAlpha(120);
        return view;
    }

}

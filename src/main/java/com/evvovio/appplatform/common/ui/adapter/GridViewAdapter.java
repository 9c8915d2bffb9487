package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 普通九宫格: 分类图标 + 分类名
 */
public class GridViewAdapter extends BaseAdapter {

    private final Context        mContext;

    private final List<Category> cateList;

    private final ImageLoader    mLoader;

    public GridViewAdapter(Context context, List<Category> cateList, ImageLoader mLoader) {
        this.mContext = context;
        this.cateList = cateList;
        this.mLoader = mLoader;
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
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.gridview_adapter_item, null);
            viewHolder.itemImg = (ImageView) view.findViewById(R.id.item_img);
            viewHolder.itemName = (TextView) view.findViewById(R.id.item_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        mLoader.displayImage(cateList.get(position).getImageUrl(), viewHolder.itemImg);
        viewHolder.itemName.setText(cateList.get(position).getCateName());
        return view;
    }

    class ViewHolder {
        private ImageView itemImg;
        private TextView  itemName;
    }

}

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
import com.evvovio.appplatform.common.ui.netease.NetEaseActivity;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 网易风格首页左侧栏的分类菜单, 高亮当前选中项(NetEaseActivity.index)
 */
public class MenuAdapter extends BaseAdapter {

    private final Context        context;

    private final List<Category> cateList;

    private final ImageLoader    imageLoader;

    public MenuAdapter(Context context, List<Category> cateList, ImageLoader imageLoader) {
        this.context = context;
        this.cateList = cateList;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return cateList == null ? 0 : cateList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertv = convertView;
        if (convertv == null) {
            convertv = LayoutInflater.from(context).inflate(R.layout.slider_item, null);
        }

        final Category cate = cateList.get(position);
        final ImageView icon = (ImageView) convertv.findViewById(R.id.slider_item_icon);
        final TextView title = (TextView) convertv.findViewById(R.id.slider_item_title);

        imageLoader.displayImage(cate.getImageUrl(), icon);
        title.setText(cate.getCateName());
        if (position == NetEaseActivity.index) {
            convertv.setBackgroundColor(context.getResources().getColor(R.color.viewfinder_mask));
        } else {
            convertv.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
        return convertv;
    }
}

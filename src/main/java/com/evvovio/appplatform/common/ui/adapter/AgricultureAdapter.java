package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 商城首页(图文+推荐商品)顶部四个栏目之后的分类网格
 */
public class AgricultureAdapter extends BaseAdapter {

    private final Context        context;

    private final List<Category> cateList;

    private final ImageLoader    mLoader;

    public AgricultureAdapter(Context context, List<Category> cateList, ImageLoader mLoader) {
        this.context = context;
        this.cateList = cateList;
        this.mLoader = mLoader;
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.agriculture_adapter_item, null);
            viewHolder.column = (LinearLayout) view.findViewById(R.id.column);
            viewHolder.itemImg = (ImageView) view.findViewById(R.id.item_img);
            viewHolder.itemName = (TextView) view.findViewById(R.id.item_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Category category = cateList.get(position);
        mLoader.displayImage(category.getImageUrl(), viewHolder.itemImg);
        viewHolder.itemName.setText(category.getCateName());
        if (TextUtils.isEmpty(category.getBgcolor()) || "#ffffff".equalsIgnoreCase(category.getBgcolor())) {
            viewHolder.column.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            viewHolder.column.setBackgroundColor(Utils.getSimpleColor(category.getBgcolor()));
            viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.white));
        }
        return view;
    }

    class ViewHolder {
        private LinearLayout column;
        private ImageView    itemImg;
        private TextView     itemName;
    }

}

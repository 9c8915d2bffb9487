package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 首页(8个分类图标+网格)中超出8个的分类: 左图右文字的格子
 */
public class ShopTwoAdapter extends BaseAdapter {

    private final Context        context;

    private final List<Category> cateList;

    private final ImageLoader    mLoader;

    public ShopTwoAdapter(Context context, List<Category> cateList, ImageLoader mLoader) {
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
            view = LayoutInflater.from(context).inflate(R.layout.shop_two_adapter_item, null);
            viewHolder.itemImg = (ImageView) view.findViewById(R.id.item_img);
            viewHolder.itemName = (TextView) view.findViewById(R.id.item_name);
            viewHolder.itemDes = (TextView) view.findViewById(R.id.item_description);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Category category = cateList.get(position);
        mLoader.displayImage(category.getImageUrl(), viewHolder.itemImg);
        viewHolder.itemName.setText(category.getCateName());
        viewHolder.itemDes.setText(category.getDes());
        if (TextUtils.isEmpty(category.getBgcolor())) {
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(Utils.getSimpleColor(category.getBgcolor()));
        }
        return view;
    }

    class ViewHolder {
        private ImageView itemImg;
        private TextView  itemName;
        private TextView  itemDes;
    }

}

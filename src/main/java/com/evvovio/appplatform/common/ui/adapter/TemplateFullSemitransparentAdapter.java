/*
 * Binds Category items to news_item_blue_cube_horizontal cells: an image, a name, and a strip
 * tinted with the category's colour and drawn semi-transparent. Child views are cached in a
 * ViewHolder on the view tag and reused when a cell is recycled. The colour and opacity are
 * applied again on every bind.
 */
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

public class TemplateFullSemitransparentAdapter extends BaseAdapter {

    private final Context        mContext;

    private final List<Category> cateList;

    private ImageLoader           mLoader;

    public TemplateFullSemitransparentAdapter(Context context, List<Category> cateList, ImageLoader mLoader) {
        this.mContext = context;
        this.cateList = cateList;
        this.mLoader = mLoader;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero cells.
        return (cateList == null || cateList.isEmpty()) ? 0 : cateList.size();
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
            // The holder field is reassigned on each call and tagged onto a new view so that later
            // recycling can find it.
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.news_item_blue_cube_horizontal, null);
            viewHolder.itemImg = (ImageView) view.findViewById(R.id.item_img);
            viewHolder.itemName = (TextView) view.findViewById(R.id.item_title);
            viewHolder.column = (LinearLayout) view.findViewById(R.id.column);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        mLoader.displayImage(cateList.get(position).getImageUrl(), viewHolder.itemImg);
        viewHolder.itemName.setText(cateList.get(position).getCateName());

        // Without a colour, the strip falls back to the viewfinder_mask colour resource. Otherwise
        // the category's value is parsed by Utils.getSimpleColor.
        if (TextUtils.isEmpty(cateList.get(position).getBgcolor())) {
            viewHolder.column.setBackgroundColor(mContext.getResources().getColor(R.color.viewfinder_mask));
        } else {
            viewHolder.column.setBackgroundColor(Utils.getSimpleColor(cateList.get(position).getBgcolor()));
        }
        // An alpha of 153 out of 255 leaves the strip about 60 % opaque. It is set on every bind,
        // right after the colour.
        viewHolder.column.getBackground().setAlpha(153);

        return view;
    }

    private ViewHolder viewHolder;

    class ViewHolder {
        private LinearLayout column;
        private ImageView    itemImg;
        private TextView     itemName;
    }
}

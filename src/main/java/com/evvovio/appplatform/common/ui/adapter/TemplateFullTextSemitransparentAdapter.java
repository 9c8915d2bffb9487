/*
 * Binds Category items to full_text_semitransparent_template_adapter cells with an image, a name
 * and two rounded backgrounds. The outer background takes the category's colour, or white when
 * none is given. The inner one is always painted white. Both layouts must carry GradientDrawable
 * backgrounds, because getView casts them before recolouring. Child views are cached in a
 * ViewHolder kept as the view tag.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

public class TemplateFullTextSemitransparentAdapter extends BaseAdapter {

    private final Context        mContext;

    private final List<Category> cateList;

    private ImageLoader          mLoader;

    public TemplateFullTextSemitransparentAdapter(Context context, List<Category> cateList, ImageLoader mLoader) {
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
            // The holder field is reassigned for each bound view, and the tag carries it to later
            // binds of a recycled cell.
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.full_text_semitransparent_template_adapter,
                    null);
            viewHolder.itemImg = (ImageView) view.findViewById(R.id.item_img);
            viewHolder.itemName = (TextView) view.findViewById(R.id.item_name);
            viewHolder.relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
            viewHolder.relativeLayout2 = (RelativeLayout) view.findViewById(R.id.relativeLayout2);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        mLoader.displayImage(cateList.get(position).getImageUrl(), viewHolder.itemImg);
        viewHolder.itemName.setText(cateList.get(position).getCateName());

        // An empty colour gives a white outer fill. Otherwise the value is parsed by
        // Utils.getSimpleColor.
        if (TextUtils.isEmpty(cateList.get(position).getBgcolor())) {
            // mutate() separates this cell's outer drawable from others built from the same
            // resource, so each cell keeps its own category colour.
            GradientDrawable myGrad = (GradientDrawable) viewHolder.relativeLayout.getBackground().mutate();
            myGrad.setColor(mContext.getResources().getColor(R.color.white)); // 设置构造器颜色
        } else {
            GradientDrawable myGrad = (GradientDrawable) viewHolder.relativeLayout.getBackground().mutate();
            myGrad.setColor(Utils.getSimpleColor(cateList.get(position).getBgcolor())); // 设置构造器颜色
        }

        // The inner background is set to white on every bind, whatever the category.
        GradientDrawable myGrad = (GradientDrawable) viewHolder.relativeLayout2.getBackground();
        myGrad.setColor(mContext.getResources().getColor(R.color.white)); // 设置构造器颜色

        return view;
    }

    private ViewHolder viewHolder;

    class ViewHolder {
        private ImageView    itemImg;
        private TextView     itemName;
        private RelativeLayout relativeLayout;
        private RelativeLayout relativeLayout2;
    }
}

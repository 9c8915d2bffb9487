/*
 * Renders Category items as sliding_template_adapter cells showing an image, a name and a rounded
 * background whose fill colour comes from the category. The cell's background must be a
 * GradientDrawable, because getView casts it to change the fill. A ViewHolder stored as the view
 * tag lets recycled cells skip child lookups. Each bind resets both the fill and the text colour,
 * so nothing carries over from a previous position.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.annotation.SuppressLint;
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

@SuppressLint("ResourceAsColor")
public class SlidingAdapter extends BaseAdapter {

    private Context context;

    private List<Category> cateList;

    private ImageLoader           mLoader;

    public SlidingAdapter(Context context, List<Category> cateList, ImageLoader mLoader) {
        this.context = context;
        this.cateList = cateList;
        this.mLoader = mLoader;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // The holder lives in a field but is reassigned on each call, so it always belongs to
            // the view being bound.
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.sliding_template_adapter, null);
            viewHolder.itemName = (TextView) view.findViewById(R.id.item_name);
            viewHolder.itemImg = (ImageView) view.findViewById(R.id.item_img);
            viewHolder.relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        mLoader.displayImage(cateList.get(position).getImageUrl(), viewHolder.itemImg);
        viewHolder.itemName.setText(cateList.get(position).getCateName());

        // mutate() gives this view its own drawable state, so changing its colour does not
        // recolour other views inflated from the same background resource.
        GradientDrawable myGrad = (GradientDrawable) viewHolder.relativeLayout.getBackground().mutate();
        // A missing colour gives a white fill with black text, so the name stays readable.
        if (TextUtils.isEmpty(cateList.get(position).getBgcolor())) {
            myGrad.setColor(context.getResources().getColor(R.color.white)); // 设置构造器颜色
            viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            // White in any letter case is handled the same way as a missing colour.
            if ("#ffffff".equalsIgnoreCase(cateList.get(position).getBgcolor())) {
                myGrad.setColor(context.getResources().getColor(R.color.white)); // 设置构造器颜色
                viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.black));
            } else {

                // Any other colour is parsed by Utils.getSimpleColor and used as the fill. With a
                // coloured fill the name is drawn in white.
                myGrad.setColor(Utils.getSimpleColor(cateList.get(position).getBgcolor())); // 设置构造器颜色
                if (cateList.get(position).getBgcolor().equals("#FFFFFF")
                        || cateList.get(position).getBgcolor().equals("#ffffff")) {
                    viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.black));
                } else {
                    viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.white));
                }

            }
        }

        return view;
    }

    private ViewHolder viewHolder;

    class ViewHolder {
        private ImageView    itemImg;
        private TextView     itemName;
        private RelativeLayout relativeLayout;
    }

}

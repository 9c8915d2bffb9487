/*
 * Binds Category items to grid cells of common_gridview_adapter, each with the category image, its
 * name and a background colour taken from the category. Cell height is a third of the screen width
 * and is set when a cell is first inflated. A single ViewHolder field is reassigned on each
 * getView call and attached to the view as its tag, so recycled cells skip the child lookups.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

public class ShowGridOneAdapter extends BaseAdapter {

    private final Context         mContext;

    private final List<Category>  cateList;

    private final ImageLoader     mLoader;

    public ShowGridOneAdapter(Context context, List<Category> cateList, ImageLoader mLoader) {
        this.mContext = context;
        this.cateList = cateList;
        this.mLoader = mLoader;
    }

    @Override
    public int getCount() {
        // A null or empty list both give zero cells.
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
        if (view == null) {
            // New cells get a fresh holder. Its tag is attached further down, after the colour
            // step, so the same code path covers new and recycled cells.
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.common_gridview_adapter, null);
            viewHolder.title = (TextView) view.findViewById(R.id.item_name);
            viewHolder.img = (ImageView) view.findViewById(R.id.item_img);
            viewHolder.column = (LinearLayout) view.findViewById(R.id.column);
            // The cell height equals one third of the screen width and the cell fills its column,
            // so a 1080 px wide screen gives cells 360 px tall. Recycled cells keep the height set
            // here.
            int width = BaseApplication.getInstance().getScreenWidth() / 3;
            viewHolder.column
                    .setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, width));
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // 手机配置中色彩为空时
        if (TextUtils.isEmpty(cateList.get(position).getBgcolor())
                || "#ffffff".equalsIgnoreCase(cateList.get(position).getBgcolor())) {
            ((LinearLayout) (view.findViewById(R.id.column))).setBackgroundColor(Utils
                    .getSimpleColor("#ffffff"));
            // An empty colour, or white in any letter case, paints the cell white and sets the
            // name to the default font colour. Any other value is parsed by Utils.getSimpleColor.
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.font_default_color));
        } else {
            ((LinearLayout) (view.findViewById(R.id.column))).setBackgroundColor(Utils
                    .getSimpleColor(cateList.get(position).getBgcolor()));
        }
        // The tag is set on every bind because the inflate branch above does not set it.
        view.setTag(viewHolder);
        mLoader.displayImage(cateList.get(position).getImageUrl(), viewHolder.img);

        viewHolder.title.setText(cateList.get(position).getCateName());
        return view;
    }

    /**
     * The holder is rewritten by each getView call, so it refers only to the view currently being
     * bound.
     */
    private ViewHolder viewHolder;

    class ViewHolder {
        private LinearLayout column;
        private TextView     title;
        private ImageView    img;
    }

}

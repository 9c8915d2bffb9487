/*
 * Fills side-menu rows from slider_item with each category's icon, loaded through the given
 * ImageLoader, and its name. A row handed back for recycling is reused. No holder is kept, so the
 * icon and title are looked up again on every bind.
 */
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

public class SideMenuAdapter extends BaseAdapter {

    private final Context        context;

    private final List<Category> sideCates;

    private final ImageLoader    imageLoader;

    public SideMenuAdapter(Context context, List<Category> sideCates, ImageLoader imageLoader) {
        this.context = context;
        this.sideCates = sideCates;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // The list must not be null here, because its size is read without a check.
        return sideCates.size();
    }

    @Override
    public Object getItem(int position) {
        return sideCates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertv = convertView;
        if (convertv == null) {
            // A row is inflated only when none is offered for reuse.
            convertv = LayoutInflater.from(context).inflate(R.layout.slider_item, null);
        }

        // The category, icon and title are read fresh for this position, so a recycled row shows
        // only the current item.
        final Category cate = sideCates.get(position);
        final ImageView icon = (ImageView) convertv.findViewById(R.id.slider_item_icon);
        final TextView title = (TextView) convertv.findViewById(R.id.slider_item_title);

        imageLoader.displayImage(cate.getImageUrl(), icon);
        title.setText(cate.getCateName());
        return convertv;
    }
}

/*
 * Binds a list of Category items to rows of the shoplist_item layout, each showing the category's
 * image and name, an optional nested grid of its children, and a click target that opens a screen
 * built from the category. getView reuses inflated rows through a ViewHolder kept as the view tag,
 * then rebinds every part of the row for the current position. The Context and ImageLoader come
 * from the caller and are shared by all rows.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.dcxc.R;

import java.util.List;

public class ShopListAdapter extends BaseAdapter {

    private final Context         mContext;

    private final List<Category>  cateList;

    private final ImageLoader     mLoader;

    public ShopListAdapter(Context context, List<Category> cateList, ImageLoader mLoader) {
        this.mContext = context;
        this.cateList = cateList;
        this.mLoader = mLoader;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows, so the list view never calls getItem or getView against
        // it.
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows carry their
        // holder in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.shoplist_item, null);
            holder.colnum = (LinearLayout) view.findViewById(R.id.colnum);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.titleImg = (ImageView) view.findViewById(R.id.img);
            holder.childGrid = (GridView) view.findViewById(R.id.grid);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The child grid is shown only when the category has at least one child. Otherwise it is
        // hidden, so a recycled row never keeps a grid from an earlier position.
        if (cateList.get(position).getChildList() != null && cateList.get(position).getChildList().size() > 0) {
            holder.childGrid.setVisibility(View.VISIBLE);
            // A new TextAdapter over the current children is built on every bind.
            holder.childGrid.setAdapter(new TextAdapter(mContext, cateList.get(position).getChildList()));
        } else {
            holder.childGrid.setVisibility(View.GONE);
        }
        mLoader.displayImage(cateList.get(position).getImageUrl(), holder.titleImg);
        holder.title.setText(cateList.get(position).getCateName());

        // The listener is replaced on each bind and captures the final position, so a recycled row
        // always opens the category it now shows.
        holder.colnum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = AppConfig.intentConfig(cateList.get(position), mContext);
                // Nothing starts when AppConfig returns no intent, or one without a resolved
                // component.
                if (intent != null && intent.getComponent() != null) {
                    mContext.startActivity(intent);
                }
            }
        });

        return view;
    }

    class ViewHolder {
        private LinearLayout colnum;
        private TextView     title;
        private ImageView    titleImg;
        private GridView     childGrid;
    }

}

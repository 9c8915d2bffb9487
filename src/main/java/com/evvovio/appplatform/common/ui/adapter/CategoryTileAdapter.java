/*
 * A base grid adapter that builds one tile per category. getView inflates the layout once per
 * tile, caches the image and name views in a ViewHolder tag, and calls onCreateTile only for new
 * tiles. Each bind loads the image when a loader exists, sets the name and then calls bindTile.
 * Subclasses choose the layout and the view ids through the constructors.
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

import java.util.List;

/**
 * 分类格子的Adapter基类: 每个分类一格, 由布局layout生成, 显示分类图片(有ImageLoader时)和分类名;
 * 子类在onCreateTile里设置新格子, 在bindTile里按分类设置颜色、点击等
 */
public abstract class CategoryTileAdapter extends BaseAdapter {

    protected final Context        context;

    /**
     * The caller's list is stored as given, so later changes to it show after
     * notifyDataSetChanged.
     */
    protected final List<Category> cateList;

    private final ImageLoader      mLoader;

    private final int              layout;

    private final int              imgId;

    private final int              nameId;

    /**
     * 只显示分类名的格子
     */
    protected CategoryTileAdapter(Context context, List<Category> cateList, int layout, int nameId) {
        // A null loader with image id 0 means getView neither looks up nor loads an image.
        this(context, cateList, null, layout, 0, nameId);
    }

    protected CategoryTileAdapter(Context context, List<Category> cateList, ImageLoader loader, int layout,
            int imgId, int nameId) {
        this.context = context;
        this.cateList = cateList;
        this.mLoader = loader;
        this.layout = layout;
        this.imgId = imgId;
        this.nameId = nameId;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid; getItem and getView still index the list directly.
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
            // Inflating with no parent means the root's layout params from the XML are not
            // applied.
            view = LayoutInflater.from(context).inflate(layout, null);
            if (mLoader != null) {
                viewHolder.itemImg = (ImageView) view.findViewById(imgId);
            }
            viewHolder.itemName = (TextView) view.findViewById(nameId);
            // onCreateTile runs once per new view, before the holder is attached, so per-view
            // setup goes there and per-item setup goes in bindTile.
            onCreateTile(view);
            view.setTag(viewHolder);
        } else {
            // A reused view keeps its holder, so the view lookups are skipped.
            viewHolder = (ViewHolder) view.getTag();
        }
        Category category = cateList.get(position);
        if (mLoader != null) {
            mLoader.displayImage(category.getImageUrl(), viewHolder.itemImg);
        }
        viewHolder.itemName.setText(category.getCateName());
        // bindTile runs last, so a subclass can override the defaults that were just set.
        bindTile(position, view, viewHolder.itemName);
        return view;
    }

    /**
     * 新生成的格子
     */
    protected void onCreateTile(View view) {
    }

    /**
     * 格子显示了第position个分类的图片和名称之后
     */
    protected void bindTile(int position, View view, TextView itemName) {
    }

    static class ViewHolder {
        private ImageView itemImg;
        private TextView  itemName;
    }

}

/*
 * Lays out Category names as text-only tiles of common_homegridview_adapter. The tile height is
 * fixed in the constructor from the screen height. Four positions get their own background
 * drawables, and every tile background is drawn faint. The list size is captured once, so the
 * special positions and the height follow the list as it was when the adapter was built.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.ScreenUtils;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

public class TemplateGridViewAdapter extends BaseAdapter {

    private Context        mContext;

    private List<Category> cateList;

    private int lines;

    private int height;

    private int size;

    public TemplateGridViewAdapter(Context context, List<Category> cateList) {
        this.mContext = context;
        this.cateList = cateList;
        // cateList must not be null, because its size is read here.
        this.size = cateList.size();
        // lines becomes the number of gaps between rows of three. For example, 9 items make 3 rows
        // and lines = 2, while 10 items make 4 rows and lines = 3.
        this.lines=size/3;
        lines=size % 3 == 0 ?lines-1:lines;
        // Each gap takes 6 dp, plus 5 dp in total, converted to pixels. For 9 items that is 17 dp.
        int marginPx = Utils.dip2px(context, lines * 6 + 5);
        int titlePx = context.getResources().getDimensionPixelSize(R.dimen.common_title_height);
        // The tile height is the screen height minus the title bar, the status bar and these
        // margins, split into 9 equal parts.
        height = (BaseApplication.getInstance().getScreenHeight() - titlePx - ScreenUtils.getStatusHeight(context) - marginPx) / 9;
    }

    @Override
    public int getCount() {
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
        // A new view is inflated on every call and the recycled one is ignored, so a special
        // background set on one tile never appears on another.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.common_homegridview_adapter, null);
        TextView item_wangge = (TextView) convertView.findViewById(R.id.item_wangge);

        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        // Positions 0, 2, size - 3 and size - 1 each get a distinct drawable. For 9 items these
        // are 0, 2, 6 and 8.
        if (position == 0) {
            item_wangge.setBackgroundResource(R.drawable.text_bg_one);
        } else if (position == 2) {
            item_wangge.setBackgroundResource(R.drawable.text_bg_two);
        } else if (position == size - 3) {
            item_wangge.setBackgroundResource(R.drawable.text_bg_three);
        } else if (position == size - 1) {
            item_wangge.setBackgroundResource(R.drawable.text_bg_four);
        }
        item_wangge.setText(cateList.get(position).getCateName());
        // An alpha of 60 out of 255 leaves the tile background about 24 % opaque.
        item_wangge.getBackground().setAlpha(60);

        // The tag carries the bound Category itself rather than a view holder.
        convertView.setTag(cateList.get(position));
        return convertView;
    }

}

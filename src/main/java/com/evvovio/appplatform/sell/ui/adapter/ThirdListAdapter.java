/*
 * Lists third-level shop categories and marks the selected row by showing its item_layout. It uses
 * the same selectedPosition, rlLast and rlzero scheme as the second-level adapters. A click moves
 * the mark to the tapped row and then opens the common list screen for that category, passing its
 * id, its name and a fixed list type. When that screen cannot be resolved, only the mark moves.
 * refreshData resets the mark to the first row.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.ShopCategory;

import java.util.List;

/**
 * 三级列表adpter
 */
public class ThirdListAdapter extends BaseListAdapter<ShopCategory> {

    private Context context;
    private List<ShopCategory> list;
    /**
     * Layout most recently marked visible; a click hides it before marking the tapped row.
     */
    public RelativeLayout rlLast;
    /**
     * Layout of a row freshly inflated for position 0; hidden on every click.
     */
    public RelativeLayout rlzero;
    /**
     * Row marked at bind time; starts at the first row.
     */
    private int selectedPosition = 0;

    public ThirdListAdapter(Context context, List<ShopCategory> list) {
        this.context = context;
        this.list    = list;
    }

    @Override
    public int getCount() {
        // Expects a non-null list.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        // New rows are inflated from the third-level item layout; recycled rows reuse the holder
        // in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = (LinearLayout) LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "shop_goods_tl_item"), null);
            holder.goodsName = (TextView) view.findViewById(ResourceUtil.getId(context, "shop_goods_name"));
            holder.itemLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "item_layout"));

            // Only a freshly inflated row 0 sets rlzero; a recycled view bound to position 0 does
            // not.
            if (position == 0) {
                holder.itemLayout.setVisibility(View.VISIBLE);
                rlLast = holder.itemLayout;
                rlzero = holder.itemLayout;
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        ShopCategory category = list.get(position);
        holder.goodsName.setText(category.getName());
        // Visibility is set on every bind so a recycled row shows only its own state.
        if (position == selectedPosition) {
            holder.itemLayout.setVisibility(View.VISIBLE);
            rlLast = holder.itemLayout;
        } else {
            holder.itemLayout.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The clicked view is the row whose tag is the holder set at inflation.
                ViewHolder vHolder = (ViewHolder) v.getTag();
                // Hide both remembered layouts, then show the tapped row's. E.g. tapping row 4
                // while row 0 is marked hides row 0's layout, shows row 4's and sets
                // selectedPosition to 4.
                if (rlLast != null) {
                    rlLast.setVisibility(View.GONE);
                }

                if (rlzero != null) {
                    rlzero.setVisibility(View.GONE);
                }

                vHolder.itemLayout.setVisibility(View.VISIBLE);
                rlLast = vHolder.itemLayout;
                selectedPosition = position;
                // Resolves the common list screen by class name; when no intent or component is
                // returned, no screen opens.
                Intent intent = Utils
                        .intentEPortal(context,
                                "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                if (intent != null && intent.getComponent() != null) {
                    // The category comes from the current list at click time, so the id and name
                    // match the tapped position.
                    intent.putExtra("searchbean", list.get(position).getId());
                    // The list type is passed as the fixed value 18.
                    intent.putExtra("common_listview_type", 18);
                    intent.putExtra("parentname", list.get(position).getName());
                    // Started with startActivity, so no result comes back to this adapter's
                    // context.
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }

    class ViewHolder {
        private TextView goodsName;
        private RelativeLayout itemLayout;
    }

    @Override
    public void refreshData(List<ShopCategory> list) {
        this.list = list;
        // New data starts with the first row marked.
        selectedPosition = 0;
        notifyDataSetChanged();
    }

}

/*
 * Supplies twelve shop rows. Each row is inflated from the hot or the new item layout according to
 * the type given at construction, and its name, price and image views are cached in a holder
 * stored on the row's tag.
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
import com.evvovio.dcxc.R;

public class ShopAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ViewHolder viewHolder;
	private ImageLoader loader;

	/** 0代表hot,1代表new **/
	private int type = 0;

	public ShopAdapter(Context context, int type, ImageLoader loader) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.loader = loader;
		this.type = type;
	}

	@Override
	public int getCount() {
		// The row count is fixed at twelve and does not depend on any data.
		return 12;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Any value other than 0 selects the new layout, not only 1.
			if (type == 0) {
				convertView = inflater.inflate(R.layout.home_shop_hot_item,
						null);
			} else {
				convertView = inflater.inflate(R.layout.home_shop_new_item,
						null);
			}

			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.goodsImg = (ImageView) convertView.findViewById(R.id.img);
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView price;
		private ImageView goodsImg;
	}
}

/*
 * Binds Category items into rows with image, name and description, using one layout for positions
 * 0 and 2 and another for every other position. It reports two view types so the list hands back
 * only recycled views of the matching layout, which lets getView trust the holder found in the
 * tag. Background color follows the category's bgcolor string.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

public class GraphicMixedAdapter extends BaseAdapter {

	private Context context;
	private ViewHolder viewHolder;
	private ImageLoader mLoader;
	private List<Category> cateList;

	public GraphicMixedAdapter(Context context, List<Category> cateList,
			ImageLoader loader) {
		this.context = context;
		this.cateList = cateList;
		this.mLoader = loader;
	}

	@Override
	public int getCount() {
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
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, here 0 and 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0 and 2 get type 0 (the "two" layout), positions 1, 3, 4 and onward get type
		// 1; this test must match the one in getView or a recycled row would carry the wrong
		// layout.
		return (position == 0 || position == 2) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Only fresh inflation looks at position; both layouts must contain item_name,
			// item_img and item_description, since the holder fills the same three fields either
			// way.
			if (position == 0 || position == 2) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.graphicmixed_template_adapter_two, null);
				viewHolder.itemName = (TextView) view
						.findViewById(R.id.item_name);
				viewHolder.itemImg = (ImageView) view
						.findViewById(R.id.item_img);
				viewHolder.itemDes = (TextView) view
						.findViewById(R.id.item_description);
				view.setTag(viewHolder);
			} else {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.graphicmixed_template_adapter, null);
				viewHolder.itemName = (TextView) view
						.findViewById(R.id.item_name);
				viewHolder.itemImg = (ImageView) view
						.findViewById(R.id.item_img);
				viewHolder.itemDes = (TextView) view
						.findViewById(R.id.item_description);
				view.setTag(viewHolder);
			}

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		mLoader.displayImage(cateList.get(position).getImageUrl(),
				viewHolder.itemImg);
		viewHolder.itemName.setText(cateList.get(position).getCateName());
		viewHolder.itemDes.setText(cateList.get(position).getDes());
		// Empty bgcolor gives a white row with default text color, "#ffffff" in any case gives
		// white through Utils.getSimpleColor, and any other value is parsed with only the
		// background set; the description color is never changed.
		if (TextUtils.isEmpty(cateList.get(position).getBgcolor())) {
			view.setBackgroundColor(context.getResources().getColor(
					R.color.white));
			viewHolder.itemName.setTextColor(context.getResources().getColor(
					R.color.font_default_color));
		} else {
			if ("#ffffff".equalsIgnoreCase(cateList.get(position).getBgcolor())) {
				view.setBackgroundColor(Utils.getSimpleColor("#ffffff"));
				viewHolder.itemName.setTextColor(context.getResources()
						.getColor(R.color.font_default_color));
			} else {
				view.setBackgroundColor(Utils.getSimpleColor(cateList.get(
						position).getBgcolor()));
			}

		}
		return view;
	}

	class ViewHolder {
		private TextView itemName;
		private ImageView itemImg;
		private TextView itemDes;
	}

}

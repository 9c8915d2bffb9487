/*
 * Binds a list of Category items into grid cells, each showing the category image loaded through
 * the supplied ImageLoader, its name, and a cell background tinted from the category's bgcolor
 * string. Views are recycled through a ViewHolder stored as the view's tag, and the holder field
 * is reused between calls as scratch state for the current getView.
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

public class CubeGridAdapter extends BaseAdapter {

	private Context context;
	private ViewHolder viewHolder;
	private ImageLoader mLoader;
	private List<Category> cateList;

	public CubeGridAdapter(Context context, List<Category> cateList,
			ImageLoader loader) {
		this.context = context;
		this.cateList = cateList;
		this.mLoader = loader;
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid rather than failing.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.cube_grid_template_adapter, null);
			viewHolder.itemName = (TextView) view.findViewById(R.id.item_name);
			viewHolder.itemImg = (ImageView) view.findViewById(R.id.item_img);
			viewHolder.relativeLayout = (RelativeLayout) view
					.findViewById(R.id.relativeLayout);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		mLoader.displayImage(cateList.get(position).getImageUrl(),
				viewHolder.itemImg);
		viewHolder.itemName.setText(cateList.get(position).getCateName());
		// mutate() gives this cell its own drawable state, so setting its color does not tint
		// other views inflated from the same background resource; both backgrounds must be
		// GradientDrawable shapes or the casts fail.
		GradientDrawable myGrad = (GradientDrawable) viewHolder.relativeLayout
				.getBackground().mutate();
		GradientDrawable itemNamegrad = (GradientDrawable) viewHolder.itemName
				.getBackground();
		itemNamegrad.setColor(context.getResources().getColor(R.color.white));
		// An empty or null bgcolor and any case of "#ffffff" both give a white cell; anything
		// else, e.g. "#FF8800", is converted by Utils.getSimpleColor, and in every branch the name
		// text ends up in font_default_color.
		if (TextUtils.isEmpty(cateList.get(position).getBgcolor())) {
			myGrad.setColor(context.getResources().getColor(R.color.white));
			viewHolder.itemName.setTextColor(context.getResources().getColor(
					R.color.font_default_color));
		} else {
			if ("#ffffff".equalsIgnoreCase(cateList.get(position).getBgcolor())) {
				myGrad.setColor(Utils.getSimpleColor("#ffffff"));
				viewHolder.itemName.setTextColor(context.getResources()
						.getColor(R.color.font_default_color));
			} else {
				myGrad.setColor(Utils.getSimpleColor(cateList.get(position)
						.getBgcolor()));
			}

			viewHolder.itemName.setTextColor(context.getResources().getColor(
					R.color.font_default_color));
		}

		return view;
	}

	class ViewHolder {
		private TextView itemName;
		private ImageView itemImg;
		private RelativeLayout relativeLayout;
	}

}

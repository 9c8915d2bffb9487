/*
 * Grid adapter for vehicle categories that shows each Category's image and name and tints the
 * title background from the category's color string. Rows reuse views through a ViewHolder kept in
 * the view tag.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 选择车型 更多车型适配器
 */
public class CarGridAdapter extends BaseAdapter {
	private final Context mContext;

	private final List<Category> cateList;

	private final ImageLoader mLoader;

	public CarGridAdapter(Context mContext, List<Category> cateList,
			ImageLoader mLoader) {
		super();
		this.mContext = mContext;
		this.cateList = cateList;
		this.mLoader = mLoader;
	}

	public int getCount() {
		// Null and empty lists both give zero cells.
		return this.cateList == null || cateList.isEmpty() ? 0 : cateList
				.size();
	}

	public Object getItem(int position) {
		return cateList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A view is inflated and its holder stored in the tag only when no recycled view is
		// offered; otherwise the holder comes back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.car_more_item, null);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		mLoader.displayImage(cateList.get(position).getImageUrl(),
				viewHolder.img);
		viewHolder.title.setText(cateList.get(position).getCateName());
		// mutate gives this title its own drawable state, so recoloring it does not change other
		// views that share the same background resource.
		GradientDrawable myDrawable = (GradientDrawable) viewHolder.title
				.getBackground().mutate();
		// An empty value or white ("#ffffff" in any letter case) gives a white background with the
		// default font color. Any other value becomes the background color, with white text and
		// the background alpha set to 100 of 255. For "#FF0000" the title gets a partly
		// transparent red background and white text.
		if (TextUtils.isEmpty(cateList.get(position).getBgcolor())) {
			myDrawable.setColor(Utils.getSimpleColor("#ffffff"));
			viewHolder.title.setTextColor(mContext.getResources().getColor(
					R.color.font_default_color));
		} else {
			if ("#ffffff".equalsIgnoreCase(cateList.get(position).getBgcolor())) {// 白色背景时使用默认字体颜色
				myDrawable.setColor(Utils.getSimpleColor("#ffffff"));
				viewHolder.title.setTextColor(mContext.getResources().getColor(
						R.color.font_default_color));
			} else {
				myDrawable.setColor(Utils.getSimpleColor(cateList.get(position)
						.getBgcolor()));
				viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.white));
				viewHolder.title.getBackground().setAlpha(100);
			}
		}

		return convertView;
	}

	class ViewHolder {
		private TextView title;
		private ImageView img;
	}

}

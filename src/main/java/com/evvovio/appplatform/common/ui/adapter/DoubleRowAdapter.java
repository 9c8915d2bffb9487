package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 双列网格(黑底), 每格上图下文字, 格子为正方形
 */
public class DoubleRowAdapter extends BaseAdapter {

	private Context context;
	private ViewHolder viewHolder;
	private ImageLoader mLoader;
	private List<Category> cateList;

	public DoubleRowAdapter(Context context, List<Category> cateList,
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.double_row_template_adapter, null);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					BaseApplication.getInstance().getScreenWidth() / 2));
			viewHolder.itemName = (TextView) view.findViewById(R.id.item_name);
			viewHolder.itemImg = (ImageView) view.findViewById(R.id.item_img);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		mLoader.displayImage(cateList.get(position).getImageUrl(),
				viewHolder.itemImg);
		viewHolder.itemName.setText(cateList.get(position).getCateName());
		if (TextUtils.isEmpty(cateList.get(position).getBgcolor())) {
			view.setBackgroundColor(context.getResources().getColor(
					R.color.deepblack));
			viewHolder.itemName.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			view.setBackgroundColor(Utils.getSimpleColor(cateList.get(
					position).getBgcolor()));
			if ("#ffffff".equalsIgnoreCase(cateList.get(position).getBgcolor())) {
				viewHolder.itemName.setTextColor(context.getResources()
						.getColor(R.color.font_default_color));
			} else {
				viewHolder.itemName.setTextColor(context.getResources()
						.getColor(R.color.white));
			}
		}
		return view;
	}

	class ViewHolder {
		private TextView itemName;
		private ImageView itemImg;
	}

}

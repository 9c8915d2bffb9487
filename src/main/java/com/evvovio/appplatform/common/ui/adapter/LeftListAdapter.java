/*
 * Fills a side list with Category names, each row tinted with the category's bgcolor. Rows are
 * recycled through a ViewHolder that also holds the inflated row itself, and getView returns that
 * row. An empty color gives a white row with black text. Any other color fills the row, with black
 * text for white and white text otherwise.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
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

public class LeftListAdapter  extends BaseAdapter {
	private Context context;
	/**
	 * Shared between calls: getView either sets it for a new row or reads it from a recycled row's
	 * tag before using it.
	 */
	private ViewHolder  viewHolder;
	private List<Category> cateList;
	private ImageLoader mLoader;

	public LeftListAdapter(Context context, List<Category> cateList, ImageLoader mLoader) {
		super();
		this.context = context;
		this.cateList = cateList;
		this.mLoader = mLoader;
	}

	class ViewHolder {
		/**
		 * The holder keeps the inflated root, so getView returns that root and its tag points back
		 * to the same holder.
		 */
		private View convertView;
		private ImageView itemImg;
		private TextView itemName;
		private RelativeLayout layout;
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
	public View getView(final int i, final View view, final ViewGroup viewgroup) {
		if(view == null){
			viewHolder = new ViewHolder();
			viewHolder.convertView = LayoutInflater.from(context).inflate(R.layout.leftlist_template_adapter, null);
			viewHolder.itemName = (TextView) viewHolder.convertView.findViewById(R.id.item_name);
			viewHolder.itemImg = (ImageView) viewHolder.convertView.findViewById(R.id.item_img);
			viewHolder.layout = (RelativeLayout) viewHolder.convertView.findViewById(R.id.relativelayout);
			viewHolder.convertView.setTag(viewHolder);
		}else{
			// A recycled row came from this method, so its tag is this adapter's holder.
			viewHolder =  (ViewHolder) view.getTag();
		}

		viewHolder.itemName.setText(cateList.get(i).getCateName());

		if (!TextUtils.isEmpty(cateList.get(i).getBgcolor())) {
			viewHolder.layout.setBackgroundColor(Utils.getSimpleColor(cateList.get(i).getBgcolor()));
			viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.white));
			// This check is case-sensitive with exactly two spellings: "#FFFFFF" or "#ffffff" get
			// black text, and any other value gets white text.
			if (cateList.get(i).getBgcolor().equals("#FFFFFF")||cateList.get(i).getBgcolor().equals("#ffffff")) {
				viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.black));
			}else{
				viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.white));
			}
		}else {
			// With no color given, the row falls back to a white background and black text.
			viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
			viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.black));
		}

		return viewHolder.convertView;
	}

}

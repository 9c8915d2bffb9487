/*
 * Fills a list with Category rows, each showing an image, a name and a description on a card whose
 * color follows the category's bgcolor. getView reuses recycled rows through a ViewHolder kept in
 * the view tag, and it creates rows through a helper that inflates a layout and fills that holder.
 * An empty or white color keeps a white card with the default font color; any other color paints
 * the card and turns the text white.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.annotation.SuppressLint;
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

public class IntroductionAdapter extends BaseAdapter {
	private Context context;
	private List<Category> cateList;
	/**
	 * Shared between calls: getView(int) sets it for a new row, or it is read from a recycled
	 * row's tag, and the same getView call then uses it.
	 */
	private ViewHolder viewHolder;
	private ImageLoader mLoader;

	public IntroductionAdapter(Context context, List<Category> cateList,
			ImageLoader mLoader) {
		super();
		this.context = context;
		this.cateList = cateList;
		this.mLoader = mLoader;
	}

	class ViewHolder {
		private ImageView itemImg;
		private TextView itemName;
		private TextView itemDes;
		private RelativeLayout relativeLayout;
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

	/**
	 * Inflates the given layout with no parent, caches its four child views in a new holder, and
	 * stores that holder as the view's tag so the row can be recycled.
	 */
	public View getView(int id) {
		viewHolder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(id, null);
		viewHolder.itemName = (TextView) view.findViewById(R.id.item_name);
		viewHolder.itemImg = (ImageView) view.findViewById(R.id.item_img);
		viewHolder.itemDes = (TextView) view.findViewById(R.id.item_description);
		viewHolder.relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
		view.setTag(viewHolder);
		return view;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row gets a fresh holder; a recycled row brings its own holder in its tag.
		if (convertView == null) {
			convertView = getView(R.layout.introduction_template_adapter_three);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		mLoader.displayImage(cateList.get(position).getImageUrl(),viewHolder.itemImg);
		viewHolder.itemName.setText(cateList.get(position).getCateName());
		viewHolder.itemDes.setText(cateList.get(position).getDes());
		
		// mutate gives this row its own drawable state, so the color set here does not spread to
		// other rows whose backgrounds share it; the cast needs the card background to be a
		// GradientDrawable.
		GradientDrawable myGrad = (GradientDrawable)viewHolder.relativeLayout.getBackground().mutate();
		if (TextUtils.isEmpty(cateList.get(position).getBgcolor())) {
			myGrad.setColor(Utils.getSimpleColor("#ffffff"));
			viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.font_default_color));
			viewHolder.itemDes.setTextColor(context.getResources().getColor(R.color.font_default_color));
		} else{
			// The comparison ignores case, so "#FFFFFF" also counts as white and keeps the default
			// font color.
			if("#ffffff".equalsIgnoreCase(cateList.get(position).getBgcolor())){
				myGrad.setColor(Utils.getSimpleColor("#ffffff"));
				viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.font_default_color));
				viewHolder.itemDes.setTextColor(context.getResources().getColor(R.color.font_default_color));
			}else{
				myGrad.setColor(Utils.getSimpleColor(cateList.get(position).getBgcolor()));
				viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.white));
				viewHolder.itemDes.setTextColor(context.getResources().getColor(R.color.white));
			}
			
		} 
		
		return convertView;
	}


}

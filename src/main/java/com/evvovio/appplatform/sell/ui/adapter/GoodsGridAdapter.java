/*
 * Shows goods as grid cells built from fixed R resources, each with an image, a name, the current
 * price and a struck-through market price. Prices go straight into the group_good_price format
 * string with no DecimalFormat step. The market price is always written and is never hidden. Cells
 * have no click handling. The list is swapped by refreshData or extended by appends.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 商品网格列表显示
 * 
 */
public class GoodsGridAdapter extends BaseListAdapter<GoodsItem> {

	private final Context mContext;
	private final ImageLoader imageLoader;
	/**
	 * May be null, which getCount treats as empty. appends adds to this same reference.
	 */
	private List<GoodsItem> list;

	/**
	 * 构造函数
	 */
	public GoodsGridAdapter(Context mContext, List<GoodsItem> list) {
		this.mContext = mContext;
		this.list = list;
		// The image loader comes from the application singleton, so the application must be set up
		// before this adapter is built.
		imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	/**
	 * 追加集合数据
	 * 
	 * @param newItemList 追加的数据
	 */
	public void appends(List<GoodsItem> newItemList) {
		// Creates the list lazily, so appends works after construction with a null list.
		if (null == list) {
			list = new ArrayList<GoodsItem>();
		}
		// newItemList must not be null, because addAll throws on a null collection.
		list.addAll(newItemList);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero cells.
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.size() < position ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// Inflates and caches child views only for a new cell. Recycled cells read the holder back
		// from the tag.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = (LinearLayout) LayoutInflater.from(mContext).inflate(
					R.layout.product_item_three, null);
			viewHolder.goodImg = (ImageView) convertView
					.findViewById(R.id.product_picture);
			viewHolder.goodTitle = (TextView) convertView
					.findViewById(R.id.product_title);
			viewHolder.goodPrice = (TextView) convertView
					.findViewById(R.id.product_price);
			viewHolder.marketPrice = (TextView) convertView
					.findViewById(R.id.price_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The item is read straight from the list, so position must be within its bounds.
		GoodsItem item = list.get(position);
		imageLoader.displayImage(Utils.appendUrl(item.getImgUrl()),
				viewHolder.goodImg);
		viewHolder.goodTitle.setText(item.getName());
		// 价格
		viewHolder.goodPrice.setText(String.format(
				mContext.getString(R.string.group_good_price),
				item.getNowPrice()));
		// 删除价格
		viewHolder.marketPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG); // 删除划线
		// The strike-through and the text are applied on every bind, and the view is never hidden,
		// so a zero market price is still shown.
		viewHolder.marketPrice.setText(String.format(
				mContext.getString(R.string.group_good_price),item.getMarketPrice()));

		return convertView;

	}

	class ViewHolder {
		private ImageView goodImg;
		private TextView goodTitle;
		private TextView goodPrice;
		private TextView marketPrice;
	}

	@Override
	public void refreshData(List<GoodsItem> list) {
		// Replaces the reference without copying it, then redraws the grid.
		this.list = list;
		notifyDataSetChanged();
	}

}

/*
 * Fills a list of hotels, one row per HotelList entry, from a layout and view IDs that
 * ResourceUtil resolves by name. getView inflates a row only when no recycled view is passed in,
 * and it caches the row's child views in a ViewHolder stored as the row's tag. It then binds the
 * image, name, address, formatted price, phone and star level. refreshData swaps the backing list
 * and tells the list view to redraw.
 */
package com.evvovio.appplatform.hotel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.HotelList;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.hotel.view.RatingView;

import java.util.List;

/**
 * 酒店品牌适配器
 * 
 */
public class HotelChainAdapter extends BaseListAdapter<HotelList> {

	private Context context;

	/** 酒店数据列表 */
	private List<HotelList> list;

	/** 缓存图片框架 */
	private ImageLoader imageLoader;

	/**
	 * The list is kept by reference, not copied, and must not be null, because getCount and
	 * getItem call it without a check.
	 */
	public HotelChainAdapter(Context context, List<HotelList> list) {
		this.context = context;
		this.list = list;
		imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the item ID, so IDs follow positions and change when
		// refreshData supplies a different list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated and its views are looked up only once; a recycled row reuses the
		// holder from its tag and skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = (LinearLayout) LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId(context, "hotel_chain_item"),
					null);
			holder.imgHotel = (ImageView) convertView.findViewById(ResourceUtil
					.getId(context, "img"));
			holder.name = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "name"));
			holder.rating = (RatingView) convertView
					.findViewById(ResourceUtil
							.getId(context, "raing_view"));
			holder.address = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "address"));
			holder.price = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "price"));
			holder.phone = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "phone"));
			convertView.setTag(holder);
		} else {
			holder = ((ViewHolder) convertView.getTag());
		}
		// Every field is set on each bind, so a recycled row never keeps text or an image from the
		// hotel it showed before.
		HotelList hotelList = list.get(position);
		imageLoader.displayImage(hotelList.getImg(), holder.imgHotel);
		holder.name.setText(hotelList.getNameCh());
		holder.address.setText(hotelList.getAddress());
		// The start price fills the hotel_price string resource, which is used as a String.format
		// template.
		holder.price.setText(String.format(context.getString(ResourceUtil.getStringId(context, "hotel_price")),
				hotelList.getStartPrice()));
		holder.phone.setText(hotelList.getTel());
		holder.rating.setRaing(hotelList.getStarLevel());
		holder.rating.setClicked(false);
		return convertView;
	}

	@Override
	public void refreshData(List<HotelList> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	class ViewHolder {
		/** 酒店图片 */
		private ImageView imgHotel;
		
		/** 酒店名称*/
		private TextView name ;
		
		/** 酒店星级*/
		private RatingView rating ;
		
		/** 酒店地址*/
		private TextView address ;
		
		/** 价格*/
		private TextView price ;
		
		/** 电话*/
		private TextView phone ;
		
		
	}
}

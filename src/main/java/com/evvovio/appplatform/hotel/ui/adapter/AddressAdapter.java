package com.evvovio.appplatform.hotel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.hotel.bean.HotelAddressBean;

import java.util.List;

/**
 * 酒店城市列表适配器
 * 
 */
public class AddressAdapter extends BaseAdapter {

	private Context context;

	/** 城市列表 */
	private List<HotelAddressBean> list;

	public AddressAdapter(Context context, List<HotelAddressBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId(context, "hotel_address_item"), null);
			holder.name = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "name"));
			convertView.setTag(holder);
		} else {
			holder = ((ViewHolder) convertView.getTag());
		}
		holder.name.setText(list.get(position).getCityname());
		return convertView;
	}

	class ViewHolder {
		/** 城市名称 */
		private TextView name;
	}
}

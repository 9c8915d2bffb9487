package com.evvovio.appplatform.hotel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.ResourceUtil;

import java.util.List;

/**
 * 酒店订单入住人适配器
 * 
 */
public class HotelConsingneeAdapter extends BaseAdapter {

	private Context context;

	/** 入住人名字 */
	private List<String> names;

	public HotelConsingneeAdapter(Context context, List<String> names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names == null ? 0 : names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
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
					ResourceUtil.getLayoutId(context, "hotel_consingnee_item"), null);
			holder.name = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "name"));
			convertView.setTag(holder);
		} else {
			holder = ((ViewHolder) convertView.getTag());
		}
		holder.name.setText(names.get(position));
		return convertView;
	}

	class ViewHolder {
		/** 入住人名字 */
		private TextView name;
	}
}

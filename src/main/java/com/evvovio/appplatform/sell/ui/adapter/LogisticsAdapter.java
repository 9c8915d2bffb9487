/*
 * Renders a logistics timeline from a list of LogisticsBean rows. Rows alternate between white and
 * gray backgrounds. Each row's time string is cut at fixed positions into a date part and an
 * hour-minute part. The first row shows the arrive icon with its line hidden, and every other row
 * shows the pass icon and the line.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.LogisticsBean;

import java.util.List;

public class LogisticsAdapter extends BaseAdapter {
	private Context con;
	/**
	 * Must not be null, because getCount calls size() on it directly.
	 */
	private List<LogisticsBean> list;

	public LogisticsAdapter(Context con, List<LogisticsBean> list) {
		this.con = con;
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position. getView reads the list directly instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates and caches child views only for a new row. Recycled rows read the holder back
		// from the tag.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = (LinearLayout) LayoutInflater.from(con).inflate(
					ResourceUtil.getLayoutId(con, "logistics_item"), null);

			viewHolder.item = (LinearLayout) convertView
					.findViewById(ResourceUtil.getId(con, "item"));
			viewHolder.days = (TextView) convertView
					.findViewById(ResourceUtil.getId(con, "days"));
			viewHolder.time = (TextView) convertView
					.findViewById(ResourceUtil.getId(con, "time"));
			viewHolder.delivery = (TextView) convertView
					.findViewById(ResourceUtil.getId(con, "delivery"));
			viewHolder.arrive = (ImageView) convertView
					.findViewById(ResourceUtil.getId(con, "arrive"));
			viewHolder.pass = (ImageView) convertView
					.findViewById(ResourceUtil.getId(con, "pass"));
			viewHolder.line = (ImageView) convertView
					.findViewById(ResourceUtil.getId(con, "line"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Even positions are white and odd positions are gray, so row 0 is white, row 1 gray and
		// row 2 white.
		if (position % 2 == 0) {
			viewHolder.item.setBackgroundColor(con.getResources().getColor(
					ResourceUtil.getColorId(con, "white")));
		} else {
			viewHolder.item.setBackgroundColor(con.getResources().getColor(
					ResourceUtil.getColorId(con, "gray_eeeeee")));
		}
		// The time must have at least 16 characters. For a string shaped like yyyy-MM-dd HH:mm:ss,
		// chars 0–9 give yyyy-MM-dd, and chars 11–15 give HH:mm. The separator at index 10 is
		// skipped.
		viewHolder.days.setText(list.get(position).getTime().substring(0, 10));
		viewHolder.time.setText(list.get(position).getTime().substring(11, 16));
		viewHolder.delivery.setText(list.get(position).getDistribution());
		// Both branches set all three views, so a recycled row never keeps the first row's
		// markers.
		if (position == 0) {
			viewHolder.line.setVisibility(View.INVISIBLE);
			viewHolder.arrive.setVisibility(View.VISIBLE);
			viewHolder.pass.setVisibility(View.GONE);
		} else {
			viewHolder.line.setVisibility(View.VISIBLE);
			viewHolder.arrive.setVisibility(View.GONE);
			viewHolder.pass.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		private TextView days;
		private TextView time;
		private TextView delivery;
		private ImageView arrive;
		private ImageView pass;
		private ImageView line;
		private LinearLayout item;
	}

}

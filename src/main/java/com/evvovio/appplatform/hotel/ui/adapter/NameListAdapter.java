/*
 * Base adapter for lists whose rows show a single name. Subclasses give the row layout by resource
 * name and map each item to its text through getName. getView inflates that layout once per row
 * view and then reuses it through a ViewHolder kept in the view's tag.
 */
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
 * 每行只显示一个名称(布局 layout 中的 name)的列表适配器: 城市列表、入住人列表
 * 
 */
public abstract class NameListAdapter<T> extends BaseAdapter {

	private Context context;

	private List<T> list;

	/** 一行的布局 */
	private String layout;

	public NameListAdapter(Context context, List<T> list, String layout) {
		this.context = context;
		this.list = list;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		// A null list shows as empty; getItem and getView still expect a non-null list.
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
			// Both the layout and the view id are resolved by name, so every row layout passed in
			// needs a view with the id name.
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId(context, layout), null);
			holder.name = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "name"));
			convertView.setTag(holder);
		} else {
			holder = ((ViewHolder) convertView.getTag());
		}
		holder.name.setText(getName(list.get(position)));
		return convertView;
	}

	/**
	 * 一项显示的名称
	 */
	protected abstract String getName(T item);

	class ViewHolder {
		/** 名称 */
		private TextView name;
	}
}

/*
 * Supplies the three fixed cells of the chat "more" panel. Each cell's icon and label are taken at
 * the same index from two parallel arrays.
 */
package com.evvovio.appplatform.communication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.dcxc.R;

/**
 * 聊天"更多"面板: 位置 0 发送图片, 1 拍照, 2 发送文件(OnLineMessageActivity.onItemClick 按位置处理)
 */
public class GridViewAdapter_Online extends BaseAdapter {
	/**
	 * The order here must match TEXTS and the positions the click handling acts on; reordering
	 * either array changes what a tap does.
	 */
	private static final int[] ICONS = {android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_camera,
			android.R.drawable.ic_menu_upload};
	private static final int[] TEXTS = {R.string.online_more_picture, R.string.online_more_camera,
			R.string.online_more_file};

	private final LayoutInflater mInflater;

	public GridViewAdapter_Online(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count comes from ICONS, so TEXTS needs at least as many entries.
		return ICONS.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the string resource id, not the text itself.
		return TEXTS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no view to recycle; no holder is kept, so both lookups below
		// run on every call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.online_more_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.more_item_icon)).setImageResource(ICONS[position]);
		((TextView) convertView.findViewById(R.id.more_item_text)).setText(TEXTS[position]);
		return convertView;
	}
}

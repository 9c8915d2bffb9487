/*
 * A popup menu shown below an anchor view with its right edge at popx. The items live in an
 * ItemBean array that the inner adapter reads directly. For the list to redraw, either use
 * setItemList or call refreshData after editing the array. The click wrapper dismisses the popup
 * before passing the click on.
 */
package com.evvovio.appplatform.common.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvovio.dcxc.R;

/**
 * 标题栏右上角的弹出菜单: 标题栏下方、右端对齐 popx 处显示的菜单项列表
 */
public class HomePopMenu extends PopupWindow {

	private final Context mContext;
	private final int popx;
	private final ListView listView;
	private final PopMenuAdapter adapter;
	/**
	 * Starts as an empty array, so the adapter counts 0 instead of failing on null.
	 */
	private ItemBean[] itemList = new ItemBean[0];

	/**
	 * @param width 菜单宽度
	 * @param popx 菜单右端在屏幕上的横坐标
	 */
	public HomePopMenu(Context context, int width, int popx) {
		super(context);
		this.mContext = context;
		this.popx = popx;
		View view = LayoutInflater.from(context).inflate(R.layout.home_pop_menu, null);
		listView = (ListView) view.findViewById(R.id.pop_menu_list);
		adapter = new PopMenuAdapter();
		listView.setAdapter(adapter);

		setContentView(view);
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup receive key events such as back.
		setFocusable(true);
		setOutsideTouchable(true);
		// 有背景时点击菜单外部或返回键才能关闭菜单
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public ItemBean[] getItemList() {
		return itemList;
	}

	public void setItemList(ItemBean[] itemList) {
		this.itemList = itemList;
		refreshData();
	}

	public void refreshData() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 点击菜单项后先关闭菜单，再交给监听处理
	 */
	public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismiss runs first, so the menu is already closed when the caller's listener
				// acts.
				dismiss();
				listener.onItemClick(parent, view, position, id);
			}
		});
	}

	/**
	 * 在标题栏下方显示, 菜单右端对齐 popx
	 */
	@Override
	public void showAsDropDown(View anchor) {
		// The offset is measured from the anchor's left edge. For an anchor starting at x 0, popx
		// 700 and width 300 give an offset of 400, so the right edge lands at 700.
		super.showAsDropDown(anchor, popx - getWidth(), 0);
	}

	/**
	 * 菜单项: 编号、图标、文字
	 */
	public class ItemBean {
		/**
		 * The id is chosen by the caller and is separate from the list position that the click
		 * listener receives.
		 */
		private final int itemId;
		private int resId;
		private final String text;

		public ItemBean(int itemId, int resId, String text) {
			this.itemId = itemId;
			this.resId = resId;
			this.text = text;
		}

		public int getItemId() {
			return itemId;
		}

		public int getResId() {
			return resId;
		}

		public void setResId(int resId) {
			this.resId = resId;
		}

		public String getText() {
			return text;
		}
	}

	private class PopMenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemList.length;
		}

		@Override
		public Object getItem(int position) {
			return itemList[position];
		}

		@Override
		public long getItemId(int position) {
			// The row id is the position, not the ItemBean's itemId.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so the icon and the text are set on every bind to show the
			// current item.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.home_pop_menu_item, parent, false);
			}
			ItemBean item = itemList[position];
			ImageView icon = (ImageView) convertView.findViewById(R.id.pop_menu_item_icon);
			TextView text = (TextView) convertView.findViewById(R.id.pop_menu_item_text);
			icon.setImageResource(item.getResId());
			text.setText(item.getText());
			return convertView;
		}
	}
}

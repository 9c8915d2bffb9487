package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.common.utils.ResourceUtil;

import java.util.List;

/**
 * 个人中心的二级菜单列表：每项为 {显示文字, 跳转类型}，点击后按跳转类型打开页面(AppConfig.link)
 * 
 */
public class UserListView extends ListView {

	private final Context mContext;
	private final List<String[]> mItems;

	/**
	 * @param items
	 *            菜单项，[0] 为显示文字，[1] 为 AppConfig.link 的跳转类型
	 */
	public UserListView(Context context, List<String[]> items) {
		super(context);
		mContext = context;
		mItems = items;
		setAdapter(new MenuAdapter());
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppConfig.link(mContext, mItems.get(position)[1]);
			}
		});
	}

	private class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = (TextView) convertView;
			if (textView == null) {
				float density = getResources().getDisplayMetrics().density;
				textView = new TextView(mContext);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setMinHeight((int) (44 * density));
				textView.setPadding((int) (48 * density), 0, (int) (16 * density), 0);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				textView.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "gray_666666")));
			}
			textView.setText(mItems.get(position)[0]);
			return textView;
		}
	}
}

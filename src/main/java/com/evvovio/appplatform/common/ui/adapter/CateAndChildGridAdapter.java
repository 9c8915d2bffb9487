/*
 * Grid adapter that shows each Category's name in a cell. Tapping a cell hands that category to
 * the hosting BaseActivity through itemSwitchTag.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 频道二级列表适配器
 * 
 */
public class CateAndChildGridAdapter extends BaseAdapter {

	private Context context;
	
	/**
	 * Holds the holder of whichever view was bound last, and each getView call reassigns it before
	 * use.
	 */
	private ViewHolder viewHolder;

	private List<Category> cateList;

	private final LayoutInflater mInflater;

	@SuppressWarnings("unused")
	private ImageLoader mLoader;

	public CateAndChildGridAdapter(Context context, List<Category> cateList,final ImageLoader mLoader) {
		this.context = context;
		this.cateList = cateList;
		mInflater = LayoutInflater.from(this.context);
		this.mLoader = mLoader;
	}

	public int getCount() {
		// A null list gives zero cells.
		return cateList == null ? 0 : cateList.size();
	}

	public Object getItem(int position) {
		return cateList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.categories_grid_item, null);
			viewHolder.colnumTv = (TextView) convertView.findViewById(R.id.colnum_tv);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The listener is set again on every bind, so a recycled view reports its current category
		// rather than an earlier one.
		final Category item = cateList.get(position);
		viewHolder.colnumTv.setText(item.getCateName());
		
		// The context must be a BaseActivity, and the cast happens only when the cell is clicked.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				((BaseActivity) context).itemSwitchTag(item);
			}
		});

		return convertView;
	}

	class ViewHolder {
		private TextView colnumTv;
	}
}

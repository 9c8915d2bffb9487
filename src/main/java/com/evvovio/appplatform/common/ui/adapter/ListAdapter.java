/*
 * Adapts a list of portal items to rows inflated from the single-item template, reusing each
 * inflated row through a holder kept in the view's tag. getView reads the item at the position,
 * always sets its name, and then branches on the flag fixed at construction. When the flag is true
 * it loads the item image, sized to the screen width, through the application's shared image
 * loader and fills in the description. When it is false it hides the image container and the
 * description. A null list gives zero rows.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.EPortalItemInfo;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

public class ListAdapter extends BaseAdapter {
	private Context context;
	private List<EPortalItemInfo> aritcleList;
	/**
	 * Set once in the constructor and read by every getView call, so all rows of one adapter share
	 * the same style: image and description, or title only.
	 */
	private boolean type;
	private ImageLoader imageLoader;

	public ListAdapter(Context context, List<EPortalItemInfo> aritcleList,
			Boolean type) {
		this.context = context;
		this.aritcleList = aritcleList;
		imageLoader = BaseApplication.getInstance().getImageLoader();
		this.type = type;
	}

	@Override
	public int getCount() {
		return aritcleList != null ? aritcleList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return aritcleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up only when a row is first inflated; later calls take the holder
		// back from the tag, so the tag must be set before the row is returned.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_template_one, null);
			holder.imgLayout = (LinearLayout) convertView
					.findViewById(R.id.item_litpic_layout);
			holder.img = (ImageView) convertView.findViewById(R.id.item_litpic);
			holder.name = (TextView) convertView.findViewById(R.id.item_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.item_description);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		EPortalItemInfo item = aritcleList.get(position);
		holder.name.setText(item.getItemName());
		if (type) {
			imageLoader.displayImage(Utils.creatImageUrl(item.getItemImage(),BaseApplication.getInstance().getScreenWidth()),
					holder.img);
			holder.content.setText(item.getDesc());
		}else{
			holder.imgLayout.setVisibility(View.GONE);
			holder.content.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		private LinearLayout imgLayout;
		private ImageView img;
		private TextView name;
		private TextView content;
	}
}

/*
 * Shows search results as rows with a title, a description and a thumbnail inflated from the
 * two-part item template. A holder is cached in each row's tag on first inflation and reused when
 * the row is recycled. The thumbnail URL is built by Utils.creatImageUrl for the current screen
 * width and loaded through the application's shared image loader. refreshData replaces the result
 * list and notifies the view.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.CommonInfo;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

public class SearchResultAdapter extends BaseListAdapter<CommonInfo> {
	private Context context;
	private List<CommonInfo> resultList;
	private ImageLoader imageLoader;

	/**
	 * Leaves the context, list and loader null; getCount reports zero rows while the list is null.
	 */
	public SearchResultAdapter() {
	};

	public SearchResultAdapter(Context context, List<CommonInfo> resultList) {
		this.context = context;
		this.resultList = resultList;
		this.imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view makes no getView or getItem calls until a
		// list is supplied.
		return resultList != null ? resultList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return resultList.get(position);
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
					R.layout.listview_item_template_two, null);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.desc = (TextView) convertView
					.findViewById(R.id.item_description);
			holder.photoImage = (ImageView) convertView
					.findViewById(R.id.item_litpic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CommonInfo commonInfo = resultList.get(position);
		// Title, description and image are all rebound on every call, so recycled rows show only
		// the current result.
		holder.title.setText(commonInfo.getTitle());
		holder.desc.setText(commonInfo.getDesc());
		imageLoader
				.displayImage(
						Utils.creatImageUrl(commonInfo.getLitpic(), BaseApplication.getInstance().getScreenWidth()),
						holder.photoImage);

		return convertView;
	}

	/**
	 * Swapping the reference and then calling notifyDataSetChanged makes the attached list view
	 * rebuild its visible rows from the new results.
	 */
	@Override
	public void refreshData(List<CommonInfo> resultList) {
		this.resultList = resultList;
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		private ImageView photoImage;
		private TextView title;
		private TextView desc;
	}
}

/*
 * Shows Panoramic items as CommonItemView rows with a thumbnail, title and description. The
 * constructor chooses a row template type from static fields on NewsCommonListActivity and
 * ListViewFragment, falling back to "listview_template_common", and every row this adapter builds
 * uses that type. getView loads each thumbnail through the app's shared ImageLoader from the host
 * URL joined with the item's picture path, sized to the screen width.
 */
package com.evvovio.appplatform.news.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.ui.fragment.ListViewFragment;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CommonItemView;
import com.evvovio.appplatform.news.bean.Panoramic;
import com.evvovio.appplatform.news.ui.NewsCommonListActivity;

import java.util.List;

public class PanorAdapter extends BaseListAdapter<Panoramic> {
	private Context context;
	private List<Panoramic> panorlist;
    private ImageLoader imageLoader;
	private String type;

	public PanorAdapter() {
	}

	public PanorAdapter(Context context, List<Panoramic> panorlist) {
		super();
		this.context = context;
		this.panorlist = panorlist;
		imageLoader = BaseApplication.getInstance().getImageLoader();
		// Order of preference: the activity's type when it is set and is not the common template,
		// then the fragment's type when it is not the common template, else the common template.
		// For example, an activity type of null and a fragment type of "x" gives "x". The value is
		// read once here, so later changes to those static fields do not reach this adapter.
		if (NewsCommonListActivity.type != null && !"listview_template_common".equals(NewsCommonListActivity.type)) {
			type = NewsCommonListActivity.type;
		} else if (!"listview_template_common".equals(ListViewFragment.type)) {
			type = ListViewFragment.type;
		} else {
			type = "listview_template_common";
		}
	}

	@Override
	public int getCount() {
		return panorlist != null ? panorlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return panorlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonItemView commView = null;
		if (convertView == null) {
			commView = new CommonItemView(context, type);
			convertView = (View) commView;
			// The view is its own tag, so a recycled row casts straight back to CommonItemView
			// without a separate holder.
			commView.setTag(commView);
		} else {
			commView = (CommonItemView) convertView.getTag();
		}
		
		Panoramic panoramic = panorlist.get(position);
		// The item's relative picture path is appended to the host URL before creatImageUrl
		// applies the screen width.
		imageLoader.displayImage(Utils.creatImageUrl(BaseApplication.getInstance().getmHostUrl()+panoramic.getLitpic(), BaseApplication.getInstance().getScreenWidth()), commView.getImageView());
		commView.setTitleText(panoramic.getTitle());
		commView.setDescText(panoramic.getDescribe());
		return convertView;
	}

	@Override
	public void refreshData(List<Panoramic> panorlist) {
		this.panorlist = panorlist;
		notifyDataSetChanged();
	}

}

/*
 * Binds categories to CommonItemView rows whose style string is chosen once in the constructor
 * from static type fields on NewsCommonListActivity and ListViewFragment. Each row is created with
 * that style, and the view serves as its own tag for recycling. Binding loads the category image,
 * sized to the screen width, and sets the title and description. refreshData replaces the list and
 * notifies the view.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.ui.fragment.ListViewFragment;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CommonItemView;
import com.evvovio.appplatform.news.ui.NewsCommonListActivity;

import java.util.ArrayList;
import java.util.List;

public class PartAdapter extends BaseListAdapter<Category> {

	private List<Category> categotylist = new ArrayList<Category>();
	private Context context;
	private ImageLoader imageLoader;
	private String type;
	/**
	 * Only the two-argument constructor sets the context and image loader that getView relies on.
	 */
	public PartAdapter() {};
	public PartAdapter(Context context, List<Category> categotylist) {
		this.context = context;
		this.categotylist = categotylist;
		this.imageLoader = BaseApplication.getInstance().getImageLoader();
		// The activity's type wins when it is set and is not the common template. Otherwise the
		// fragment's type is used when it differs from the common template, and the common
		// template is the last fallback. Example: activity type "listview_template_common" and
		// fragment type "x" give "x". The static fields are read only here, so later changes to
		// them do not affect an adapter that already exists.
		if (NewsCommonListActivity.type != null && !"listview_template_common".equals(NewsCommonListActivity.type)) {
			this.type = NewsCommonListActivity.type;
		} else if (!"listview_template_common".equals(ListViewFragment.type)) {
			this.type = ListViewFragment.type;
		} else {
			this.type = "listview_template_common";
		}
	}

	@Override
	public int getCount() {
		return categotylist != null ? categotylist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return categotylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Category category = categotylist.get(position);
		CommonItemView pView;
		if (convertView == null) {
			pView = new CommonItemView(context, type);
			// The view stores itself as its tag, so a recycled convertView is cast straight back
			// to CommonItemView.
			pView.setTag(pView);
			convertView = pView;
		} else {
			pView = (CommonItemView) convertView.getTag();
		}
		String url = category.getImageUrl();
		// Title and description are reset on every bind, so a recycled row never shows text from
		// an earlier category.
		imageLoader.displayImage(
				Utils.creatImageUrl(url, BaseApplication.getInstance().getScreenWidth()),
				pView.getImageView());
		pView.setTitleText(category.getCateName());
		pView.setDescText(category.getDes());
		return convertView;
	}

	@Override
	public void refreshData(List<Category> categotylist) {
		this.categotylist = categotylist;
		this.notifyDataSetChanged();
	}

}

/*
 * Binds ArticleList entries to CommonItemView rows, choosing a row template name once, in the
 * constructor, from the static type fields of NewsCommonListActivity and ListViewFragment. getView
 * builds a CommonItemView for that template only when no view is recycled. It then sets the image,
 * title and description, plus the publish date when the template is "popview_listview".
 * refreshData swaps the list and redraws.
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
import com.evvovio.appplatform.news.bean.ArticleList;
import com.evvovio.appplatform.news.ui.NewsCommonListActivity;

import java.util.List;

/**
 * 描述：信息列表页面adapter
 */
public class ArticleAdapter extends BaseListAdapter<ArticleList> {
	private Context context;
	private List<ArticleList> aritcleList;
	private ImageLoader imageLoader;
	private String type;

	public ArticleAdapter(){}
	public ArticleAdapter(Context context, List<ArticleList> aritcleList) {
		this.context = context;
		this.aritcleList = aritcleList;
		imageLoader = BaseApplication.getInstance().getImageLoader();

		// The activity's type wins when it is non-null and not the common template. Otherwise the
		// fragment's type is used unless it equals the common template, in which case the common
		// template is used. Example: activity type null and fragment type "popview_listview" give
		// "popview_listview". A null fragment type is taken as is, since equals(null) is false.
		if(NewsCommonListActivity.type != null && !"listview_template_common".equals(NewsCommonListActivity.type)){
			type = NewsCommonListActivity.type;
		}else if(!"listview_template_common".equals(ListViewFragment.type)){
			type = ListViewFragment.type;
		}else{
			type= "listview_template_common";
		}
	}

	@Override
	public int getCount() {
		return aritcleList != null ? aritcleList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return aritcleList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleList aritclelist = (ArticleList)aritcleList.get(position);
		CommonItemView itemView = null;
		if (convertView == null) {
			// The CommonItemView serves as both the row and its own tag, so recycling just reads
			// it back.
			itemView = new CommonItemView(context,type);
			convertView = itemView;
			convertView.setTag(itemView);
		} else {
			itemView = (CommonItemView) convertView.getTag();
		}

		String url = aritclelist.getLitpic();
		// The image url is sized from the screen width before loading.
		url = Utils.creatImageUrl(url, BaseApplication.getInstance().getScreenWidth());
		imageLoader.displayImage(url, itemView.getImageView());
		// Only this template shows the date; the CommonItemView was built with the same type
		// value.
		if("popview_listview".equals(type)){
			itemView.setTimeText(aritclelist.getPubdate());
		}
		itemView.setTitleText(aritclelist.getTitle());
		itemView.setDescText(aritclelist.getDesc());
		return convertView;
	}

	@Override
	public void refreshData(List<ArticleList> list) {
		// The new list is used as given; null makes getCount report zero.
		this.aritcleList = list;
		notifyDataSetChanged();
	}

}

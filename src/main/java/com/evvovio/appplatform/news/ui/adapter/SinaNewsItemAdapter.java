/*
 * Renders ArticleListV2 news items in one row layout that holds two alternative sections: rl_one
 * for items of type "atlas" and rl_two for all others. getView shows one section and hides the
 * other, but it binds every picture and text view each time, whichever section is visible. Each
 * picture slot either loads its URL through the shared ImageLoader or, when the URL is empty,
 * cancels any pending load and clears the image. Clearing keeps a recycled row from showing the
 * picture of the item it held before.
 */
package com.evvovio.appplatform.news.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.news.bean.ArticleListV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 新浪新闻列表
 */
public class SinaNewsItemAdapter extends BaseListAdapter<ArticleListV2> {
	/**
	 * This starting empty list is overwritten by the constructor argument, which may be null.
	 */
	private List<ArticleListV2> sinaList = new ArrayList<ArticleListV2>();
	private Context context;
	private final ImageLoader imageLoader;
	/**
	 * Reassigned on every getView call, so during a call it refers to the row being bound.
	 */
	private ViewHolder viewHolder;

	public SinaNewsItemAdapter(Context context, List<ArticleListV2> sinaList) {
		this.context = context;
		this.sinaList = sinaList;
		imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return sinaList == null || sinaList.isEmpty() ? 0 : sinaList.size();
	}

	@Override
	public Object getItem(int position) {
		return sinaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row inflates and looks up its nine views; the inflater is created from the
		// context on each such call.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater
					.inflate(
							ResourceUtil.getLayoutId(context,
									"sina_news_list_pic_item"), null);
			viewHolder.rlOne = (RelativeLayout) convertView
					.findViewById(ResourceUtil.getId(context, "rl_one"));
			viewHolder.rlTwo = (RelativeLayout) convertView
					.findViewById(ResourceUtil.getId(context, "rl_two"));
			viewHolder.newsPicture = (ImageView)convertView
					.findViewById(ResourceUtil.getId(context, "news_picture"));
			viewHolder.newsName = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "news_name"));
			viewHolder.newsDes = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "news_desc"));
			viewHolder.newsPic = (ImageView) convertView
					.findViewById(ResourceUtil.getId(context, "news_pic"));
			viewHolder.newsNameTwo = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "news_name_two"));
			viewHolder.newsPicTwo = (ImageView) convertView
					.findViewById(ResourceUtil.getId(context, "news_pic_two"));
			viewHolder.newsPicThree = (ImageView) convertView
					.findViewById(ResourceUtil.getId(context, "news_pic_three"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//新浪类型：atlas是图集
		if(sinaList.get(position).getType().equals("atlas")){
			viewHolder.rlOne.setVisibility(View.VISIBLE);
			viewHolder.rlTwo.setVisibility(View.GONE);
		}else{
			viewHolder.rlOne.setVisibility(View.GONE);
			viewHolder.rlTwo.setVisibility(View.VISIBLE);
		}
		// An empty URL cancels first, so a load still running for the row's previous item cannot
		// land after the image has been cleared.
		if(!sinaList.get(position).getPicUrl().isEmpty()){
		imageLoader.displayImage(sinaList.get(position).getPicUrl(),
				viewHolder.newsPicture);
		} else {
			imageLoader.cancelDisplayTask(viewHolder.newsPicture);
			viewHolder.newsPicture.setImageDrawable(null);
		}
		viewHolder.newsName.setText(sinaList.get(position).getTitle());
		viewHolder.newsDes.setText(sinaList.get(position).getDesc());
		// newsPic gets the same URL as newsPicture, so both sections show the item's main picture.
		if(!sinaList.get(position).getPicUrl().isEmpty()){
			imageLoader.displayImage(sinaList.get(position).getPicUrl(),
					viewHolder.newsPic);
		} else {
			imageLoader.cancelDisplayTask(viewHolder.newsPic);
			viewHolder.newsPic.setImageDrawable(null);
		}
		// The two extra pictures follow the same load-or-clear rule; their URLs must be non-null
		// because isEmpty is called on them.
		if(!sinaList.get(position).getAtlasTwo().isEmpty()){	
			imageLoader.displayImage(sinaList.get(position).getAtlasTwo(),
						viewHolder.newsPicTwo);
		} else {
			imageLoader.cancelDisplayTask(viewHolder.newsPicTwo);
			viewHolder.newsPicTwo.setImageDrawable(null);
		}
		if(!sinaList.get(position).getAtlasThree().isEmpty()){
			imageLoader.displayImage(sinaList.get(position).getAtlasThree(),
						viewHolder.newsPicThree);
		} else {
			imageLoader.cancelDisplayTask(viewHolder.newsPicThree);
			viewHolder.newsPicThree.setImageDrawable(null);
		}
		// The title is bound to both name views, so either section shows it.
		viewHolder.newsNameTwo.setText(sinaList.get(position).getTitle());
		return convertView;
	}

	@Override
	public void refreshData(List<ArticleListV2> sinaList) {
		// Replaces the list reference and triggers a redraw.
		this.sinaList = sinaList;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private RelativeLayout rlOne,rlTwo;
		private ImageView newsPicture, newsPic, newsPicTwo, newsPicThree;
		private TextView newsName, newsDes, newsNameTwo;
	}
}

/*
 * Lists the articles of an album column, each row showing a cover image and a title inside a
 * themed layout. getView inflates a row only when none is recycled and caches five child views in
 * a ViewHolder tag. It then applies up to three theme colors and loads the cover image sized to
 * the screen width. The theme and the image loader are read from the application singleton at
 * construction, and refreshData swaps the list reference and redraws.
 */
package com.evvovio.appplatform.news.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.news.bean.ArticleList;

import java.util.List;

/**
 * <p>
 * 描述：图集栏目的adapter
 */
public class ColumnAlbumAdapter extends BaseListAdapter<ArticleList> {

	private Context mContext;
	/**
	 * Not final, unlike the other fields, because refreshData replaces it; a null list yields a
	 * count of zero.
	 */
	private List<ArticleList> datas;
	private final LayoutInflater mInflater;
	private final ImageLoader imageLoader;
	private final ThemeStyle themeStyle;

	public ColumnAlbumAdapter(Context mContext, List<ArticleList> datas) {
		this.mContext = mContext;
		this.datas = datas;
		this.mInflater = LayoutInflater.from(mContext);
		this.imageLoader = BaseApplication.getInstance().getImageLoader();
		this.themeStyle = BaseApplication.getInstance().getThemeStyle();
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public ArticleList getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleList item = getItem(position);

		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(ResourceUtil.getLayoutId(mContext,
					"news_item_photo_album"), null);
			mHolder.photoLayout = (LinearLayout) convertView.findViewById(ResourceUtil.getId(mContext, "item_photo_layout"));

			mHolder.photoImage = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "item_photo_image"));
			mHolder.photoTitle = (TextView)convertView.findViewById(ResourceUtil.getId(mContext, "item_photo_title"));
			mHolder.photoDesc = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "item_photo_desc"));
			mHolder.photoCount = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "item_photo_count"));

			// Hidden once when the row is inflated; nothing in this adapter shows it again, so
			// reused rows keep it hidden.
			mHolder.photoCount.setVisibility(View.GONE);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// 设置主题
		if (themeStyle != null) {
			if (!TextUtils.isEmpty(themeStyle.getListitembgcolor())) {
				mHolder.photoLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle
						.getListitembgcolor()));
			}
			if (!TextUtils.isEmpty(themeStyle.getListitemtitlecolor())) {
				mHolder.photoTitle.setTextColor(Utils.getSimpleColor(themeStyle
						.getListitemtitlecolor()));
			}
			if (!TextUtils.isEmpty(themeStyle.getListitemdesccolor())) {
				mHolder.photoDesc.setTextColor(Utils.getSimpleColor(themeStyle
						.getListitemdesccolor()));
			}
		}

		// Only the image and the title are bound from the item; the cover url is sized to the
		// screen width before loading.
		String url = item.getLitpic();
		imageLoader.displayImage(Utils.creatImageUrl(url, BaseApplication.getInstance().getScreenWidth()),
				mHolder.photoImage);

		mHolder.photoTitle.setText(item.getTitle());

		return convertView;
	}

	@Override
	public void refreshData(List<ArticleList> list) {
		// The new list is used as given; passing null makes the list show nothing.
		this.datas = list;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private ImageView photoImage;
		private TextView photoTitle;
		private LinearLayout photoLayout;
		private TextView photoDesc, photoCount;

	}

}

/*
 * Feeds a list with one row per Photo, each showing the photo image and its title. getCount and
 * getItem read the list given to the constructor. getView inflates a row only when none is
 * recycled and caches its child views in a ViewHolder stored as the view's tag. It then binds
 * theme colors, image and title on every call. The image loader and theme are read once from the
 * application singleton at construction.
 */
package com.evvovio.appplatform.news.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.news.bean.Photo;

import java.util.List;

public class AlbumDetailAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The list is kept by reference, not copied; a null list gives a count of zero, so getView is
	 * never asked for a row.
	 */
	private final List<Photo> datas;
	private final LayoutInflater mInflater;
	private final ImageLoader imageLoader;
	private final ThemeStyle themeStyle;

	public AlbumDetailAdapter(Context mContext, List<Photo> datas) {
		this.mContext = mContext;
		this.datas = datas;
		this.mInflater = LayoutInflater.from(mContext);
		this.imageLoader = BaseApplication.getInstance().getImageLoader();
		// Read once here, so a theme change after construction does not reach this adapter.
		this.themeStyle = BaseApplication.getInstance().getThemeStyle();
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public Photo getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Photo item = getItem(position);
		ViewHolder mHolder;
		// A null convertView means no row is free for reuse, so the layout is inflated and its
		// children are looked up once, with resources found by name through ResourceUtil.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(ResourceUtil.getLayoutId(mContext,
					"news_item_photo"), null);
			mHolder.photoImage = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "item_photo_image"));
			mHolder.photoTitle = (TextView) convertView.findViewById(ResourceUtil.getId(mContext,
					"item_photo_title"));
			mHolder.photoLayout = (LinearLayout) convertView.findViewById(ResourceUtil.getId(mContext,
					"item_photo_layout"));

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Each color is applied only when its string is non-empty. Because the theme is fixed for
		// the adapter, every row gets the same colors and a reused row never shows a stale one.
		if(themeStyle != null) {
			if (!TextUtils.isEmpty(themeStyle.getListitembgcolor())) {
				mHolder.photoLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle
						.getListitembgcolor()));
			}
			if (!TextUtils.isEmpty(themeStyle.getListitemtitlecolor())) {
				mHolder.photoTitle.setTextColor(Utils.getSimpleColor(themeStyle
						.getListitemtitlecolor()));
			}
		}

		String url = item.getPicUrl();

		// The raw picture url and the target ImageView go to Utils.creatImageUrl, and the loader
		// fetches the returned url into that view.
		imageLoader.displayImage(Utils.creatImageUrl(url,mHolder.photoImage), mHolder.photoImage);

		mHolder.photoTitle.setText(item.getTitle());

		return convertView;
	}

	class ViewHolder {
		private ImageView photoImage;
		private TextView photoTitle;
		private LinearLayout photoLayout;

	}

}

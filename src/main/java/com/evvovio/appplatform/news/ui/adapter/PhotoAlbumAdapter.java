/*
 * Lists Album entries as rows with a cover image, title, description and photo count, coloured by
 * the app theme. The constructor captures the inflater, the shared ImageLoader and the ThemeStyle
 * once. getView inflates a row layout by name and caches its five views in a ViewHolder tag. It
 * then applies the theme colours and binds the album at that position. refreshData swaps the list
 * reference and redraws.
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
import com.evvovio.appplatform.news.bean.Album;

import java.util.List;

public class PhotoAlbumAdapter extends BaseListAdapter<Album> {
	private final Context context;
	private List<Album> datas;
	private final LayoutInflater mInflater;
	private final ImageLoader imageLoader;
	/**
	 * Read once at construction, so a theme that changes later is not applied by this adapter.
	 */
	private final ThemeStyle themeStyle;

	public PhotoAlbumAdapter(Context context, List<Album> datas) {
		this.context = context;
		this.datas = datas;
		mInflater = LayoutInflater.from(context);
		imageLoader = BaseApplication.getInstance().getImageLoader();
		themeStyle = BaseApplication.getInstance().getThemeStyle();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return datas != null ? datas.size() : 0;
	}

	@Override
	public Album getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		Album album = getItem(position);
		// Only a new row inflates the layout and looks up views; a recycled row takes its holder
		// back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					ResourceUtil.getLayoutId(context, "news_item_photo_album"), null);
			viewHolder.photoLayout = (LinearLayout) convertView
					.findViewById(ResourceUtil.getId(context, "item_photo_layout"));
			viewHolder.photoImage = (ImageView) convertView
					.findViewById(ResourceUtil.getId(context, "item_photo_image"));
			viewHolder.photoTitle = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "item_photo_title"));
			viewHolder.photoDesc = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "item_photo_desc"));
			viewHolder.photoCount = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "item_photo_count"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each colour is converted with Utils.getSimpleColor and applied only when the theme
		// supplies a non-empty string. Without a theme, or for an empty colour string, the colour
		// stays as the layout defines it.
		if (themeStyle != null) {
			if (!TextUtils.isEmpty(themeStyle.getListitembgcolor())) {
				viewHolder.photoLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getListitembgcolor()));
			}
			if (!TextUtils.isEmpty(themeStyle.getListitemtitlecolor())) {
				viewHolder.photoTitle.setTextColor(Utils.getSimpleColor(themeStyle.getListitemtitlecolor()));
			}
			if (!TextUtils.isEmpty(themeStyle.getListitemdesccolor())) {
				viewHolder.photoDesc.setTextColor(Utils.getSimpleColor(themeStyle.getListitemdesccolor()));
			}
		}
		// Unlike PanorAdapter, the picture path goes to creatImageUrl as is, with no host URL
		// prefix.
		imageLoader.displayImage(Utils.creatImageUrl(album.getLitpic(), BaseApplication.getInstance()
						.getScreenWidth()), viewHolder.photoImage);
		viewHolder.photoTitle.setText(album.getTitle());
		viewHolder.photoDesc.setText(album.getDesc());
		// The photo count fills the format argument of a string resource found by name; an album
		// with 12 images, for example, passes 12. The album's image list must be non-null here.
		viewHolder.photoCount
				.setText(String.format(
						context.getString(ResourceUtil.getStringId(context, "photo_count")),
						album.getAlbumImgs().size()));
		return convertView;
	}

	class ViewHolder {
		private LinearLayout photoLayout;
		private ImageView photoImage;
		private TextView photoTitle;
		private TextView photoDesc;
		private TextView photoCount;
	}

	@Override
	public void refreshData(List<Album> data) {
		// Replaces the list reference and asks the list to call getCount and getView again.
		this.datas = data;
		notifyDataSetChanged();
	}
}

/*
 * Pages through a list of Photo items, one zoomable image per page, for a ViewPager.
 * instantiateItem inflates a page layout by name and starts loading the photo's screen-width URL
 * with shared caching options. It shows a spinner until the load ends, and destroyItem removes the
 * page view again. The page view itself is the key object returned to the pager, which
 * isViewFromObject compares against.
 */
package com.evvovio.appplatform.news.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.ZoomImageView;
import com.evvovio.appplatform.news.bean.Photo;

import java.util.List;

/**
 * 图片集adpter
 * 
 */
public class ViewPagerAdapter extends PagerAdapter {
	private final List<Photo> datas;
	private final LayoutInflater inflater;
	private final ImageLoader imageLoader;
	/**
	 * Built once and used for every page: memory and disk caching, EXIF orientation applied,
	 * RGB_565 decoding at 2 bytes per pixel instead of 4, and the loading_icon drawable shown for
	 * an empty URI or a failed load.
	 */
	private final DisplayImageOptions options;
	private final Context context;

	public ViewPagerAdapter(Context context, List<Photo> datas) {
		this.context = context;
		this.datas = datas;
		inflater = LayoutInflater.from(context);
		imageLoader = BaseApplication.getInstance().getImageLoader();
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(ResourceUtil.getDrawableId(context, "loading_icon"))
				.showImageOnFail(ResourceUtil.getDrawableId(context, "loading_icon"))
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// Counts the list passed to the constructor, which must be non-null; the adapter has no
		// method to replace it.
		return datas.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(
				ResourceUtil.getLayoutId(context, "news_item_pager_image"), view, false);
		assert imageLayout != null;
		final ZoomImageView imageView = (ZoomImageView) imageLayout
				.findViewById(ResourceUtil.getId(context, "image"));
		final ProgressBar spinner = (ProgressBar) imageLayout
				.findViewById(ResourceUtil.getId(context, "loading"));
		// The callbacks refer to this page's spinner and image view: the spinner shows when
		// loading starts, hides on failure together with a short toast of the image_download_error
		// string, and hides on success.
		imageLoader.displayImage(
				Utils.creatImageUrl(datas.get(position).getPicUrl(), BaseApplication.getInstance()
						.getScreenWidth()), imageView, options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						spinner.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						Toast.makeText(
								context,
								context.getString(ResourceUtil.getStringId(context,
										"image_download_error")), Toast.LENGTH_SHORT).show();
						spinner.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						spinner.setVisibility(View.GONE);
						imageView.setImageBitmap(loadedImage);
					}
				});

		// Index 0 puts the page first among the container's children; the returned layout is the
		// object the pager later hands to destroyItem and isViewFromObject.
		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// True only for the exact page view that instantiateItem returned, since that view is the
		// key.
		return view.equals(object);
	}

	@Override
	public Parcelable saveState() {
		// Null means nothing is saved for this adapter, and restoreState below ignores whatever it
		// receives.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

}

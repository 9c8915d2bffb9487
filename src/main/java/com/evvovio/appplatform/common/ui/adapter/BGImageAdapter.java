package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;

import java.util.List;

/**
 * 背景图片轮播: 图片为assets中的路径(如 viewflow/1.jpg)或网络地址
 */
public class BGImageAdapter extends PagerAdapter {

	private final Context context;
	private final List<String> images;
	private final ImageLoader imageLoader;

	public BGImageAdapter(Context context, List<String> images) {
		this.context = context;
		this.images = images;
		this.imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the ImageView that instantiateItem added and returned, so it can be
		// removed directly.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return images != null ? images.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String path = images.get(position);
		if (!path.startsWith("http://") && !path.startsWith("https://")) {
			path = "assets://" + path;
		}
		imageLoader.displayImage(path, imageView);
		container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The view itself is the page key, which isViewFromObject compares by identity.
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

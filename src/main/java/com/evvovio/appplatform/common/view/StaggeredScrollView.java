package com.evvovio.appplatform.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.news.bean.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 相册的瀑布流：图片分几列显示，每张图片加载完后放到当前最短的一列，
 * 点击图片打开 ViewPagerActivity 从这张开始浏览
 * 
 */
public class StaggeredScrollView extends ScrollView {

	private final Context mContext;
	private final LinearLayout mColumnsLayout;
	private final int mSpacing;
	private int mCols = 2;
	/** 各列已放图片的高宽比之和(各列等宽，即各列的相对高度) */
	private float[] mColumnHeights;
	/** 每次 setPhotos 加一，丢弃上一批还没加载完的图片 */
	private int mGeneration;

	public StaggeredScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mSpacing = (int) (4 * getResources().getDisplayMetrics().density);
		mColumnsLayout = new LinearLayout(context);
		mColumnsLayout.setOrientation(LinearLayout.HORIZONTAL);
		mColumnsLayout.setPadding(mSpacing, mSpacing, mSpacing, mSpacing);
		addView(mColumnsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 列数
	 */
	public void setCols(int cols) {
		mCols = Math.max(1, cols);
	}

	/**
	 * 显示相册的图片
	 * 
	 * @param photos
	 *            图片
	 * @param type
	 *            相册的动画类型，传给 ViewPagerActivity
	 */
	public void setPhotos(List<Photo> photos, final String type) {
		final int generation = ++mGeneration;
		mColumnsLayout.removeAllViews();
		mColumnHeights = new float[mCols];
		for (int i = 0; i < mCols; i++) {
			LinearLayout column = new LinearLayout(mContext);
			column.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			params.leftMargin = mSpacing / 2;
			params.rightMargin = mSpacing / 2;
			mColumnsLayout.addView(column, params);
		}

		ImageLoader imageLoader = BaseApplication.getInstance().getImageLoader();
		int columnWidth = BaseApplication.getInstance().getScreenWidth() / mCols;
		for (int i = 0; i < photos.size(); i++) {
			final int index = i;
			imageLoader.loadImage(Utils.creatImageUrl(photos.get(i).getPicUrl(), columnWidth),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							if (generation == mGeneration) {
								addPhoto(index, loadedImage, type);
							}
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							if (generation == mGeneration) {
								addPhoto(index, null, type);
							}
						}
					});
		}
	}

	/**
	 * 把一张图片放到最短的一列，加载失败的显示默认图
	 */
	private void addPhoto(final int index, Bitmap bitmap, final String type) {
		int shortest = 0;
		for (int i = 1; i < mCols; i++) {
			if (mColumnHeights[i] < mColumnHeights[shortest]) {
				shortest = i;
			}
		}
		ImageView imageView = new ImageView(mContext);
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			mColumnHeights[shortest] += (float) bitmap.getHeight() / bitmap.getWidth();
		} else {
			imageView.setImageResource(ResourceUtil.getDrawableId(mContext, "loading_icon"));
			mColumnHeights[shortest] += 1f;
		}
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = Utils.intentEPortal(mContext, "com.evvovio.appplatform.news.ui.ViewPagerActivity");
				if (intent != null && intent.getComponent() != null) {
					intent.putExtra("photo_index", index);
					if (mContext instanceof Activity) {
						intent.putExtra("albumname", ((Activity) mContext).getIntent().getStringExtra("albumname"));
					}
					intent.putExtra("albumtype", type);
					mContext.startActivity(intent);
				}
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = mSpacing;
		((LinearLayout) mColumnsLayout.getChildAt(shortest)).addView(imageView, params);
	}
}

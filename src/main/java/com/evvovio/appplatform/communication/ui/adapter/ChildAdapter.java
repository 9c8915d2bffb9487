/*
 * Shows local image files as thumbnails in a grid. getView tags each recycled ImageView with its
 * path and shows a cached bitmap at once. On a cache miss it decodes the file on a shared
 * two-thread pool and stores the result in an LRU cache. It then posts to the main thread, which
 * finds the grid cell by that path tag, so a cell since recycled for another path is left alone.
 */
package com.evvovio.appplatform.communication.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.evvovio.appplatform.communication.util.CompressBitmap;
import com.evvovio.dcxc.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片网格: 在后台线程读取缩略图, 读完后按图片路径(ImageView 的 tag)在网格中找到对应的格子显示
 */
public class ChildAdapter extends BaseAdapter {
	/**
	 * Static, so every adapter instance shares it and at most two files are decoded at the same
	 * time across all grids.
	 */
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

	private final LayoutInflater mInflater;
	private final List<String> mList;
	private final GridView mGridView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> mCache;
	private final int mThumbSize;

	public ChildAdapter(Context context, List<String> list, GridView gridView) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		mGridView = gridView;
		// Thumbnails are decoded for a 110dp square; at density 2.0 that is 220 by 220 pixels.
		mThumbSize = (int) (110 * context.getResources().getDisplayMetrics().density);
		// The cache budget is one eighth of the heap limit, counted in bytes through sizeOf; a 64
		// MB limit gives 8 MB of thumbnails.
		mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Bytes per row times rows, so a 220x220 ARGB_8888 bitmap counts 880 * 220 =
				// 193600.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) (convertView != null ? convertView
				: mInflater.inflate(R.layout.child_image_item, parent, false));
		final String path = mList.get(position);
		// The tag must be set before the load is queued, because the main-thread callback finds
		// the cell by this path.
		image.setTag(path);
		Bitmap bitmap = mCache.get(path);
		// On a miss this sets null, which clears the image a recycled view was still showing.
		image.setImageBitmap(bitmap);
		if (bitmap == null) {
			LOADER.execute(new Runnable() {
				@Override
				public void run() {
					final Bitmap thumb = CompressBitmap.decodeFile(path, mThumbSize, mThumbSize);
					// A file that can't be decoded leaves the cell empty and isn't cached, so the
					// next getView for it tries again.
					if (thumb == null) {
						return;
					}
					mCache.put(path, thumb);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// If the cell has been rebound to another path or has left the screen,
							// no view carries this tag and the bitmap stays only in the cache.
							ImageView view = (ImageView) mGridView.findViewWithTag(path);
							if (view != null) {
								view.setImageBitmap(thumb);
							}
						}
					});
				}
			});
		}
		return image;
	}
}

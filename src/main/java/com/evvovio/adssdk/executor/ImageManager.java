/*
 * Process-wide image cache with two independent tiers. Decoded bitmaps sit in a memory LRU keyed
 * by url. PNG files sit in an adimages folder under the app cache directory, named by the MD5 of
 * the url. Nothing here copies between the tiers.
 */
package com.evvovio.adssdk.executor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.evvovio.adssdk.utils.LogUtils;
import com.evvovio.adssdk.utils.MD5;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Description : 广告图片的内存缓存(LruCache)与本地文件缓存(缓存目录下以地址的 MD5 命名)
 */
public class ImageManager {
	private static ImageManager instance;

	private final LruCache<String, Bitmap> mMemoryCache;
	private final File mCacheDir;

	private ImageManager(Context context) {
		// The budget in bytes is one eighth of the heap limit, e.g. 64 MB max memory gives an 8 MB
		// cache.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Entries are counted in bytes so they match the byte budget above.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		mCacheDir = new File(context.getApplicationContext().getCacheDir(), "adimages");
	}

	/**
	 * Must run once before getInstance, which returns null until then.
	 */
	public static synchronized ImageManager newInstance(Context context) {
		if (instance == null) {
			instance = new ImageManager(context);
		}
		return instance;
	}

	/** 已由 newInstance 创建的实例, 还未创建时为 null */
	public static ImageManager getInstance() {
		return instance;
	}

	public Bitmap getBitmapFromMemoryCache(String url) {
		if (url == null) {
			return null;
		}
		return mMemoryCache.get(url);
	}

	public void addBitmapToMemoryCache(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			mMemoryCache.put(url, bitmap);
		}
	}

	/** 读取本地缓存的图片, 没有时返回 null */
	public Bitmap decodeLocalFile(String url) {
		File file = getLocalFile(url);
		// A null url or a missing file gives null; a file that cannot be decoded also gives null
		// from BitmapFactory.
		if (file == null || !file.isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	public void saveImageLocal(Bitmap bitmap, String url) {
		File file = getLocalFile(url);
		if (bitmap == null || file == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			// The folder is created on the first save; if it cannot be created, the image is
			// silently not saved.
			if (!mCacheDir.isDirectory() && !mCacheDir.mkdirs()) {
				return;
			}
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			LogUtils.d(e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					LogUtils.d(e);
				}
			}
		}
	}

	private File getLocalFile(String url) {
		if (url == null) {
			return null;
		}
		// Hashing turns any url into a valid file name of fixed length.
		return new File(mCacheDir, MD5.md5String(url));
	}
}

/*
 * Shows a product's images full size in a horizontal Gallery, starting at the index passed by the
 * caller and titled with the one-based position over the total. onCreate reads the URL list and
 * start index from the intent, then fetches the shared image loader. Only after that does
 * initializeView build the adapter, whose views load through that loader.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.ArrayList;

public class ProductSummaryLargerImageActivity extends BaseActivity {

	private Gallery gallery;

	private ImageLoader imageLoader;

	public InputMethodManager imm;

	private ArrayList<String> imageList;

	private int showPosition;

	/**
	 * 初始化视图组件
	 */
	public void initializeView() {
		gallery = (Gallery) findViewById(ResourceUtil.getId(this, "pager"));
		gallery.setAdapter(new ImageAdapter(this, imageList));
		gallery.setSelection(showPosition);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// One-based title: for example, position 2 of 5 images gives 3/5.
				setTitle(position + 1 + "/" + imageList.size());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onClick(View view) {
		view.getId();
		super.onClick(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setContentView(ResourceUtil.getLayoutId(this,
				"product_summary_larger_image"));
		super.onCreate(savedInstanceState);
		// Both extras must be read before initializeView, which builds the adapter from imageList
		// and selects showPosition.
		imageList = getIntent().getStringArrayListExtra("productImgs");
		showPosition = getIntent().getIntExtra("picIndex", 0);
		imageLoader = BaseApplication.getInstance().getImageLoader();
		initializeView();
		// The title is also set for the start image: showPosition 0 with 4 images gives 1/4.
		setTitle((showPosition + 1) + "/" + imageList.size());
		super.setLeftButton();
	}

	/**
	 * Inner class, so getView can use the activity's imageLoader; items and ids are just their
	 * positions.
	 */
	class ImageAdapter extends BaseAdapter {
		private final ArrayList<String> mImages;
		private final Context mContext;

		public ImageAdapter(Context context, ArrayList<String> actionsList) {
			mContext = context;
			mImages = actionsList;
		}

		@Override
		public int getCount() {
			// A null list shows no items.
			return mImages == null ? 0 : mImages.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call builds a new ImageView and leaves convertView unused; each URL passes
			// through Utils.appendUrl before loading.
			ImageView i = new ImageView(mContext);
			i.setAdjustViewBounds(true);
			i.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			imageLoader.displayImage(Utils.appendUrl(mImages.get(position)), i);
			return i;
		}
	}
}

/*
 * Builds ViewPager banner pages of four cells per CateList entry, showing up to four categories
 * with image and name. Tapping a cell passes its category to the hosting BaseActivity's
 * itemSwitchTag. Pages are created in instantiateItem and removed in destroyItem. All pages are
 * rebuilt after refreshDatas, because getItemPosition reports each page as gone.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.CateList;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 频道列表Banner适配器
 * 
 */
public class CateBannerAdapter extends PagerAdapter {
	private final Context context;

	private final ViewPager viewPager;

	private List<CateList> datas = null;

	private final LayoutInflater mInflater;

	private final ImageLoader imageLoader;

	private Intent intent;

	public CateBannerAdapter(Context context, List<CateList> datas,
			ViewPager viewPager) {
		this.context = context;
		this.datas = datas;
		this.viewPager = viewPager;
		mInflater = LayoutInflater.from(context);
		imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list yields zero pages.
		return this.datas != null ? this.datas.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager recreate every page after notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View view = mInflater.inflate(R.layout.cate_item_banner, container,
				false);

		// Index k of the three arrays refers to the same cell, in layout order one to four.
		RelativeLayout[] layoutArray = new RelativeLayout[4];
		ImageView[] imageViews = new ImageView[4];
		TextView[] textViews = new TextView[4];

		layoutArray[0] = (RelativeLayout) view.findViewById(R.id.colnum_one);
		layoutArray[1] = (RelativeLayout) view.findViewById(R.id.colnum_two);
		layoutArray[2] = (RelativeLayout) view.findViewById(R.id.colnum_three);
		layoutArray[3] = (RelativeLayout) view.findViewById(R.id.colnum_four);
		imageViews[0] = (ImageView) view.findViewById(R.id.colnum_one_img);
		imageViews[1] = (ImageView) view.findViewById(R.id.colnum_two_img);
		imageViews[2] = (ImageView) view.findViewById(R.id.colnum_three_img);
		imageViews[3] = (ImageView) view.findViewById(R.id.colnum_four_img);

		textViews[0] = (TextView) view.findViewById(R.id.colnum_one_tv);
		textViews[1] = (TextView) view.findViewById(R.id.colnum_two_tv);
		textViews[2] = (TextView) view.findViewById(R.id.colnum_three_tv);
		textViews[3] = (TextView) view.findViewById(R.id.colnum_four_tv);

		// For at most four categories, the first loop puts item i in cell i. For more, the second
		// loop fills cells 0 to 3 with the first four items and the rest are not shown. With five
		// categories, the cells hold items 0 to 3.
		final List<Category> cateList = datas.get(position).getCateList();

		for (int i = 0; i <= cateList.size() - 1; i++) {
			if (cateList.size() <= 4) {
				final Category act = cateList.get(i);
				layoutArray[i].setBackgroundColor(context.getResources()
						.getColor(R.color.white));
				// There is no fallback drawable here; the category URL goes straight to the image
				// loader.
				imageLoader.displayImage(act.getImageUrl(), imageViews[i]);
				textViews[i].setText(act.getCateName());

				// The final act copy gives each cell's listener its own category. Clicking
				// requires the context to be a BaseActivity.
				layoutArray[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						((BaseActivity) context).itemSwitchTag(act);
					}
				});

			}
		}

		for (int j = 0; j <= 3; j++) {
			if (cateList.size() > 4) {
				final Category act = cateList.get(j);
				layoutArray[j].setBackgroundColor(context.getResources()
						.getColor(R.color.white));

				imageLoader.displayImage(act.getImageUrl(), imageViews[j]);
				textViews[j].setText(cateList.get(j).getCateName());
				layoutArray[j].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						((BaseActivity) context).itemSwitchTag(act);
					}
				});
			}
		}
		// The page is tagged with its CateList and returned as its own key, which isViewFromObject
		// matches by equality.
		view.setTag(datas.get(position));
		container.addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	public void refreshDatas(List<CateList> datas) {
		// Replaces the list reference, and notifyDataSetChanged then rebuilds every page from it.
		this.datas = datas;
		notifyDataSetChanged();
	}
}

/*
 * Builds ViewPager banner pages, one four-cell strip per ActBannerList entry, where each cell
 * shows an activity's icon and name and opens a screen when tapped. instantiateItem inflates the
 * strip, binds up to four ActList items through setpic and a per-cell click listener, and returns
 * the page view as its own key. destroyItem removes that view again. The click listener picks a
 * screen from the item's activity type and starts it from the stored context. refreshDatas swaps
 * the list, and because getItemPosition reports every page as gone, the pager rebuilds all pages.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.annotation.SuppressLint;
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
import com.evvovio.appplatform.common.bean.ActBannerList;
import com.evvovio.appplatform.common.bean.ActList;
import com.evvovio.appplatform.common.ui.UserCenterActivity;
import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.appplatform.sell.ui.GoodsClassifyActivity;
import com.evvovio.appplatform.sell.ui.ScoreProductActivity;
import com.evvovio.appplatform.sell.ui.SeckillActivity;
import com.evvovio.appplatform.sell.ui.SellCommonListActivity;
import com.evvovio.appplatform.sell.ui.ShoppingCartActivity;
import com.evvovio.appplatform.sell.ui.TuanActivity;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 活动Banner适配器
 */
public class ActListBannerAdapter extends PagerAdapter {
	private final Context context;

	private final ViewPager viewPager;

	private List<ActBannerList> datas = null;

	private final LayoutInflater mInflater;

	private final ImageLoader imageLoader;

	/**
	 * Each cell click reassigns this just before starting it, so it only ever holds the Intent of
	 * the latest click.
	 */
	private Intent intent;

	public ActListBannerAdapter(Context context, List<ActBannerList> datas,
			ViewPager viewPager) {
		this.context = context;
		this.datas = datas;
		this.viewPager = viewPager;
		mInflater = LayoutInflater.from(context);
		// The loader comes from the application singleton once, so every page shares it.
		imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list yields zero pages rather than an exception.
		return this.datas != null ? this.datas.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the pager that no existing page is still valid, so after
		// notifyDataSetChanged it destroys and re-instantiates each visible page with the current
		// data.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View view = mInflater.inflate(R.layout.cate_item_banner, container,
				false);

		// Index k of the three arrays refers to the same cell, in layout order one to four, and
		// the binding loops rely on that pairing.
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

		final List<ActList> actList = datas.get(position).getActList();

		// Handles lists of at most four items: item i goes to cell i, and cells past the end of
		// the list keep their inflated state with no listener. With three items, cells 0 to 2 are
		// bound and cell 3 stays as inflated. For longer lists the inner check fails on every
		// pass, so this loop binds nothing.
		for (int i = 0; i <= actList.size() - 1; i++) {
			if (actList.size() <= 4) {
				final int actType = actList.get(i).getActType();
				final ActList act = actList.get(i);
				layoutArray[i].setBackgroundColor(context.getResources()
						.getColor(R.color.white));
				setpic(act.getIconurl(), act.getActType(), imageViews[i]);

				textViews[i].setText(act.getActName());

				// act and actType are final per-iteration copies, so each cell's listener keeps
				// its own item.
				layoutArray[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Type 1 opens TuanActivity. Types 2 and 3 both open SeckillActivity but
						// pass different activity_type values. Type 4 opens SellCommonListActivity
						// with list type 16. Types 5, 6 and 7 pass only the name. Type 8 picks a
						// screen by login state, and any other type does nothing.
						switch (actType) {
						case 1:// 团购
							intent = new Intent(context, TuanActivity.class);
							intent.putExtra("parentname", act.getActName());
							intent.putExtra("activity_type", "groupPurchase");
							context.startActivity(intent);
							break;
						case 2:// 秒杀
							intent = new Intent(context,
									SeckillActivity.class);

							intent.putExtra("parentname", act.getActName());
							intent.putExtra("activity_type", "flashSale");
							context.startActivity(intent);

							break;
						case 3:
							intent = new Intent(context,
									SeckillActivity.class);
							intent.putExtra("parentname", act.getActName());
							intent.putExtra("activity_type", "seckill");
							context.startActivity(intent);
							break;
						case 4:
							intent = new Intent(context,
									SellCommonListActivity.class);
							intent.putExtra("parentname", act.getActName());
							intent.putExtra("common_listview_type", 16);
							context.startActivity(intent);
							break;
						case 5:// 分类搜索
							intent = new Intent(context,
									GoodsClassifyActivity.class);
							intent.putExtra("parentname", act.getActName());
							context.startActivity(intent);
							break;
						case 6:// 积分专区
							intent = new Intent(context,
									ScoreProductActivity.class);
							intent.putExtra("parentname", act.getActName());
							context.startActivity(intent);
							break;
						case 7:// 购物车
							intent = new Intent(context,
									ShoppingCartActivity.class);
							intent.putExtra("parentname", act.getActName());
							context.startActivity(intent);
							break;
						case 8:// 个人中心
							// A null user leads to the login screen instead of the user center;
							// neither branch passes parentname.
							if (BaseApplication.getInstance().getUser_2() == null) {
								intent = new Intent(context, UserLogin.class);
							} else {
								intent = new Intent(context,
										UserCenterActivity.class);
							}
							context.startActivity(intent);
							break;
						default:
							break;
						}
					}
				});

			}
		}

		// Handles lists longer than four, where only items 0 to 3 are bound, so with six items the
		// fifth and sixth never appear. For four or fewer items the check fails, leaving the first
		// loop's binding in place.
		for (int j = 0; j <= 3; j++) {
			if (actList.size() > 4) {
				final int actType = actList.get(j).getActType();
				final ActList act = actList.get(j);
				layoutArray[j].setBackgroundColor(context.getResources()
						.getColor(R.color.white));

				setpic(act.getIconurl(), act.getActType(), imageViews[j]);
				textViews[j].setText(actList.get(j).getActName());
				layoutArray[j].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// This is the same type-to-screen mapping as in the first loop, so any
						// change must be made in both.
						switch (actType) {
						case 1:// 团购
							intent = new Intent(context, TuanActivity.class);
							intent.putExtra("parentname", act.getActName());
							intent.putExtra("activity_type", "groupPurchase");
							context.startActivity(intent);
							break;
						case 2:// 秒杀
							intent = new Intent(context,
									SeckillActivity.class);
							intent.putExtra("parentname", act.getActName());
							intent.putExtra("activity_type", "flashSale");
							context.startActivity(intent);
							break;
						case 3:
							intent = new Intent(context,
									SeckillActivity.class);
							intent.putExtra("parentname", act.getActName());
							intent.putExtra("activity_type", "seckill");
							context.startActivity(intent);
							break;
						case 4:
							intent = new Intent(context,
									SellCommonListActivity.class);
							intent.putExtra("parentname", act.getActName());
							intent.putExtra("common_listview_type", 16);
							context.startActivity(intent);
							break;
						case 5:// 分类搜索
							intent = new Intent(context,
									GoodsClassifyActivity.class);
							intent.putExtra("parentname", act.getActName());
							context.startActivity(intent);
							break;
						case 6:// 积分专区
							intent = new Intent(context,
									ScoreProductActivity.class);
							intent.putExtra("parentname", act.getActName());
							context.startActivity(intent);
							break;
						case 7:// 购物车
							intent = new Intent(context,
									ShoppingCartActivity.class);
							intent.putExtra("parentname", act.getActName());
							context.startActivity(intent);
							break;
						case 8:// 个人中心
							if (BaseApplication.getInstance().getUser_2() == null) {
								intent = new Intent(context, UserLogin.class);
							} else {
								intent = new Intent(context,
										UserCenterActivity.class);
							}
							context.startActivity(intent);
							break;
						default:
							break;
						}
					}
				});
			}
		}
		// Tagging the page with its ActBannerList lets code holding the view reach the data it was
		// built from.
		view.setTag(datas.get(position));
		// The page view is returned as its own key, which isViewFromObject matches by equality.
		container.addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	public void refreshDatas(List<ActBannerList> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@SuppressLint("NewApi")
	public void setpic(String actpic, int acttype, ImageView action) {
		// An empty URL falls back to a bundled drawable chosen by type, set as the view's
		// background. A non-empty URL is loaded asynchronously into the view by the image loader.
		// With an empty URL and a type outside 1 to 8, the view is left untouched.
		if (actpic.isEmpty()) {
			switch (acttype) {
			case 1:// 团购
				action.setBackgroundResource(R.drawable.shop_activity_type_one);
				break;
			case 2:// 秒杀
				action.setBackgroundResource(R.drawable.shop_activity_type_two);
				break;
			case 3:
				action.setBackgroundResource(R.drawable.shop_activity_type_three);
				break;
			case 4:
				action.setBackgroundResource(R.drawable.shop_activity_type_four);
				break;
			case 5:// 分类搜索
				action.setBackgroundResource(R.drawable.shop_activity_type_five);
				break;
			case 6:// 积分专区
				action.setBackgroundResource(R.drawable.shop_activity_type_six);
				break;
			case 7:// 购物车
				action.setBackgroundResource(R.drawable.shop_activity_type_seven);
				break;
			case 8:// 个人中心
				action.setBackgroundResource(R.drawable.shop_activity_type_eight);
				break;
			default:
				break;
			}
		} else {
			imageLoader.displayImage(actpic, action);
		}

	}

}

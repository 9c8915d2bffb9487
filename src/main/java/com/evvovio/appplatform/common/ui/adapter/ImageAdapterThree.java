/*
 * Shows a list of Banner objects as ViewPager pages that a daemon Timer advances through the
 * handler, wrapping to the first page. A banner with drawable id zero is fetched over the network
 * with a spinner and made clickable; any other banner shows its local drawable and ignores taps. A
 * tap opens a screen for the GoodsItem at the same position in bindListItem, so that list must
 * line up with the banner list index for index. bindType picks the screen: product detail, article
 * detail or company goods detail. refreshDatas swaps the banners and rebuilds all pages, while
 * bindType and bindListItem stay fixed after construction.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ImageAdapterThree extends PagerAdapter{
	private final Context context;
	private final LayoutInflater mInflater;
	private final ImageLoader imageLoader;
	private final ViewPager viewPager;
	private List<Banner> datas;
	private Timer mTimer;
	/**
	 * Compared with equals on each tap, so a null value throws as soon as a clickable page is
	 * tapped.
	 */
	private final String bindType;
	/**
	 * Read by page position, so its entry i must describe banner i.
	 */
	private final List<GoodsItem> bindListItem;

	public ImageAdapterThree(final Context context, final List<Banner> datas, final ViewPager viewPager, final String bindType, final List<GoodsItem> bindListItem) {
		this.context = context;
		this.datas = datas;
		this.viewPager = viewPager;
		this.mInflater = LayoutInflater.from(context);
		this.bindType = bindType;
		this.bindListItem = bindListItem;
		this.imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	@Override
	public void destroyItem(final ViewGroup view, final int position, final Object object) {
		view.removeView((View) object);
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public int getItemPosition(final Object object) {
		// Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so
		// refreshDatas takes effect everywhere.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(final ViewGroup view, final int position) {
		final View imageLayout = mInflater.inflate(R.layout.common_item_banner, view, false);
		assert imageLayout != null;
		final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
		// The Banner is kept as the image's tag.
		imageView.setTag(datas.get(position));
		if(datas.get(position).getDrwId() == 0){
			imageView.setImageResource(datas.get(position).getDrwId());
			// The listener captures this page's position, so each page opens its own GoodsItem
			// without reading the tag.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						// Any bindType outside these five names leaves the tap with no effect.
						if(bindType.equals("GoodTag")||bindType.equals("NewsestGood") || bindType.equals("GoodCate")){
							GoodsItem bean = bindListItem.get(position);
							Intent intent=Utils.intentEPortal(context,"com.evvovio.appplatform.sell.ui.ProductDetailActivity");
							// The activity is started only if intentEPortal returned an intent
							// with a component set.
							if(intent!=null&&intent.getComponent()!=null){
								// The whole GoodsItem travels in the intent, together with the
								// fixed activity_type "common".
								intent.putExtra("productbean", bean);
								intent.putExtra("activity_type", "common");
								context.startActivity(intent);
							}
						}else if(bindType.equals("WAPArticle")){
							GoodsItem bean = bindListItem.get(position);
							Intent intent = Utils.intentEPortal(context,"com.evvovio.appplatform.news.ui.ArticleDetailActivity");
							if(intent!=null&&intent.getComponent()!=null){
								// The article screen receives the item id as a string and the item
								// name as parentname.
								intent.putExtra("articleId", String.valueOf(bean.getId()));
								intent.putExtra("parentname", bean.getName());
								context.startActivity(intent);
							}
						}else if(bindType.equals("WAPProduct")){
							GoodsItem bean = bindListItem.get(position);
							Intent intent = Utils.intentEPortal(context,"com.evvovio.appplatform.common.ui.CompanyGoodsDetailActivity");
							if(intent!=null&&intent.getComponent()!=null){
								// The id is parsed to an int here, so a non-numeric id throws
								// NumberFormatException inside the click.
								intent.putExtra("productId", Integer.parseInt(bean.getId()));
								context.startActivity(intent);
							}
						}
				}
			});
			// The fetch URL combines the banner image URL with the screen width.
			imageLoader.displayImage(Utils.creatImageUrl(datas.get(position).getImgUrl(),BaseApplication.getInstance().getScreenWidth()), imageView,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(final String imageUri, final View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
							String message = null;
							// Each failure type maps to a toast text, and the spinner is hidden
							// afterwards.
							switch (failReason.getType()) {
								case IO_ERROR:
									message = "Input/Output error";
									break;
								case DECODING_ERROR:
									message = "Image can't be decoded";
									break;
								case NETWORK_DENIED:
									message = "Downloads are denied";
									break;
								case OUT_OF_MEMORY:
									message = "Out Of Memory error";
									break;
								case UNKNOWN:
									message = "Unknown error";
									break;
							}
							Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
							imageView.setImageBitmap(loadedImage);
						}
					});
			view.addView(imageLayout, 0);
		}else{
			imageView.setImageResource(datas.get(position).getDrwId());
			view.addView(imageLayout, 0);
		}
		// The page view doubles as its key for isViewFromObject.
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view.equals(object);
	}

	public void refreshDatas(List<Banner> datas){
		this.datas = datas;
		notifyDataSetChanged();
	}

	public void start() {
		if (mTimer==null) {
			mTimer = new Timer(true);
			// First advance after 2000 ms, then every 4000 ms, on a daemon thread.
			mTimer.schedule(new MyTask(), 2000, 4000);
		}
	}

	public void stop() {
		if(mTimer!=null){
			mTimer.cancel();
			// A cancelled Timer cannot be reused, so the field is cleared for the next start().
			mTimer=null;
		}
	}

	/**
	 * Uses the constructing thread's Looper, so pager changes run on that thread, not on the timer
	 * thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// With 4 banners, current item 3 gives 3+1 == 4, so the pager animates back to 0;
			// otherwise it moves one page forward.
			if((viewPager.getCurrentItem()+1)==datas.size()){
				viewPager.setCurrentItem(0,true);
			}else{
				viewPager.setCurrentItem((viewPager.getCurrentItem()+1), true);
			}
		}
	};

	private class MyTask extends TimerTask {
		@Override
		public void run() {
			final Message message = Message.obtain();
			handler.sendMessage(message);
		}
	}


}

/*
 * Builds a home screen with a banner carousel, a grid of up to ten category slots and a list of up
 * to eight recommended goods under a clickable heading. Setting up the views starts a chain of two
 * GET requests: the category and banner request answers to this fragment, and only after it
 * succeeds does the recommended-goods request go out with its own anonymous listeners. The first
 * response is stored on the application object and fills the banner and grid. The second sets
 * goodsHomeItem and bindType, which the heading's click handler and the list adapter then read.
 * The progress indicator is shown before the first request and cancelled only by the second
 * request's listeners.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.GoodHomeResult;
import com.evvovio.appplatform.common.bean.GoodsHomeItem;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.ui.adapter.RecommGoodsAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyListView;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：分类下面跟的是推荐商品
 */
public class HomeTemplateCateRecommGoods extends HomeFragment implements
		Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener,
		View.OnClickListener {
	/**
	 * Asked to bring the banner pager into focus once the views are found.
	 */
	private ScrollView scroll;
	
	/**
	 * Holds the recommended goods list; it is hidden together with the heading when the second
	 * request fails.
	 */
	private MyListView listView;
	/**
	 * Read once in initViews; paddingData starts automatic banner paging only when this is
	 * non-null and its flag equals "1".
	 */
	private ThemeStyle themeSytle;			// 主界面样式
	private ImageLoader imageLoader;
	private LinearLayout homeRootLayout;

	/*  GridView项目的View组件	*/
	private LinearLayout[] column = new LinearLayout[10];
	/**
	 * Index i of column, columnImg and columnText is the layout slot colnumN with N equal to i
	 * plus 1, and it shows categories.get(i).
	 */
	private ImageView[] columnImg = new ImageView[10];
	private TextView[] columnText = new TextView[10];

	/*  商品分类的数据列表	*/
	private List<Category> categories;
	
	/*  轮播海报	*/
	private ViewPager viewPager;										// banner ViewPager
	/**
	 * Created on the first banner fill and refreshed in place after that, so addHeadView can tell
	 * a first call from a later one.
	 */
	private ImageAdapter imageAdapter;									// banner 的 ad
	private TextView imageTitle;     	// banner title
	private CirclePageIndicator indicator;

	/**
	 * Replaced on each category response; the page listener reads this field when a page is
	 * selected, so titles follow the newest list.
	 */
	private List<Banner> bannerList;										// 轮播海报的数据列表
	private FrameLayout bannerLayout;

	/**
	 * Set by the recommended-goods response and read later by the heading's click handler, which
	 * opens nothing while bindType is still null.
	 */
	private GoodsHomeItem goodsHomeItem;
	private String bindType;
	private RelativeLayout recommendGoods;
	private TextView recommendGoodsName;

	/*
	 * Description :创建视图节点
	 * 
	 * @param savedInstanceState Return :View
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Inflates through mActivity, not the inflater argument. attachToRoot is false because the
		// fragment framework adds the returned view to the container.
		final View view = LayoutInflater.from(mActivity).inflate(
				R.layout.activity_common_home_cate_recommgoods, container,
				false);
		initViews(view);
		return view;
	}

	/*
	 * Description :初始化相关的视图组件
	 * 
	 * @param view Return :void
	 */
	private void initViews(final View view) {
		themeSytle = BaseApplication.getInstance().getThemeStyle();
		// Field declared outside this class.
		unexpected = (FrameLayout) view.findViewById(R.id.home_unexpected_layout);//意想不到的
		imageLoader = BaseApplication.getInstance().getImageLoader();

		//======================轮播广告图片==========================================
		bannerLayout = (FrameLayout) view.findViewById(R.id.fl);
		homeRootLayout = (LinearLayout) view.findViewById(R.id.home_layout);
		imageTitle = (TextView) view.findViewById(R.id.list_banner_title);									// banner 的 title
		viewPager = (ViewPager) view.findViewById(R.id.list_banner_viewpager);							// banner ViewPager
		indicator = (CirclePageIndicator) view.findViewById(R.id.list_banner_viewpager_indicator);

		scroll = (ScrollView) view.findViewById(R.id.scrollview);

		//==============================分类=================================================
		column[0] = (LinearLayout) view.findViewById(R.id.colnum1);
		column[1] = (LinearLayout) view.findViewById(R.id.colnum2);
		column[2] = (LinearLayout) view.findViewById(R.id.colnum3);
		column[3] = (LinearLayout) view.findViewById(R.id.colnum4);
		column[4] = (LinearLayout) view.findViewById(R.id.colnum5);
		column[5] = (LinearLayout) view.findViewById(R.id.colnum6);
		column[6] = (LinearLayout) view.findViewById(R.id.colnum7);
		column[7] = (LinearLayout) view.findViewById(R.id.colnum8);
		column[8] = (LinearLayout) view.findViewById(R.id.colnum9);
		column[9] = (LinearLayout) view.findViewById(R.id.colnum10);
		
		columnImg[0] = (ImageView) view.findViewById(R.id.colnum1_img);
		columnImg[1] = (ImageView) view.findViewById(R.id.colnum2_img);
		columnImg[2] = (ImageView) view.findViewById(R.id.colnum3_img);
		columnImg[3] = (ImageView) view.findViewById(R.id.colnum4_img);
		columnImg[4] = (ImageView) view.findViewById(R.id.colnum5_img);
		columnImg[5] = (ImageView) view.findViewById(R.id.colnum6_img);
		columnImg[6] = (ImageView) view.findViewById(R.id.colnum7_img);
		columnImg[7] = (ImageView) view.findViewById(R.id.colnum8_img);
		columnImg[8] = (ImageView) view.findViewById(R.id.colnum9_img);
		columnImg[9] = (ImageView) view.findViewById(R.id.colnum10_img);
		
		columnText[0] = (TextView) view.findViewById(R.id.colnum1_tv);
		columnText[1] = (TextView) view.findViewById(R.id.colnum2_tv);
		columnText[2] = (TextView) view.findViewById(R.id.colnum3_tv);
		columnText[3] = (TextView) view.findViewById(R.id.colnum4_tv);
		columnText[4] = (TextView) view.findViewById(R.id.colnum5_tv);
		columnText[5] = (TextView) view.findViewById(R.id.colnum6_tv);
		columnText[6] = (TextView) view.findViewById(R.id.colnum7_tv);
		columnText[7] = (TextView) view.findViewById(R.id.colnum8_tv);
		columnText[8] = (TextView) view.findViewById(R.id.colnum9_tv);
		columnText[9] = (TextView) view.findViewById(R.id.colnum10_tv);
		
		//=======================推荐商品======================================================
		recommendGoodsName = (TextView) view.findViewById(R.id.recommend_goods_name);
		recommendGoods = (RelativeLayout) view.findViewById(R.id.recommend_goods);
		// Opens a list screen chosen by bindType, with the bind name as the title extra. An
		// unknown type opens nothing. An intent is started only if Utils.intentEPortal returns one
		// with a resolved component.
		recommendGoods.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(bindType != null){
					// NewsestGood and GoodCate open the same sell list with type 12; only GoodCate
					// adds the category id.
					if(bindType.equals("NewsestGood")){
						Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", goodsHomeItem.getBindName());
							intent.putExtra("common_listview_type", 12);
							startActivity(intent);
						}
					}else if(bindType.equals("GoodCate")){
						Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", goodsHomeItem.getBindName());
							intent.putExtra("common_listview_type", 12);
							intent.putExtra("cateId", goodsHomeItem.getBindid());		// 商品分类ID
							startActivity(intent);
						}
					}else if(bindType.equals("WAPArticle")){
						Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.news.ui.NewsCommonListActivity");
						if (intent != null && intent.getComponent() != null) {
							// For WAPArticle and WAPProduct the bind id is parsed as an int, so it
							// must be a numeric string.
							intent.putExtra("typeId", Integer.parseInt(goodsHomeItem.getBindid()));
							intent.putExtra("parentname", goodsHomeItem.getBindName());
							intent.putExtra("common_listview_type", 2);
							startActivity(intent);
						}
					}else if(bindType.equals("WAPProduct")){
						Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", goodsHomeItem.getBindName());
							intent.putExtra("typeId", Integer.parseInt(goodsHomeItem.getBindid()));
							intent.putExtra("common_listview_type", 24);
							startActivity(intent);
						}
					}else if(bindType.equals("GoodTag")){
						// GoodTag passes the bind id unparsed, as a string tag id.
						Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("parentname", goodsHomeItem.getBindName());
							intent.putExtra("common_listview_type", 23);
							intent.putExtra("tagid", goodsHomeItem.getBindid());		// 商品标签ID
							startActivity(intent);
						}
					}
				}
			}
		});
		
		listView = (MyListView) view.findViewById(R.id.listview);
		
		// ScrollView scrolls toward the child given focus, so the page opens showing the banner.
		scroll.requestChildFocus(viewPager, null);
		// Called last so every view the response handlers touch has already been found.
		requestMallHome();
	}

	/*
	 * Description :轮播海报视图设置
	 * 
	 */
	public void addHeadView() {
		// Requires a non-empty bannerList, which paddingData checks before calling. On the first
		// call the title shows banner 0 and the adapter is attached. A later call only hands the
		// new list to the existing adapter.
		if (imageAdapter == null) {
			imageTitle.setText(bannerList.get(0).getName());
			imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
			viewPager.setAdapter(imageAdapter);
			// Keeps every banner page alive, for example 5 off-screen pages for 5 banners, so
			// swiping back does not rebuild them.
			viewPager.setOffscreenPageLimit(bannerList.size());
			indicator.setViewPager(viewPager);
			indicator.setCurrentItem(0);

			// The listener is set on the indicator, not the pager, after setViewPager has linked
			// them, and it keeps the title in step with the selected banner.
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int position) {}
				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {}
				@Override
				public void onPageSelected(int position) {
					imageTitle.setText(bannerList.get(position).getName());
				}
			});
		} else {
			imageAdapter.refreshDatas(bannerList);
		}
	}
	
	/*
	 * Description :分类项点击事件监听器
	 * 
	 * @param v Return :void
	 */
	@Override
	public void onClick(View v) {
		// Slot colnumN switches to categories.get(N minus 1). paddingData attaches this listener
		// only to slots that have a category, so the index stays inside the list.
		switch (v.getId()) {
		case R.id.colnum1:
			mActivity.itemSwitchTag(this.categories.get(0)); // 切换到分类项对应的Fragment
			break;
		case R.id.colnum2:
			mActivity.itemSwitchTag(this.categories.get(1)); // 切换到分类项对应的Fragment
			break;
		case R.id.colnum3:
			mActivity.itemSwitchTag(this.categories.get(2)); // 切换到分类项对应的Fragment
			break;
		case R.id.colnum4:
			mActivity.itemSwitchTag(this.categories.get(3)); // 切换到分类项对应的Fragment
			break;
		case R.id.colnum5:
			mActivity.itemSwitchTag(this.categories.get(4)); // 切换到分类项对应的Fragment
			break;
		case R.id.colnum6:
			mActivity.itemSwitchTag(this.categories.get(5)); // 切换到分类项对应的Fragment
			break;
		case R.id.colnum7:
			mActivity.itemSwitchTag(this.categories.get(6)); // 切换到分类项对应的Fragment
			break;
		case R.id.colnum8:
			mActivity.itemSwitchTag(this.categories.get(7)); // 切换到分类项对应的Fragment
			break;
		case R.id.colnum9:
			mActivity.itemSwitchTag(this.categories.get(8)); // 切换到分类项对应的Fragment
			break;
		case R.id.colnum10:
			mActivity.itemSwitchTag(this.categories.get(9)); // 切换到分类项对应的Fragment
			break;
		default:
			break;
		}
	}

	/*
	 * Description :加载缓存数据时进行响应
	 * 
	 * @param response 服务器返回结果 Return :void
	 */
	@Override
	public void onCacheResponse(Object response) {

	}

	/*
	 * Description :成功加载时完成相关的逻辑 字段解析和数据显示
	 * 
	 * @param response 服务器返回的结果 Return :void
	 */
	@Override
	public void onResponse(Object response) {
		// A response can arrive after the fragment is detached; stopping here avoids touching the
		// activity or resources.
		if (!isAdded()) {
			return;
		}
		CategoryList categoryList = (CategoryList) response;
		// Publishes the categories and slides on the application object, where other screens can
		// read them.
		BaseApplication.getInstance().setCategoryList(categoryList);
		BaseApplication.getInstance().setBanner(categoryList.getSlides());

		// The grid must be filled before the second request, and that request is sent only from
		// this success path.
		paddingData(response);
		requestMallRecomGoodHome();
		
		super.notifyActivityChange();
	}

	/*
	 * Description :数据填充
	 * 
	 * @param data 所有数据
	 * 
	 * Return :void
	 */
	public void paddingData(Object data) {

		homeRootLayout.setVisibility(View.VISIBLE);
		
		CategoryList categoryList = (CategoryList) data;
		// Gets the banner list from the response. The category grid is not read from the response
		// directly: it comes from the application after resolveCategory has processed the raw
		// category list.
		bannerList = categoryList.getSlides();
		BaseApplication.getInstance().resolveCategory(
				categoryList.getCateList());
		
		categories = BaseApplication.getInstance().getGeneralCates();/*
																	 * 获取分类
																	 */

		if (bannerList == null || bannerList.isEmpty()) {
			// With no slides the whole banner frame is hidden and no adapter is created.
			bannerLayout.setVisibility(View.GONE);
		} else {
			addHeadView();// banner 设置监听器和adapter
			// Automatic paging runs only when the theme flag is exactly "1"; any other value
			// leaves the pager to manual swipes.
			if(themeSytle!=null && themeSytle.getControlChangeAuto().equals(String.valueOf("1"))){
				Utils.refresh(viewPager, bannerList.size());
			}
		}
		/*-----------------设置分类页码属性-----------------------*/
		if (categories.size() <= 10) {
			// With up to ten categories, only the first size slots are filled; for example, 7
			// categories fill slots 0 to 6 and leave slots 7 to 9 as the layout defines them.
			for (int i = 0; i <= categories.size() - 1; i++) {
				imageLoader.displayImage(categories.get(i).getImageUrl(), columnImg[i]);
				columnText[i].setText(categories.get(i).getCateName());
			}
		}
		// From 11 categories on, only the first ten are shown; for example, with 15, categories 10
		// to 14 have no slot.
		if (categories.size() >= 11) {
			for (int i = 0; i <= 9; i++) {
				imageLoader.displayImage(categories.get(i).getImageUrl(), columnImg[i]);
				columnText[i].setText(categories.get(i).getCateName());
			}
		}

		// Click listeners follow the same count rule as the images and names, so an empty slot
		// never calls onClick with an index past the list.
		if (categories.size() <= 10) {
			for (int i = 0; i < categories.size(); i++) {
				column[i].setOnClickListener(this);
			}
		} else {
			column[0].setOnClickListener(this);
			column[1].setOnClickListener(this);
			column[2].setOnClickListener(this);
			column[3].setOnClickListener(this);
			column[4].setOnClickListener(this);
			column[5].setOnClickListener(this);
			column[6].setOnClickListener(this);
			column[7].setOnClickListener(this);
			column[8].setOnClickListener(this);
			column[9].setOnClickListener(this);
		}
	}
	
	/*
	 * Description :填充推荐商品列表，最多显示8项
	 * 
	 * @param data
	 * 
	 * Return :void
	 */
	public void paddingListDataTwo(Object data) {
			List<GoodsItem> goodsItem = null;
			// Caps the list at eight items. subList returns a view of the first eight, so 12 items
			// show as 8 and 5 items show as 5.
			if(goodsHomeItem.getBindList().size() > 8){
				goodsItem = goodsHomeItem.getBindList().subList(0, 8);
				listView.setAdapter(new RecommGoodsAdapter(getActivity(),goodsItem, imageLoader, bindType));
			}else{
				goodsItem = goodsHomeItem.getBindList();
				listView.setAdapter(new RecommGoodsAdapter(getActivity(),goodsItem, imageLoader, bindType));
			}
			
		}

	/*
	 * Description :请求首页数据
	 * 
	 * Return :void
	 */
	public void requestMallHome() {
		// The first request fetches the categories and slides that fill the top part of the
		// screen.
		String requestUrl = Utils
				.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");/*
																				 * 发送Get请求获取首页数据
																				 */
		Map<String, String> params = new HashMap<String, String>();
		// parentId 0 asks for the top-level categories.
		params.put("parentId", String.valueOf(0));
		params.put("token", getString(R.string.Token));
		VolleyHttpClient client = BaseApplication.getInstance()
				.getVolleyHttpClient();
		// The progress indicator shown here stays up across both requests and is cancelled only by
		// the second request's success or error listener.
		mActivity.showProgress(true);
		// The response is parsed into a CategoryList and delivered to this fragment's onResponse.
		// This fragment also acts as the cache and error listener.
		client.get(requestUrl, CategoryList.class, this, this, this, params);
	}
	
	
	/*
	 * Description :请求首页推荐商品数据
	 * 
	 * Return :void
	 */
	public void requestMallRecomGoodHome() {
		String requestUrl = Utils
				.createServerUrl("/index.php?g=Api&m=WapIndex&a=getHomeCATEAndRecommList");/*
																				 * 发送Get请求获取首页推荐商品数据
																				 */
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", getString(R.string.Token));
		// The module tag selects which home block the server returns for this recommended-goods
		// section.
		params.put("homemoduletag", "home_gridcate_rcmd");
		VolleyHttpClient client = BaseApplication.getInstance()
				.getVolleyHttpClient();
		
		
		Response.Listener<Object> listener = new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				// The same detached-fragment guard as the category response.
				if (!isAdded()) {
					return;
				}
				GoodHomeResult goodsHome = (GoodHomeResult) response;
				
				// goodsHomeItem and bindType are set before the list is filled because the adapter
				// receives bindType and the heading's click handler reads both later.
				goodsHomeItem = goodsHome.getHomeBindData();
				//=============title=====================
				recommendGoodsName.setText(goodsHomeItem.getBindName());
				bindType = goodsHome.getHomeBindData().getBindType();
				
				paddingListDataTwo(response);/*
				 * 填充商品列表
				 */
				
				mActivity.cancelProgress();
			}
		};
		
		// Cached copies are ignored, so the list appears only from a network response.
		final Response.CacheListener<Object> cacheListener = new Response.CacheListener<Object>() {

			@Override
			public void onCacheResponse(Object response) {
				
			}
		};
		
		// On failure the heading and list are removed, so no empty section or dead link stays on
		// screen, and the progress indicator is released.
		final Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mActivity.cancelProgress();
				recommendGoods.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			}
		};
		// Unlike the first request, this one uses its own listeners, so the parsed GoodHomeResult
		// never reaches the fragment's onResponse.
		client.get(requestUrl, GoodHomeResult.class, listener, cacheListener, errorListener, params);
	}
}

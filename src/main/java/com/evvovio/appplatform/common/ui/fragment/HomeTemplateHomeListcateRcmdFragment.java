/*
 * Builds a home screen that first fetches categories and banner slides, then fetches a block of
 * recommended goods, and fills a banner carousel, a paged strip of category icons and a short
 * goods list from them. Creating the view binds every widget and starts the category request, with
 * this fragment passed as its success, cache and error listener. The category response stores its
 * data on the application object, shows the banners, splits categories into pages of four, and
 * only then starts the recommendation request, so the two calls run in that order. The
 * recommendation response records the bound item and its bind type, which the header's click
 * handler later reads to pick which list screen to open and with which extras.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.CateList;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.GoodHomeResult;
import com.evvovio.appplatform.common.bean.GoodsHomeItem;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.adapter.CateBannerAdapter;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.ui.adapter.RecommGoodsAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyListView;
import com.evvovio.appplatform.common.view.MyViewPager;
import com.evvovio.appplatform.common.view.RedCirclePageIndicator;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps widget references and the data from both responses between callbacks; fields are filled in
 * initViews and the response handlers, not in the constructor.
 */
public class HomeTemplateHomeListcateRcmdFragment extends HomeFragment implements Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener{

    private LinearLayout homeRootLayout;
	private ViewPager viewPager;
	private TextView imageTitle;
	private ImageAdapter imageAdapter;
    private MyViewPager cateBannerViewpager;
    private FrameLayout cateBannerFl;
    private CateBannerAdapter cateBannerAdapter;
	private ThemeStyle themeStyle;
	private FrameLayout bannerLayout;
	private List<Banner> bannerList; 
	private List<Category> categories;
	private RedCirclePageIndicator cateBannerViewpagerIndicator;
	private CirclePageIndicator indicator;
	private ImageView prev, next;
	private RelativeLayout switcherLayout;
	private HorizontalScrollView switcher;
	private LinearLayout container;
	private int searchType = 0;
	private ImageLoader imageLoader;
	private RelativeLayout recommendGoods;
	private TextView recommendGoodsName;
	private Button searchBtn;
	private EditText searchEt;
	private ScrollView scroll;
	private MyListView listView;
	private String bindType;
	/**
	 * Pages of category icons, each CateList holding up to four categories; built in onResponse
	 * and handed to CateBannerAdapter.
	 */
	private List<CateList> cateList = new ArrayList<CateList>();
	private LayoutInflater Layoutinflater;
	/**
	 * Bound item from the recommendation response; null until that response arrives, and read by
	 * the header click handler and paddingListDataTwo.
	 */
	private GoodsHomeItem goodsHomeItem;
	/**
	 * Looks up the widgets in the inflated layout, wires the search field, the recommendation
	 * header and the search button, and sends the category request, whose asynchronous response
	 * writes into these widgets.
	 */
	private void initViews(View contentView){
		cateBannerFl = (FrameLayout)contentView.findViewById(R.id.cate_banner_fl);
        cateBannerViewpager = (MyViewPager)contentView.findViewById(R.id.cate_banner_viewpager);
        cateBannerViewpagerIndicator = (RedCirclePageIndicator)contentView.findViewById(R.id.cate_banner_viewpager_indicator);
		
		// Read once here; onResponse checks its auto-change flag to decide whether the banners
		// advance by themselves.
		themeStyle = BaseApplication.getInstance().getThemeStyle();
		prev = (ImageView) contentView.findViewById(R.id.btn_prev);
		next = (ImageView) contentView.findViewById(R.id.btn_next);
		switcherLayout = (RelativeLayout) contentView.findViewById(R.id.layout_switcher);
		switcher = (HorizontalScrollView) contentView.findViewById(R.id.view_switcher);
		container = (LinearLayout) contentView.findViewById(R.id.container);
		unexpected = (FrameLayout) contentView.findViewById(R.id.home_unexpected_layout);
		imageLoader = BaseApplication.getInstance().getImageLoader();
		bannerLayout = (FrameLayout) contentView.findViewById(R.id.fl);
		homeRootLayout = (LinearLayout)contentView.findViewById(R.id.home_layout);
		imageTitle = (TextView) contentView.findViewById(R.id.list_banner_title);
		viewPager = (ViewPager) contentView.findViewById(R.id.list_banner_viewpager);
		indicator = (CirclePageIndicator) contentView.findViewById(R.id.list_banner_viewpager_indicator);
		scroll = (ScrollView) contentView.findViewById(R.id.scrollview);
		searchBtn = (Button) contentView.findViewById(R.id.search_btn);
		
		
		searchEt = (EditText) contentView.findViewById(R.id.search_et);

		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// IME actions from the soft keyboard pass no key event
				if (keyEvent != null &&  keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					// Consuming a hardware Enter keeps the field from acting on it; nothing here
					// starts a search, which only the search button does.
					return true;
				}
				return false;
			}
		});
		
		recommendGoods = (RelativeLayout) contentView.findViewById(R.id.recommend_goods);
		recommendGoodsName = (TextView) contentView.findViewById(R.id.recommend_goods_name);
		// Chooses the list screen from bindType, which only the recommendation response sets, so
		// before it arrives bindType is null and a click does nothing. Each branch passes the
		// bound name as the title plus a list type number: 12 for newest goods and goods
		// categories, 2 for article types, 24 for product types, 23 for tags.
		recommendGoods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(bindType!=null){
					if(bindType.equals("NewsestGood")){//最新商品
						Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
						// The launch is skipped when intentEPortal returns no intent or one
						// without a target component.
						if(intent!=null && intent.getComponent() != null){
							intent.putExtra("parentname", goodsHomeItem.getBindName());
							intent.putExtra("common_listview_type", 12);
							startActivity(intent);
						}
					}else if(bindType.equals("GoodCate")){//商品分类
						Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
						if(intent!=null && intent.getComponent() != null){
							intent.putExtra("parentname", goodsHomeItem.getBindName());
							intent.putExtra("common_listview_type", 12);
							intent.putExtra("cateId", goodsHomeItem.getBindid());
							startActivity(intent);
						}
					}else if(bindType.equals("WAPArticle")){//新闻分类
						Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.news.ui.NewsCommonListActivity");
						if(intent!=null && intent.getComponent() != null){
							// Article and product lists get the bind id as an int parsed from the
							// string id, while goods categories and tags pass the string
							// unchanged.
							intent.putExtra("typeId", Integer.parseInt(goodsHomeItem.getBindid()));
							intent.putExtra("parentname", goodsHomeItem.getBindName());
							intent.putExtra("common_listview_type", 2);
							startActivity(intent);
						}
					}else if(bindType.equals("WAPProduct")){//商品分类
						Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
						if(intent!=null && intent.getComponent() != null){
							intent.putExtra("parentname", goodsHomeItem.getBindName());
							intent.putExtra("typeId", Integer.parseInt(goodsHomeItem.getBindid()));
							intent.putExtra("common_listview_type", 24);
							startActivity(intent);
						}
					}else if(bindType.equals("GoodTag")){//标签分类
						Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
						if(intent!=null && intent.getComponent() != null){
							intent.putExtra("parentname", goodsHomeItem.getBindName());
							intent.putExtra("common_listview_type", 23);
							intent.putExtra("tagid", goodsHomeItem.getBindid());
							startActivity(intent);
						}
					}
				}
			}
		});
		
		listView = (MyListView) contentView.findViewById(R.id.listview);
		
		scroll.requestChildFocus(viewPager, null);
		requestMallHome();//加载分类
		// Sends whatever is typed, empty text included, as the keyword to the goods list with type
		// 12, the same type the newest-goods header uses.
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
				if(intent!=null && intent.getComponent() != null){
					intent.putExtra("goodsKeyWord", searchEt.getText().toString());
					intent.putExtra("parentname", getString(R.string.search_result));
					intent.putExtra("common_listview_type", 12);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * 增加分类图标
	 */
	public void addGridView() {
		// The adapter is created once; later calls only hand the rebuilt page list to it. The
		// offscreen limit equals the page count so every page stays built, e.g. 9 categories give
		// 3 pages and a limit of 3.
		if(cateBannerAdapter == null){
			cateBannerAdapter = new CateBannerAdapter(mActivity, cateList, cateBannerViewpager);
			cateBannerViewpager.setAdapter(cateBannerAdapter);
			cateBannerViewpager.setOffscreenPageLimit(cateList.size());
			cateBannerViewpagerIndicator.setViewPager(cateBannerViewpager);
			cateBannerViewpagerIndicator.setCurrentItem(0);
			cateBannerViewpagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int arg0) {
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		} else {
			cateBannerAdapter.refreshDatas(cateList);
		}
	}
	
	/**
	 * 增加banner
	 */
	public void addHeadView() {
		// Relies on bannerList being non-empty, which onResponse checks before calling; the title
		// starts with the first slide's name and then follows the selected page.
		if(imageAdapter == null){
			imageTitle.setText(bannerList.get(0).getName());
			imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
			viewPager.setAdapter(imageAdapter);
			viewPager.setOffscreenPageLimit(bannerList.size());
			indicator.setViewPager(viewPager);
			indicator.setCurrentItem(0);
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int arg0) {
					// The page index is used directly as the list index to show that slide's name.
					imageTitle.setText(bannerList.get(arg0).getName());
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		} else {
			imageAdapter.refreshDatas(bannerList);
		}
	}

    public HomeTemplateHomeListcateRcmdFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Layoutinflater = LayoutInflater.from(mActivity);
    	// attachToRoot is false because the fragment framework attaches the returned view itself.
    	View contentView = LayoutInflater.from(mActivity).inflate(R.layout.activity_common_home_listcate_rcmd, container, false);
    	initViews(contentView);
        return contentView;
    }

   @Override
    public void onResponse(Object response) {
		// Responses can arrive after the fragment is detached; touching views or calling getString
		// then would fail, so the callback returns early.
		if (!isAdded()) {
			return;
		}
	   
		CategoryList categoryList = (CategoryList)response;
		// Categories and slides are saved on the application object before any view is filled.
		BaseApplication.getInstance().setCategoryList(categoryList);
		BaseApplication.getInstance().setBanner(categoryList.getSlides());
		homeRootLayout.setVisibility(View.VISIBLE);
		bannerList = categoryList.getSlides();

		BaseApplication.getInstance().resolveCategory(categoryList.getCateList());
		// Categories come from the application after resolveCategory has processed the raw list,
		// not straight from the response.
		categories = BaseApplication.getInstance().getGeneralCates();
		if (null != bannerList && !bannerList.isEmpty()) {	
			addHeadView();
			// Auto-advance runs only when the theme flag equals "1"; Utils.refresh receives the
			// slide count.
			if (themeStyle != null && themeStyle.getControlChangeAuto().equals(String.valueOf("1"))) {
				Utils.refresh(viewPager, bannerList.size());
			}
		} else {
			bannerLayout.setVisibility(View.GONE);
		}
		int cateSize = categories.size();
		if(cateSize > 0){
			// group the categories into pages of four
			int cateFloors = cateSize/4;
			// Example: 10 categories give cateFloors 2 and yushu 2, so pages hold indices 0–3 and
			// 4–7, and a last page with 8 and 9 is added at index 2.
			int yushu = cateSize % 4;
			if(cateFloors > 0){
				for (int i = 0; i < cateFloors; i++) {
					List tempList = new ArrayList();
					tempList.add(0, categories.get(i*4));
					tempList.add(1, categories.get(i*4+1));
					tempList.add(2, categories.get(i*4+2));
					tempList.add(3, categories.get(i*4+3));
					CateList co = new CateList();
					co.setCateList(tempList);
					cateList.add(i,co);
				}
			}
			if(yushu > 0){
				List tempList = new ArrayList();
				for (int j = 0; j < yushu; j++) {
					tempList.add(j, categories.get(cateFloors*4+j));
				}
				CateList co = new CateList();
				co.setCateList(tempList);
				cateList.add(cateFloors,co);
			}
		}
		if(cateList!=null && cateList.size()!=0){
			addGridView();
		} else {
			cateBannerFl.setVisibility(View.GONE);
		}
		// The recommendation request is sent only after the category data is applied, which chains
		// the two calls.
		requestMallRecomGoodHome();
		
		super.notifyActivityChange();
    }
   
   /**
    * Shows at most eight recommended goods: a longer bind list is cut to its first eight with
    * subList, a view backed by the same list. The goods come from goodsHomeItem and bindType, so
    * this must run after both are set.
    */
   public void paddingListDataTwo(Object response){
	   
	   if(goodsHomeItem.getBindList().size()>8){
		  List<GoodsItem> list = goodsHomeItem.getBindList().subList(0, 8);
		  RecommGoodsAdapter recommAdapter = new RecommGoodsAdapter(getActivity(), list, imageLoader, bindType);
		  listView.setAdapter(recommAdapter);
	   }else{
		   List<GoodsItem> list = goodsHomeItem.getBindList();
		   RecommGoodsAdapter recommAdapter = new RecommGoodsAdapter(getActivity(), list, imageLoader, bindType);
		   listView.setAdapter(recommAdapter);
	   }
	   
   }
   
   /**
    * 读取宫格的一级分类
    */
   public void requestMallHome(){
	   // Asks for top-level categories with parentId 0 and the app token. The progress shown here
	   // stays up across both requests; the recommendation callbacks cancel it.
	   String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
	   Map<String, String> params = new HashMap<String, String>();
	   params.put("parentId", String.valueOf(0));
	   params.put("token", getString(R.string.Token));
	   VolleyHttpClient httpClient = BaseApplication.getInstance().getVolleyHttpClient();
	   mActivity.showProgress(true);
	   httpClient.get(url, CategoryList.class, this, this, this, params);
   }
   
   /**
    * 推荐列表数据
    */
   public void requestMallRecomGoodHome(){
	   String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getHomeCATEAndRecommList");
	   Map<String, String> params = new HashMap<String, String>();
	   params.put("token", getString(R.string.Token));
	   params.put("homemoduletag", "home_listcate_rcmd");
	   BaseApplication.getInstance().getVolleyHttpClient().get(url, GoodHomeResult.class, new Response.Listener<Object>() {
		@Override
		public void onResponse(Object response){
			// Same detached guard as the category callback, since this response can also arrive
			// late.
			if (!isAdded()) {
				return;
			}
			   GoodHomeResult result = (GoodHomeResult)response;
			   goodsHomeItem = result.getHomeBindData();
			   recommendGoodsName.setText(goodsHomeItem.getBindName());
			   // bindType comes from the same bind data as goodsHomeItem; both are set before
			   // paddingListDataTwo, which uses them.
			   bindType =	result.getHomeBindData().getBindType();
			   paddingListDataTwo(response);
			   mActivity.cancelProgress();
		   }	
	   }, new Response.CacheListener<Object>() {
		
		// Cached copies are ignored; only network responses fill the list.
		@Override
		public void onCacheResponse(Object response) {
		}
	}, new Response.ErrorListener() {
		
		@Override
		public void onErrorResponse(VolleyError error) {
			// On failure the progress is closed and the whole recommendation block, header and
			// list, is hidden.
			mActivity.cancelProgress();
			recommendGoods.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
	}, params);
   }

	/**
	 * Cached category responses are ignored; the screen is built only in onResponse.
	 */
	@Override
	public void onCacheResponse(Object o) {

	}
}

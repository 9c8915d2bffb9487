/*
 * Shows the companies as markers on a Baidu map centred on the device location, with a popup per
 * marker that leads to CompanyInfoActivity. onCreate reuses or creates the app-wide BMapManager,
 * sets the layout and, through initViews, requests the company list over Volley. onStart binds the
 * MapView, builds the popup and location client, and sets up MKSearch; onResume starts location
 * updates and onPause stops them. When the list arrives, respone stores it statically on
 * ShopHomeActivity, rebuilds the location client and draws markers. Every location fix redraws the
 * markers from that shared list and recentres the map.
 */
package com.evvovio.appplatform.sell.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.CompanyItem;
import com.evvovio.appplatform.sell.bean.CompanyListResult;
import com.evvovio.appplatform.sell.utils.Utils;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公司查询地图界面
 * 
 */
public class CompanyMapActivity extends Activity implements
		Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener,
		View.OnClickListener {

	private Context context;

	public VolleyHttpClient volleyHttpClient;
	/**
	 * MapView 是地图主控件
	 */
	private MapView mMapView;
	private BMapManager mMapManager;
	private MapController mMapController;
	private GeoPoint geoPoint;
	private LocationClient mLocClient;
	private LocationData locData = null;
	private MyLocationListener myListener = null;
	private MyLocationOverlay myLocationOverlay = null;
	/**
	 * Holds the latest driving route drawn by the search listener; onResume removes it from the
	 * map.
	 */
	private RouteOverlay routeOverlay;
	private MyOverlay myOverlay;
	private ThemeStyle themeStyle;

	/**
	 * Last location fix in degrees, written by MyLocationListener and read by moveToCenter.
	 */
	private double longitude;
	private double latitude;
	private MKSearch mSearch;	// 搜索模块
	/**
	 * Tags for network versus cached responses passed to respone; both are handled the same way.
	 */
	private static final int RESPONSE_TYPE = 1;
	private static final int CACHE_TYPE = 2;
	private Button mBack;
	private TextView mTitleText;

	private RelativeLayout mTopLayout;
	/**
	 * Companies behind the markers. showOverlaysTask replaces it with the list the markers were
	 * built from, so marker indexes match entries here.
	 */
	private List<CompanyItem> comItemList;

	/**
	 * One popup shared by all markers. initLocation recreates it on each call.
	 */
	private PopupOverlay pop;
	
	/**
	 * Index of the last tapped marker, set in onTap and read when the popup is clicked.
	 */
	private int num;





	/*
	 * 由View 转为Bitmap
	 */
	public static Bitmap getBitmapFromView(View v) {
		// Measuring with UNSPECIFIED lets the unattached, inflated view take its natural size.
		// layout then gives it those bounds so the drawing cache has an area to render.
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.buildDrawingCache();
		Bitmap bmp = v.getDrawingCache();
		return bmp;
	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onStart, so initMapView has already assigned mMapView.
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Each call builds a new popup and a new LocationClient and adds the location overlay to the
	 * map. It does not start the client; the caller must set options and start it.
	 */
	private void initLocation() {
		
		pop = new PopupOverlay(mMapView,new PopupClickListener() {
			@Override
			public void onClickedPopup() {
				pop.hidePop();
				Intent intent = Utils.intentEPortal(CompanyMapActivity.this,
							"com.evvovio.appplatform.sell.ui.CompanyInfoActivity");
				if (intent != null && intent.getComponent() != null) {
					Bundle  bundle = new Bundle();
					// num indexes comItemList, which matches the marker order built in
					// showOverlaysTask.
					bundle.putSerializable("company_info",
							(Serializable) comItemList.get(num));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		// 定位
		mLocClient = new LocationClient(getApplicationContext());
		myListener = new MyLocationListener();
		mLocClient.registerLocationListener(myListener);
		myLocationOverlay = new MyLocationOverlay(mMapView);
		locData = new LocationData();
		mMapView.getOverlays().add(myLocationOverlay);
	}

	private void initMapView() {
		// 获取地图控件引用

		mMapView = (MapView)findViewById(ResourceUtil.getId(
				context, "bmapsView"));

		// 不显示内置缩放控件
		mMapView.setBuiltInZoomControls(false);
		// 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		mMapController = mMapView.getController();
		// Enables click handling so marker taps reach MyOverlay.onTap.
		mMapController.enableClick(true);
		// 设置地图缩放级别
		mMapController.setZoom(13);

	}

	private void initViews() {

		themeStyle = BaseApplication.getInstance().getThemeStyle();

		mTopLayout = (RelativeLayout)findViewById(ResourceUtil.getId(
				context, "common_title_layout"));
		mTitleText = (TextView)findViewById(ResourceUtil.getId(
				context, "tv_title"));
		mBack = (Button)findViewById(ResourceUtil.getId(context,
				"btn_title_left"));

		comItemList = new ArrayList<CompanyItem>();
		// The request is asynchronous, so comItemList stays empty until a response arrives.
		requestCompanyList();

		mTitleText.setText(ResourceUtil.getStringId(context, "sell_store_list"));

		// Theme colours apply only when a theme exists and the colour string is non-empty.
		if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
			mTopLayout
			.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor()));
		}

		if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlefontcolor())) {
			mTitleText
			.setTextColor(Utils.getSimpleColor(themeStyle.getTitlefontcolor()));
		}

		mBack.setVisibility(View.VISIBLE);
		mTitleText.setVisibility(View.VISIBLE);

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void moveToCenter() {
		// GeoPoint takes integer microdegrees, latitude first; for example 31.2304 × 1E6 gives
		// 31230400.
		geoPoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
		mMapController.animateTo(geoPoint);
	}

	private void requestCompanyList() {
		volleyHttpClient = BaseApplication.getInstance()
				.getVolleyHttpClient();

		String url = Utils
				.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCompanyInfo");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance()
			.getmToken());
		
		// This activity acts as the response, cache and error listener for the request.
		volleyHttpClient.getWithoutCache(url, CompanyListResult.class,
				null, this, this, this, params);
	}

	@Override
	public void onResponse(Object response) {
		respone(RESPONSE_TYPE, response);
	}

	@Override
	public void onCacheResponse(Object response) {
		respone(CACHE_TYPE, response);
	}

	@Override
	public void onErrorResponse(VolleyError error) { }

	private void respone(int type, Object response) {

		CompanyListResult companyListResult = (type == RESPONSE_TYPE) ? (CompanyListResult) response
				: (CompanyListResult) response;

		// The list is stored statically on ShopHomeActivity; showOverlaysTask reads it back from
		// there.
		ShopHomeActivity.setComItemList(companyListResult.getInfo());
		// The old client is unregistered and stopped before initLocation replaces it. It is
		// restarted only if it was running, so a response that arrives after onPause has stopped
		// it leaves location off.
		boolean locStarted = mLocClient != null && mLocClient.isStarted();
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		initLocation();
		if (locStarted) {
			setLocationOption();
			mLocClient.start();
		}
		// 定位可能先于门店列表返回: 列表到了就画门店
		showOverlaysTask();

	}

	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Scan span 600000 ms means one fix every ten minutes. The other options request GPS, full
		// address, bd09ll coordinates, no cache and up to 5 POIs within 1000 m.
		option.setScanSpan(600000);
		option.setPoiExtraInfo(true);
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000);
		mLocClient.setLocOption(option);

	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public synchronized void onReceiveLocation(BDLocation location) {

			// A null fix is dropped without changing the stored coordinates.
			if (location == null)
				return;
			else {

				longitude = location.getLongitude();
				latitude = location.getLatitude();


				Log.i("精度=", "精度=" + longitude);
				Log.i("纬度=", "纬度=" + latitude);

				// Markers are redrawn only if the company list has already been stored; then the
				// map animates to the new fix.
				showOverlaysTask();
				moveToCenter();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

	private void showOverlaysTask() {

		// Only a missing marker drawable is caught; it is logged and the map keeps whatever was
		// cleared.
		try {

			if (mMapView != null && mMapView.getOverlays() != null) {
				// Clearing removes every overlay, including the location and route overlays,
				// before the marker overlay is added.
				mMapView.getOverlays().clear();
			}

			List<CompanyItem> tempContacts = ShopHomeActivity
					.getComItemList();
			// With no list yet, the method returns after clearing, leaving the map without
			// markers.
			if (tempContacts == null || tempContacts.size() == 0) {
				return;
			}
			// comItemList becomes the same list MyOverlay is built from, so the popup click's num
			// picks the tapped company.
			comItemList = tempContacts;
			Drawable mark = getResources().getDrawable(ResourceUtil.getDrawableId(context, "icon_gcoding"));
			mMapView.getOverlays().add(new MyOverlay(mark, tempContacts));
			mMapView.refresh();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			Log.e("CompanyMapActivity", e.getLocalizedMessage());
		}
	}

	class MyOverlay extends ItemizedOverlay<OverlayItem> {
		/**
		 * geoList and companyList are parallel: item i is built from company i, so a tap index
		 * maps directly to companyList.
		 */
		private List<OverlayItem> geoList = new ArrayList<OverlayItem>();
		private List<CompanyItem> companyList = new ArrayList<CompanyItem>();

		public MyOverlay(Drawable mark, List<CompanyItem> contacts) {
			super(mark);
			companyList = contacts;
			for (CompanyItem company : contacts) {

				double gps[] = new double[2];
				gps[0] = Double.valueOf(company.getLatitude());
				gps[1] = Double.valueOf(company.getLongitude());
				GeoPoint pt = new GeoPoint((int) (gps[0] * 1e6),(int) (gps[1] * 1e6));
				geoList.add(new OverlayItem(pt, company.getName(), company.getAddress()));
			}
			// populate is called once both lists are filled, because it reads size and createItem.
			this.populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return geoList.get(i);
		}

		@Override
		public int size() {
			return geoList.size();
		}

		@SuppressLint("ResourceAsColor")
		@Override
		protected boolean onTap(final int index) {
			// Hides any popup already open before a new one is shown.
			pop.hidePop();
			View view = LayoutInflater.from(CompanyMapActivity.this).inflate(
				ResourceUtil.getLayoutId(context, "popup_view"), null);
			
			TextView name = (TextView) view.findViewById(ResourceUtil.getId(context, "name"));
			name.setTextColor(getResources().getColor(ResourceUtil.getColorId(context, "gray_666666")));
	        TextView content = (TextView) view.findViewById(ResourceUtil.getId(context, "content"));	        
	        content.setTextColor(getResources().getColor(ResourceUtil.getColorId(context, "gray_666666")));
	        CompanyItem com = companyList.get(index);
			name.setText(com.getName());
			// The popup text has two lines: the phone label with the number, then the address
			// label with the address.
			content.setText(getString(ResourceUtil.getStringId(context, "mobilephone"))+com.getTel()+"\n" + getString(ResourceUtil.getStringId(context, "address"))+com.getAddress());
			
			double gps[] = new double[2];
			gps[0] = Double.valueOf(companyList.get(index).getLatitude());
			gps[1] = Double.valueOf(companyList.get(index).getLongitude());
			GeoPoint point = new GeoPoint((int) (gps[0] * 1e6),(int) (gps[1] * 1e6));
			// The inflated view is turned into a bitmap and shown at the company's point with an
			// offset of 25.
			pop.showPopup(CompanyMapActivity.getBitmapFromView(view), point,25);	
			num=index;
			mMapController.setCenter(point);
					
			return true;
		}

		@SuppressWarnings("deprecation")
		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			if(pop != null){
				pop.hidePop();
			}
			return false;
		}

	}



	/**
	 * Passed to BMapManager.init: shows a weak-network toast on network errors and a key-error
	 * toast when permission code 300 is reported.
	 */
	public class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {

			Log.d("MyGeneralListener",
					"onGetNetworkState error is " + iError);
			Toast.makeText(CompanyMapActivity.this,
					getString(ResourceUtil.getStringId(context, "weak_net")),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onGetPermissionState(int iError) {
			Log.d("MyGeneralListener",
					"onGetPermissionState error is " + iError);

			// 300: key 校验失败
			if (iError == 300) {

				Toast.makeText(CompanyMapActivity.this, "baiduMap Key error！",
						Toast.LENGTH_LONG).show();

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		context = CompanyMapActivity.this;
		
		BaseApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 将应用程序设置成无标题栏模式

		mMapManager = BaseApplication.getInstance().getAppMap();
		// The map manager is shared through BaseApplication; only the first map screen creates and
		// initialises it, before setContentView inflates the layout that holds the MapView.
		if (null == mMapManager) {
			String mapKey = getString(ResourceUtil.getStringId(context,	"map_key"));

			mMapManager = new BMapManager(getApplicationContext());
			mMapManager.init(mapKey, new MyGeneralListener());
			
			BaseApplication.getInstance().setAppMap(mMapManager);
		}
		
		setContentView(ResourceUtil
				.getLayoutId(context, "activity_daohang"));
		BaseApplication.getInstance().setmContext(CompanyMapActivity.this);
		
		initViews();


	}

	@Override
	public void onClick(View v) { }

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		// Stopping the client ends fix callbacks while the activity is not in the foreground.
		mLocClient.stop();

	}

	@Override
	protected void onResume() {

		super.onResume();

		// After the overlays are removed, the restarted location client's next fix redraws the
		// markers.
		mMapView.getOverlays().remove(routeOverlay); 
		mMapView.getOverlays().remove(myOverlay);
		
		mMapView.onResume();

		setLocationOption();
		mLocClient.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the popup and location client are rebuilt each time the activity
		// becomes visible.
		initMapView();
		initLocation();
		
		mSearch = new MKSearch();
		// MKSearch uses the shared manager. Only driving route and POI results are acted on.
		mSearch.init(mMapManager, new MKSearchListener() {

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) { }

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) { }

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
				Log.e("ierroi=", error + "_");
				if (res != null) {

					mMapView.getOverlays().remove(routeOverlay);
					routeOverlay = new RouteOverlay(CompanyMapActivity.this, mMapView);
					// 此处仅展示一个方案作为示例
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					mMapView.getOverlays().add(routeOverlay);
					mMapView.refresh();
				}
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) { }

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {

				// 错误号可参考MKEvent中的定义，100 为未找到结果
				if (error == 100) {
					Toast.makeText(CompanyMapActivity.this,
							getString(ResourceUtil.getStringId(
									CompanyMapActivity.this.context,
									"hotel_search_null")), Toast.LENGTH_SHORT)
							.show();
				} else if (error != 0 || res == null) {
					Toast.makeText(CompanyMapActivity.this,
							getString(ResourceUtil.getStringId(
									CompanyMapActivity.this.context,
									"hotel_search_err")), Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {

			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {

			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {

			}
		});

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view saves its own state into the same bundle, and onRestoreInstanceState gives
		// it back.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
			// Destroys the map view and stops location updates when the activity ends.
			mMapView.destroy();
		mLocClient.stop();
	}
}

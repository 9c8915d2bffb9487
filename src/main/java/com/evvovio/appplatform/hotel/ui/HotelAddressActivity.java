/*
 * Lets the user pick a hotel city, either from a list fetched from the server or from the device's
 * current location, and hands the choice back to the calling activity through setResult with
 * result code 0x3EA. onCreate gets the shared BMapManager or creates one, then builds the views in
 * init, which also sends the city-list POST. It then starts the map manager and begins periodic
 * location updates. Location fixes fill the my_place text, falling back to a reverse-geocode
 * search when a fix carries no city; locatonCity and cityName are written by those callbacks and
 * read when my_place is tapped. onResponse fills the list, and tapping a row returns that row's id
 * and name.
 */
package com.evvovio.appplatform.hotel.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.MyListView;
import com.evvovio.appplatform.hotel.bean.HotelAddressBean;
import com.evvovio.appplatform.hotel.bean.HotelAddressResult;
import com.evvovio.appplatform.hotel.ui.adapter.AddressAdapter;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 选择城市
 */

public class HotelAddressActivity extends BaseActivity implements
		Response.Listener<Object>, Response.ErrorListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private MyListView listView;
	private AddressAdapter adapter;
	private VolleyHttpClient volleyHttpClient;
	private ThemeStyle themeStyle;
	private Button mBack;
	private TextView mTitleText, myPlace;
	private RelativeLayout mTopLayout;
	/**
	 * Replaced wholesale by onResponse; onItemClick indexes it by list position, so it must stay
	 * the same list the adapter was built from.
	 */
	private List<HotelAddressBean> cityList = new ArrayList<HotelAddressBean>();
	private HotelAddressBean cityBean;
	private MKSearch mSearch;
	private Context context;
	/**
	 * Stays empty until a location or reverse-geocode callback sets it; onClick treats empty as
	 * "no location yet" and ignores taps on my_place.
	 */
	private String locatonCity = "";
	/** 定位 */
	private LocationClient locationClient;
	private BDLocationListener locationlistener;
	private BMapManager mMapManager;
	/**
	 * Text returned under the "address" extra: the bare city name from a direct fix, or the full
	 * address string from reverse geocoding.
	 */
	private String cityName = "";

	/**
	 * Receives BMapManager status callbacks when this activity has to create its own manager.
	 * Network errors always toast the weak_net string, while permission errors toast only for code
	 * 300 and are otherwise just logged.
	 */
	public class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			Log.d("MyGeneralListener", "onGetNetworkState error is " + iError);
			Toast.makeText(HotelAddressActivity.this,
					ResourceUtil.getStringId(context, "weak_net"),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onGetPermissionState(int iError) {
			Log.d("MyGeneralListener", "onGetPermissionState error is "
					+ iError);
			if (iError == 300) {
				// 授权Key错误：
				Toast.makeText(HotelAddressActivity.this, "baiduMap Key error\uff01",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Configures and starts a LocationClient with GPS on, bd09ll coordinates and a 10-second scan
	 * span, so onReceiveLocation keeps firing until onDestroy stops the client. It must run after
	 * init because the listener writes into myPlace.
	 */
	private void initSearch() {
		locationClient = new LocationClient(this);
		locationlistener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {

					// A fix that already names the city is used directly and skips the search;
					// only fixes without a city fall through to reverse geocoding.
					if (location.getCity() != null) {
						locatonCity = location.getCity();
						cityName = locatonCity;
						myPlace.setText(locatonCity);
						return;
					}
					initSearch1();

					// GeoPoint takes integer microdegrees: a latitude of 39.915 becomes 39915000,
					// and the int cast truncates any further decimals.
					mSearch.reverseGeocode(new GeoPoint((int) (location
							.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6)));
				}
			}
			@Override
			public void onReceivePoi(BDLocation location) {
			}
		};
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(2);
		option.setProdName("LocationDemo"); // 设置产品线名称
		option.setScanSpan(10 * 1000);// 10秒
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationlistener);
		locationClient.start();
		// requestLocation asks for an immediate fix instead of waiting for the first scan
		// interval, and it is only issued once start() reports the client as running.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		} else
			Log.d("LocSDK_2.0_Demo1", "locClient is null or not started");
	}

	/**
	 * Creates an MKSearch bound to mMapManager whose only non-empty callback is onGetAddrResult;
	 * the route, bus, POI and suggestion callbacks are all no-ops.
	 */
	private void initSearch1() {
		mSearch = new MKSearch();
		mSearch.init(mMapManager, new MKSearchListener() {
			@Override
			public void onGetAddrResult(MKAddrInfo info, int error) {
				if (info.type == 1) {
					// 反地理编码：通过坐标点检索详细地址及周边poi

					locatonCity = info.addressComponents.city;
					// locatonCity keeps just the city for onClick's empty check, while cityName
					// and the on-screen text get the full address string.
					cityName = info.strAddr;
					myPlace.setText(cityName);
				}
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int error) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult result,
					int error) {
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult result, int type, int error) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult result, int error) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult result,
					int error) {
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult result,
					int error) {
			}
		});
	}

	

	/**
	 * @Description 获取全部城市列表
	 */
	@SuppressWarnings("unchecked")
	public void getCityArray() {
		// The progress dialog opened here is closed by whichever of onResponse or onErrorResponse
		// runs.
		showProgress();

		Map<String, String> params = new HashMap<String, String>();
		String url = Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=cities");
		// The token from the application singleton goes with the request; the reply is parsed into
		// HotelAddressResult and delivered to this activity's onResponse or onErrorResponse.
		params.put("token", BaseApplication.getInstance().getmToken());
		volleyHttpClient.post(url, HotelAddressResult.class, null, params,
				this, null, this, false);
	}

	/**
	 * @Description 相关参数的初始化
	 */
	public void init() {
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		themeStyle = BaseApplication.getInstance().getThemeStyle();

		mTopLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context,
				"common_title_layout"));
		mTitleText = (TextView) findViewById(ResourceUtil.getId(context,
				"tv_title"));
		mBack = (Button) findViewById(ResourceUtil.getId(context,
				"btn_title_left"));
		myPlace = (TextView) findViewById(ResourceUtil.getId(context,
				"my_place"));
		listView = (MyListView) findViewById(ResourceUtil.getId(context,
				"list"));

		mTitleText.setText(ResourceUtil.getStringId(context, "choose_city"));
		// Theme colours are optional: a missing theme or an empty colour string leaves the
		// layout's default colours in place.
		if (themeStyle != null
				&& !TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
			mTopLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle
					.getTitlebgcolor()));
		}
		if (themeStyle != null
				&& !TextUtils.isEmpty(themeStyle.getTitlefontcolor())) {
			mTitleText.setTextColor(Utils.getSimpleColor(themeStyle
					.getTitlefontcolor()));
		}
		
		mBack.setVisibility(View.VISIBLE);
		mTitleText.setVisibility(View.VISIBLE);

		// The request is sent before the click listeners are attached; its result arrives later
		// through onResponse.
		getCityArray();

		mBack.setOnClickListener(this);
		myPlace.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// View ids are resolved by name at runtime through ResourceUtil, so each id is compared
		// against a fresh lookup instead of a switch on constants.
		if (v.getId() == ResourceUtil.getId(context, "btn_title_left")) {
			this.finish();
		} else if (v.getId() == ResourceUtil.getId(context, "my_place")) {
			// Until a location callback has filled locatonCity the tap does nothing and the
			// activity stays open.
			if (locatonCity.isEmpty()) {
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("address", cityName);
			// This is the same result code as onItemClick uses; the caller tells the two cases
			// apart by the extras, "address" here versus "city" and "citych".
			setResult(0x3EA, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = HotelAddressActivity.this;
		// Reuses the application-wide map manager when one exists; a new one is created and
		// initialised with the map_key string only when that is null.
		mMapManager = BaseApplication.getInstance().getAppMap();

		if (mMapManager == null) {
			String mapKey = getString(ResourceUtil.getStringId(this, "map_key"));
			mMapManager = new BMapManager(getApplicationContext());
			mMapManager.init(mapKey, new MyGeneralListener());
		}

		setContentView(ResourceUtil.getLayoutId(this, "activity_hotel_address"));

		init();
		// Started after init so the views exist, and before initSearch so reverse-geocode searches
		// have a running manager.
		mMapManager.start();
		initSearch();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the periodic location updates and the map manager, including a manager obtained
		// from the application.
		locationClient.stop();
		mMapManager.stop();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		// Utils.error turns the Volley status and message into the text shown to the user.
		showToast(Utils.error(error.mStatus, this, error.message));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes cityList directly, which matches the adapter because both were set from
		// the same list in onResponse.
		cityBean = cityList.get(position);
		Intent intent = new Intent();
		intent.putExtra("city", cityBean.getId());
		intent.putExtra("citych", cityBean.getCityname());
		setResult(0x3EA, intent);
		finish();
	}

	@Override
	public void onResponse(Object response) {
		cancelProgress();
		// Replaces cityList with the server's list and builds a fresh adapter on it.
		cityList = ((HotelAddressResult) response).getList();
		adapter = new AddressAdapter(this, cityList);
		listView.setAdapter(adapter);
		cancelProgress();
	}
}

/*
 * Shows, on a Baidu map, a driving route from the device's current location to a destination
 * passed as "lat" and "log" double extras on the launching intent. onCreate reuses the
 * application-wide BMapManager, creating and storing one if none exists, then styles the title bar
 * and wires up a location listener and an MKSearch. onResume starts location through setLocation.
 * Each location fix then starts a drivingSearch, whose callback draws the first route as an
 * overlay. onPause unregisters the listener and stops the client, so the route is searched again
 * each time the screen resumes.
 */
package com.evvovio.appplatform.common.map;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

public class CommonMapNavigationActivity extends Activity {
	
	private MapView mapView;
	private Button back;
	private TextView title;
	private BDLocationListener locationlistener;
	private LocationClient locClient;
	private MKSearch searchModel;
	private BMapManager mMapManager;
	/**
	 * Destination coordinates in degrees, re-read from the intent on every fix; a missing extra
	 * becomes 0.
	 */
	private double companyLat;
	private double companyLog;
	private RelativeLayout mTopLayout;
	private ThemeStyle themeStyle;
	
	/**
	 * Requests coordinates in bd09ll form with network-first priority, then registers the listener
	 * and starts the client. It depends on locClient and locationlistener from onCreate, and
	 * onPause undoes the registration, so each resume registers the listener once.
	 */
	private void setLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setPriority(LocationClientOption.NetWorkFirst);
		option.setProdName("GlobalInterCloud");
		locClient.setLocOption(option);
		locClient.registerLocationListener(this.locationlistener);
		locClient.start();
		// A location request is sent only once the client reports it has started; otherwise just a
		// debug line is logged.
		if (locClient != null && locClient.isStarted()) {
			locClient.requestLocation();
		} else {
			Log.d("LocSDK_2.0_Demo1", "locClient is null or not started");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The map engine is shared through the application, so only the first screen to find none
		// initialises it with the key from resources; MyGeneralListener receives its network and
		// permission callbacks.
		mMapManager = BaseApplication.getInstance().getAppMap();
		if (null == mMapManager) {
			String MAP_KEY = getString(R.string.map_key);
			mMapManager = new BMapManager(getApplicationContext());
			mMapManager.init(MAP_KEY, new MyGeneralListener());
			BaseApplication.getInstance().setAppMap(mMapManager);
		}
		setContentView(R.layout.activity_daohang);
		// Records this activity as the application's current context.
		BaseApplication.getInstance().setmContext(this);
		back = (Button) findViewById(R.id.btn_title_left);
		title = (TextView) findViewById(R.id.tv_title);
		mTopLayout = (RelativeLayout) findViewById(R.id.common_title_layout);
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.navigation);
		themeStyle = BaseApplication.getInstance().getThemeStyle();
		// Each theme colour is applied only when a theme exists and that colour string is
		// non-empty; otherwise the layout's own colours remain.
		if (null != themeStyle && !TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
			mTopLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor()));
		}
		if (null != themeStyle && !TextUtils.isEmpty(themeStyle.getTitlefontcolor())) {
			title.setTextColor(Utils.getSimpleColor(themeStyle.getTitlefontcolor()));
		}
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMapNavigationActivity.this.finish();
			}
		});
		mapView = (MapView) findViewById(R.id.bmapsView);
		mapView.setLongClickable(true);
		mapView.setBuiltInZoomControls(true);
		// Initial map zoom level is 10.
		mapView.getController().setZoom(10);
		// Created here rather than in setLocation so onPause and later resumes reuse the same
		// client.
		locClient = new LocationClient(getApplicationContext());
		locationlistener = new BDLocationListener() {
			@Override
			public void onReceivePoi(BDLocation bdLocation) {
			}

			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				if (bdLocation != null) {
					final double getLat = bdLocation.getLatitude();
					final double getLog = bdLocation.getLongitude();
					// If either extra is missing the destination falls back to 0, so both missing
					// gives the point at 0,0.
					companyLat = getIntent().getDoubleExtra("lat", 0);
					companyLog = getIntent().getDoubleExtra("log", 0);
					MKPlanNode start = new MKPlanNode();
					// GeoPoint takes integer microdegrees: a latitude of 39.915 becomes 39915000.
					// The cast truncates any finer fraction.
					start.pt = new GeoPoint((int) (getLat * 1e6),
							(int) (getLog * 1e6));
					MKPlanNode end = new MKPlanNode();
					end.pt = new GeoPoint((int) (companyLat * 1e6),
							(int) (companyLog * 1e6));
					// The same string resource is passed as the city for both the start and the
					// end node.
					searchModel.drivingSearch(
							getString(R.string.chinese), start, 
							getString(R.string.chinese), end);
				}
			}
		};
		// Assigned after the listener is built, but before any fix can arrive, since location
		// updates only start in onResume.
		searchModel = new MKSearch();
		searchModel.setDrivingPolicy(1);
		searchModel.init(mMapManager, new MKSearchListener() {
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult result,
					int error) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult result, int error) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult result, int type, int error) {
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
				// On a non-zero error or a null result a toast is shown and the map keeps whatever
				// route it already showed.
				if (error != 0 || res == null) {
					Toast.makeText(CommonMapNavigationActivity.this,
							getResources().getString(R.string.net_dataisnull),
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					RouteOverlay routeOverlay = new RouteOverlay(
							CommonMapNavigationActivity.this, mapView);
					// Only the first route of the first plan is drawn; any alternatives are
					// ignored.
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					// Drawing is skipped once the activity is finishing, because the map view is
					// about to be destroyed.
					if (!CommonMapNavigationActivity.this.isFinishing()) {
						// Existing overlays are cleared so a later fix replaces the route instead
						// of stacking another one on top.
						mapView.getOverlays().clear();
						mapView.getOverlays()
								.add(routeOverlay);
						mapView.refresh();
						mapView.getController().animateTo(res.getStart().pt);
					}
				}
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int error) {
			}

			@Override
			public void onGetAddrResult(MKAddrInfo result, int error) {
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult result,
					int error) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The map view is released before the superclass teardown.
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Stopping here means no fixes, and so no new route searches, arrive while the screen is
		// paused.
		locClient.unRegisterLocationListener(this.locationlistener);
		locClient.stop();
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		this.setLocation();
		mapView.onResume();
		super.onResume();
	}

	/**
	 * Only shows toasts and logs; it does not retry or change the map state.
	 */
	public class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			Log.d("MyGeneralListener", "onGetNetworkState error is " + iError);
			// Every network-state callback shows the weak-network toast, whatever the error code.
			Toast.makeText(CommonMapNavigationActivity.this, R.string.weak_net, Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onGetPermissionState(int iError) {
			Log.d("MyGeneralListener", "onGetPermissionState error is " + iError);
			// Only permission code 300 produces a user-visible message; other codes are just
			// logged.
			if (iError == 300) {
				Toast.makeText(CommonMapNavigationActivity.this, "baiduMap Key error！",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}

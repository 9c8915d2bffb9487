/*
 * Plans and draws a driving route from the device's current position to the stored car story's
 * address with the Baidu map, location and search SDKs. onCreate reuses or creates the
 * application-wide BMapManager, builds the title bar and map, and wires up a location listener and
 * an MKSearch whose callback draws the result. onResume starts location through setLocation; each
 * fix triggers a driving search, and each successful search replaces the map's overlays with a
 * route. onPause detaches the location client.
 */
package com.evvovio.appplatform.car.ui;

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

/**
 * Description:地图界面 
 */
public class MapNavigationActivity extends Activity {

	private MapView mapView;

	private Button back;

	private TextView title;

	/**
	 * Created in onCreate, before onResume registers any location listener, so the location
	 * callback can always start a search with it.
	 */
	private MKSearch searchModel;

	private BMapManager mMapManager;

	private LocationClient locClient;

    private RelativeLayout mTopLayout;
    
    private ThemeStyle themeStyle;
	
	private BDLocationListener locationlistener;

	/**
	 * Runs on every resume: it configures the client, registers the listener, starts the client
	 * and then asks for a fix. onPause undoes the registration and the start, so each resume
	 * registers the listener once after the previous pause removed it.
	 */
	private void setLocation() {
		LocationClientOption listene = new LocationClientOption();
		listene.setCoorType("bd09ll");
		listene.setPriority(2);
		listene.setProdName("GlobalInterCloud");
		locClient.setLocOption(listene);
		locClient.registerLocationListener(locationlistener);
		locClient.start();
		// requestLocation is issued only once the client reports it has started; otherwise the
		// failure is just logged.
		if (locClient != null && locClient.isStarted()) {
			locClient.requestLocation();
		} else
			Log.d("LocSDK_2.0_Demo1", "locClient is null or not started");
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, which follows
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mMapManager = BaseApplication.getInstance().getAppMap();
		// The map manager lives in BaseApplication, so it is initialised with the resource key
		// only on the first visit and shared on later ones; MKSearch.init below depends on it.
		if (mMapManager == null) {
		String mapKey = getString(R.string.map_key);
		mMapManager = new BMapManager(getApplicationContext());
		mMapManager.init(mapKey, new MyGeneralListener());
			
		    BaseApplication.getInstance().setAppMap(mMapManager);
		}

		setContentView(R.layout.activity_daohang);
		BaseApplication.getInstance().setmContext(this);
		back = (Button) findViewById(R.id.btn_title_left);
		title = (TextView) findViewById(R.id.tv_title);
		mapView = (MapView) findViewById(R.id.bmapsView);
		mTopLayout = (RelativeLayout)findViewById(R.id.common_title_layout);
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.navigation);
		themeStyle = BaseApplication.getInstance().getThemeStyle();
		// Theme colours apply only when a theme exists and the colour string is non-empty;
		// otherwise the layout's own colours stay.
		if(themeStyle !=null && !TextUtils.isEmpty(themeStyle.getTitlebgcolor())){
			mTopLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor()));
		}
		if(themeStyle !=null && !TextUtils.isEmpty(themeStyle.getTitlefontcolor())){
			title.setTextColor(Utils.getSimpleColor(themeStyle.getTitlefontcolor()));
		}
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mapView.setLongClickable(true);
		mapView.setBuiltInZoomControls(true);
		mapView.getController().setZoom(10);
		locClient = new LocationClient(this.getApplicationContext());
		locationlistener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A fix that arrives while no story is stored is ignored, so no search starts.
				if (location != null && BaseApplication.getInstance().getCarStory() != null) {
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					MKPlanNode start = new MKPlanNode();
					// GeoPoint takes microdegrees as ints: a latitude of 39.915 becomes 39915000,
					// and the cast truncates any fraction beyond six decimal places.
					start.pt = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
					MKPlanNode end = new MKPlanNode();
					// The end node carries only a name, the store address; no point is set for it.
					end.name = BaseApplication.getInstance()
							.getCarStory().getStoryAddr();
					// Every location fix starts a new driving search, so repeated fixes redraw the
					// route each time.
					searchModel.drivingSearch("", start, "", end);
			      }
			}
			@Override
			public void onReceivePoi(BDLocation location) {
			}
		};

		searchModel = new MKSearch();
		searchModel.setDrivingPolicy(1);
		searchModel.init(mMapManager, new MKSearchListener() {
			@Override
			public void onGetAddrResult(MKAddrInfo info, int error) {

			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int error) {

			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
				// Any nonzero error code or a null result ends in a short toast instead of a drawn
				// route.
				if (error == 0 && res != null) {
					RouteOverlay routeOverlay = new RouteOverlay(
							MapNavigationActivity.this, mapView);
					// 此处仅展示一个方案作为示例
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					// The result arrives asynchronously, so the map is changed only while the
					// activity is not finishing.
					if (!MapNavigationActivity.this.isFinishing()) {
						// 清除其他图层
						mapView.getOverlays().clear();
						// 添加路线图层
						mapView.getOverlays().add(routeOverlay);
						// 执行刷新使生效
						mapView.refresh();
						// 移动到起点的位置(使用动画的方式移动)
						mapView.getController().animateTo(res.getStart().pt);
					}

				} else {
					Toast.makeText(
							MapNavigationActivity.this,
							MapNavigationActivity.this.getResources().getString(
									R.string.net_dataisnull), Toast.LENGTH_SHORT)
							.show();
				}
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

	@Override
	protected void onDestroy() {
		// Only the map view is destroyed here; the shared BMapManager stays in BaseApplication for
		// the next visit.
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// This pairs with setLocation in onResume, so the listener that starts searches is
		// detached while the screen is paused.
		locClient.unRegisterLocationListener(locationlistener);
		locClient.stop();
		mapView.onPause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		setLocation();
		mapView.onResume();
		super.onResume();
	}
	
	   /**
	    * Receives SDK-wide network and permission errors for the map manager it was passed to;
	    * both handlers log the code, and the network handler always shows a toast.
	    */
	   public class MyGeneralListener implements MKGeneralListener {
	        @Override
	        public void onGetNetworkState(int iError) {
	            Log.d("MyGeneralListener", "onGetNetworkState error is "+ iError);
	            Toast.makeText(MapNavigationActivity.this, R.string.weak_net,
	                    Toast.LENGTH_SHORT).show();
	        }

	        @Override
	        public void onGetPermissionState(int iError) {
	            Log.d("MyGeneralListener", "onGetPermissionState error is "+ iError);
	            // 300: map key permission denied
	            if (iError == 300) {
	                Toast.makeText(MapNavigationActivity.this, "baiduMap Key error！",
	                        Toast.LENGTH_LONG).show();
	            }
	        }
	    }

}

/*
 * Draws a driving route from the device's current position to a destination whose coordinates come
 * from the server. onCreate reuses or creates the application-wide map manager, loads the layout
 * and calls getMap. The HTTP reply arrives in onResponse, which stores mapInfo and calls showMap.
 * showMap builds the location client, its listener and the route search, then setLocation starts
 * positioning. Every non-null location fix starts a driving search, and a successful result
 * replaces the map's overlays with the route. The location client exists only after the first
 * successful reply, which is why onDestroy checks it for null.
 */
package com.evvovio.appplatform.news.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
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
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.news.bean.MapInfoResult;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class NewsMapNavigationActivity extends Activity implements Response.Listener<Object>, Response.ErrorListener {

    /**
     * Kept on BaseApplication, so once one instance of this activity has created it, later
     * instances reuse it instead of initialising a new one.
     */
    private BMapManager mMapManager = null;
    private MapView mapView;
    private MKSearch searchModel;
    /**
     * Null until showMap runs, that is, until the server has answered successfully.
     */
    private LocationClient locClient;
    private BDLocationListener locationlistener;
    /**
     * Written by onResponse and read inside the location callback to get the destination
     * coordinates.
     */
    private MapInfoResult mapInfo;
    
    
    
    /**
     * Expects locClient and locationlistener to be assigned already, as showMap does before
     * calling this; asks for bd09ll coordinates with network positioning preferred.
     */
    private void setLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setPriority(LocationClientOption.NetWorkFirst);// 设置定位优先级
        option.setProdName("GlobalInterCloud"); // 设置产品线名称
        locClient.setLocOption(option);
        locClient.registerLocationListener(locationlistener);
        locClient.start();
        // A location request is sent only when the client reports it has started.
        if (locClient != null && locClient.isStarted()) {
            locClient.requestLocation();
        } else {
            Log.d("LocSDK_2.0_Demo1", "locClient is null or not started");
        }
    }
    
    
    /**
     * 获取企业地图api
     */
    public void getMap() {
        final VolleyHttpClient httpClient = BaseApplication.getInstance()
                .getVolleyHttpClient();
        String url = Utils
                .createServerUrl("/index.php?g=Api&m=WapIndex&a=lbs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getInstance().getmToken());

        // This activity is passed as both the success and the error listener, so the parsed
        // MapInfoResult reaches onResponse and failures reach onErrorResponse.
        httpClient.get(url, MapInfoResult.class, this, null, this, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android accepts window features only before setContentView, so this call must stay ahead
        // of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The manager is ready before setContentView so that it exists when the layout's MapView
        // is inflated.
        mMapManager = BaseApplication.getInstance().getAppMap();
        if (mMapManager == null) {
            String key = getString(ResourceUtil.getStringId(this,
                    "map_key"));
            mMapManager = new BMapManager(getApplicationContext());
            mMapManager.init(key, new MyGeneralListener());
            BaseApplication.getInstance().setAppMap(mMapManager);
        }

        setContentView(ResourceUtil.getLayoutId(this,
                "activity_daohang"));
        BaseApplication.getInstance().setmContext(this);
        mapView = ((MapView) findViewById(ResourceUtil.getId(this, "bmapsView")));

        this.mapView.setLongClickable(true);
        this.mapView.setBuiltInZoomControls(true);

        this.mapView.getController().setZoom(10);
        // Starts the chain of server request, then location, then route search; nothing is drawn
        // until all three succeed.
        getMap();
    }

    @Override
    protected void onDestroy() {
        if (locClient != null) {
            locClient.unRegisterLocationListener(locationlistener);
            locClient.stop();
        }
        // Calls mapView.destroy() before super.onDestroy(), freeing the map view's resources while
        // the activity still exists.
        this.mapView.destroy();
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(
                NewsMapNavigationActivity.this,
                Utils.error(error.mStatus,
                        NewsMapNavigationActivity.this, error.message),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        this.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResponse(Object result) {
        // The listener is typed on Object, so the result is cast back to the class requested in
        // getMap.
        mapInfo = (MapInfoResult) result;
        showMap();
    }

    @Override
    protected void onResume() {
        this.mapView.onResume();
        super.onResume();
    }
    
    /**
     * 定位当前位置并搜索到企业地址的驾车路线
     */
    public void showMap() {
        locClient = new LocationClient(getApplicationContext());
        locationlistener = new BDLocationListener() {

            @Override
            public void onReceivePoi(BDLocation location) {
            }

            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {

                    double myLatitude = location.getLatitude();
                    double myLongitude = location.getLongitude();

                    MKPlanNode startNode = new MKPlanNode();

                    // GeoPoint takes microdegrees as ints, so each degree value is multiplied by
                    // 1E6 and truncated. For example, latitude 31.2345678 becomes 31234567.
                    startNode.pt = new GeoPoint((int) (myLatitude * 1E6),
                            (int) (myLongitude * 1E6));

                    MKPlanNode endNode = new MKPlanNode();
                    // The destination is scaled the same way from mapInfo's info. This needs
                    // onResponse to have stored a result with info present.
                    endNode.pt = new GeoPoint((int) (Double
                            .valueOf(mapInfo.getInfo().getLatitude()) * 1E6),
                            (int) (Double.valueOf(mapInfo.getInfo()
                                    .getLongitude()) * 1E6));

                    // No city names are given; the search relies on the two points alone. Its
                    // result arrives in onGetDrivingRouteResult below.
                    searchModel.drivingSearch("", startNode, "", endNode);

                }
            }
        };

        // Created before setLocation runs, so it is ready when the first location fix calls
        // drivingSearch.
        searchModel = new MKSearch();
        // 驾车策略
        searchModel.setDrivingPolicy(1);

        // Among these callbacks, only the driving route result is acted on; the others are empty.
        searchModel.init(mMapManager, new MKSearchListener() {

            @Override
            public void onGetWalkingRouteResult(MKWalkingRouteResult result,
                    int iError) {

            }

            @Override
            public void onGetTransitRouteResult(MKTransitRouteResult result,
                    int iError) {

            }

            @Override
            public void onGetSuggestionResult(MKSuggestionResult result,
                    int iError) {

            }

            @Override
            public void onGetPoiResult(MKPoiResult result, int type, int iError) {

            }

            @Override
            public void onGetPoiDetailSearchResult(int type, int iError) {

            }

            @Override
            public void onGetDrivingRouteResult(MKDrivingRouteResult result,
                    int iError) {
                // An error code of zero with a non-null result counts as success; any other case
                // falls through to the toast below.
                if (iError == 0 && result != null) {
                    // Only the first route of the first plan is drawn.
                    RouteOverlay routeOverlay = new RouteOverlay(NewsMapNavigationActivity.this, mapView);

                    // 此处仅展示一个方案作为示例
                    routeOverlay.setData(result.getPlan(0).getRoute(0));
                    // 判断显示过程中是否 Activity已经结束，如果已结束，则不显示地图
                    if (NewsMapNavigationActivity.this.isFinishing()) {
                        // Returning here leaves the map untouched once the activity is closing.
                        return;
                    }
                    // 清除其他图层
                    mapView.getOverlays().clear();
                    // 添加路线图层
                    mapView.getOverlays().add(routeOverlay);
                    // 执行刷新使生效
                    mapView.refresh();
                    // 移动地图到起点
                    mapView.getController().animateTo(result.getStart().pt);

                } else {
                    // Shows the net_dataisnull string when the search failed or returned no
                    // result.
                    Toast.makeText(
                            NewsMapNavigationActivity.this,
                            getResources().getString(
                                    ResourceUtil.getStringId(
                                            NewsMapNavigationActivity.this,
                                            "net_dataisnull")), Toast.LENGTH_SHORT)
                            .show();
                }

            }

            @Override
            public void onGetBusDetailResult(MKBusLineResult result, int iError) {

            }

            @Override
            public void onGetAddrResult(MKAddrInfo result, int iError) {

            }
        });

        // Runs last because the listener it registers uses searchModel, which must already be
        // initialised.
        setLocation();

    }
    
    /*** 定义一个通用的地图请求*/
    public class MyGeneralListener implements MKGeneralListener {
        /**
         * 网络连接无法使用
         */
        @Override
        public void onGetNetworkState(int error) {
            // Called by the map manager set up in onCreate and reports through a short toast.
            Log.d("MyGeneralListener", "onGetNetworkState error is " + error);
            // Passes the weak_net resource id to Toast.makeText, which resolves it to the string
            // itself.
            Toast.makeText(
                    NewsMapNavigationActivity.this,
                    ResourceUtil.getStringId(
                            NewsMapNavigationActivity.this,
                            "weak_net"), Toast.LENGTH_SHORT).show();
        }

        /**
         * 授权Key错误
         */
        @Override
        public void onGetPermissionState(int iError) {
            Log.d("MyGeneralListener", "onGetPermissionState error is "
                    + iError);
            // Only error code 300 shows a toast; every code is logged above.
            if (iError == 300) {
                Toast.makeText(NewsMapNavigationActivity.this, "baiduMap Key error！",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
    
    
    

}

/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.search.MKSearch), which no registry serves.
 * Answers on the main thread without asking any host: drivingSearch gives one route from the start node to the
 * end node (a node is found when it has a point or a name; a name is not geocoded, the node keeps it as given),
 * else error 100 and no result; reverseGeocode gives an address of the city in the system property
 * "dcxc.location.city" (default 北京市) at the point.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Locale;

public class MKSearch {

    private static final int ERROR_RESULT_NOT_FOUND = 100;
    private static final int REVERSE_GEOCODE = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;
    private int drivingPolicy;

    public void init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Stored only; in the SDK the policy chooses the route.
     */
    public void setDrivingPolicy(int policy) {
        this.drivingPolicy = policy;
    }

    /**
     * Cities are ignored here; the SDK resolves named nodes within them.
     */
    public void drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        final MKDrivingRouteResult result = found(start) && found(end) ? new MKDrivingRouteResult(start, end) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result, result != null ? 0 : ERROR_RESULT_NOT_FOUND);
                }
            }
        });
    }

    public void reverseGeocode(GeoPoint point) {
        final MKAddrInfo info = new MKAddrInfo();
        info.type = REVERSE_GEOCODE;
        info.addressComponents = new MKGeocoderAddressComponent();
        info.addressComponents.city = System.getProperty("dcxc.location.city", "北京市");
        info.strAddr = info.addressComponents.city + String.format(Locale.US, "(%.6f,%.6f)",
                point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetAddrResult(info, 0);
                }
            }
        });
    }

    private static boolean found(MKPlanNode node) {
        return node != null && (node.pt != null || (node.name != null && node.name.trim().length() > 0));
    }
}

/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), which no registry serves.
 * It asks no network or GPS: the position comes from the system property "dcxc.location" ("lat,lng" in degrees,
 * default 39.915,116.404) and the city from "dcxc.location.city" (default 北京市). start() and requestLocation()
 * report a fix to the registered listeners on the main thread, and again every scan span (>= 1000 ms) while started.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            fixNow();
        }
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fix now; the pending one (if any) is replaced, so one request gives one fix. */
    public void requestLocation() {
        if (started) {
            fixNow();
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private void fixNow() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    private BDLocation locate() {
        String[] latLng = System.getProperty("dcxc.location", "39.915,116.404").split(",");
        String city = "all".equals(option.addrType) ? System.getProperty("dcxc.location.city", "北京市") : null;
        return new BDLocation(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()), city);
    }
}

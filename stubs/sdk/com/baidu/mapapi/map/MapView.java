/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.map.MapView), which no registry serves.
 * The view draws no map (no tiles, no network). It keeps the centre and zoom its MapController sets, the overlays
 * and the popup shown, and turns a tap into the overlays' callbacks as the map would: the popup's click, else the
 * marker hit (ItemizedOverlay.onTap(index)), else ItemizedOverlay.onTap(point, mapView). Pixels map to degrees
 * linearly around the centre, 256 * 2^zoom pixels to 360 degrees.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

    private static final String KEY_LAT = "com.baidu.mapapi.map.MapView.latE6";
    private static final String KEY_LNG = "com.baidu.mapapi.map.MapView.lngE6";
    private static final String KEY_ZOOM = "com.baidu.mapapi.map.MapView.zoom";

    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final int touchSlop;
    private float downX;
    private float downY;

    GeoPoint center = new GeoPoint(0, 0);
    int zoom = 12;
    boolean clickEnabled = true;
    PopupOverlay popup;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MapController getController() {
        return controller;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    /** Pixels of the view and points, as the taps use them. */
    public Projection getProjection() {
        return new Projection() {
            @Override
            public Point toPixels(GeoPoint in, Point out) {
                float[] p = MapView.this.toPixels(in);
                Point point = out != null ? out : new Point();
                point.set(Math.round(p[0]), Math.round(p[1]));
                return point;
            }

            @Override
            public GeoPoint fromPixels(int x, int y) {
                return MapView.this.fromPixels(x, y);
            }
        };
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    /** No zoom buttons: the view draws nothing. */
    public void setBuiltInZoomControls(boolean on) {
    }

    public void refresh() {
        invalidate();
    }

    /**
     * Both empty here; the SDK's MapView pauses and resumes its map engine through these, from the
     * activity's onPause and onResume.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Only drops the overlays and popup here; the SDK's destroy also frees the map engine.
     */
    public void destroy() {
        overlays.clear();
        popup = null;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAT, center.getLatitudeE6());
        outState.putInt(KEY_LNG, center.getLongitudeE6());
        outState.putInt(KEY_ZOOM, zoom);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            center = new GeoPoint(savedInstanceState.getInt(KEY_LAT), savedInstanceState.getInt(KEY_LNG));
            zoom = savedInstanceState.getInt(KEY_ZOOM);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
            if (clickEnabled && Math.abs(event.getX() - downX) <= touchSlop
                    && Math.abs(event.getY() - downY) <= touchSlop) {
                tap(event.getX(), event.getY());
            }
            break;
        default:
            break;
        }
        return true;
    }

    private void tap(float x, float y) {
        if (popup != null && popup.tap(x, y)) {
            return;
        }
        GeoPoint point = fromPixels(x, y);
        List<Overlay> layers = new ArrayList<Overlay>(overlays);
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (layers.get(i).tap(this, x, y, point)) {
                return;
            }
        }
    }

    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    /** The view pixel {x, y} of a point. */
    float[] toPixels(GeoPoint point) {
        double dpp = degreesPerPixel();
        double x = getWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) / 1E6 / dpp;
        double y = getHeight() / 2.0 - (point.getLatitudeE6() - center.getLatitudeE6()) / 1E6 / dpp;
        return new float[] { (float) x, (float) y };
    }

    private GeoPoint fromPixels(float x, float y) {
        double dpp = degreesPerPixel();
        double lng = center.getLongitudeE6() / 1E6 + (x - getWidth() / 2.0) * dpp;
        double lat = center.getLatitudeE6() / 1E6 - (y - getHeight() / 2.0) * dpp;
        return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lng * 1E6));
    }
}

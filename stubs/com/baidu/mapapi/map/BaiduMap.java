// Stands in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap), which no registry here serves.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图控制器。The stand-in draws no tiles: it keeps the map status, the overlays and the
 * listeners, moves the center when the MapView is dragged, and reports every status change
 * through OnMapStatusChangeListener (start, change, finish).
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    /**
     * Baidu's default center (Tian'anmen, Beijing) and zoom, shown until the map is moved.
     */
    private static final LatLng DEFAULT_TARGET = new LatLng(39.914935, 116.403119);
    private static final float DEFAULT_ZOOM = 12f;

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(DEFAULT_TARGET, DEFAULT_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapTouchListener touchListener;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private float lastX;
    private float lastY;
    private boolean dragging;

    BaiduMap() {
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /**
     * 立即改变地图状态。
     */
    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    /**
     * 以动画方式改变地图状态：like the SDK's animation, the change is applied and reported after
     * the caller returns, on the main thread.
     */
    public void animateMapStatus(final MapStatusUpdate update) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
            }
        });
    }

    private void changeStatus(MapStatusUpdate update, int reason) {
        notifyStart(reason);
        mapStatus = update.applyTo(mapStatus);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(mapStatus);
        }
        notifyFinish();
    }

    private void notifyStart(int reason) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(mapStatus);
            statusChangeListener.onMapStatusChangeStart(mapStatus, reason);
        }
    }

    private void notifyFinish() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.touchListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        return overlay;
    }

    /**
     * 清除地图上所有覆盖物。
     */
    public void clear() {
        overlays.clear();
    }

    void bringToTop(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlays.add(overlay);
        }
    }

    /**
     * A drag moves the center the opposite way of the finger (256 px span the world at zoom 0),
     * then the touch listener gets the event; the finish is reported after a drag's last event.
     */
    void onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!dragging) {
                dragging = true;
                notifyStart(OnMapStatusChangeListener.REASON_GESTURE);
            }
            double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, mapStatus.zoom));
            LatLng target = mapStatus.target;
            double latitude = target.latitude + (event.getY() - lastY) * degreesPerPixel
                    * Math.cos(Math.toRadians(target.latitude));
            double longitude = target.longitude - (event.getX() - lastX) * degreesPerPixel;
            mapStatus = new MapStatus(new LatLng(latitude, longitude), mapStatus.zoom);
            lastX = event.getX();
            lastY = event.getY();
            if (statusChangeListener != null) {
                statusChangeListener.onMapStatusChange(mapStatus);
            }
        }
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            notifyFinish();
        }
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        overlays.clear();
        statusChangeListener = null;
        touchListener = null;
    }
}

// Stands in for the Baidu map SDK (com.baidu.mapapi.map.MapView), which no registry here serves.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 地图控件。A plain View that holds its BaiduMap and hands touches to it; it draws no map.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * 是否显示缩放按钮。The stand-in draws none either way.
     */
    public void showZoomControls(boolean show) {
        this.zoomControlsShown = show;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        return true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Drops the overlays, the listeners and any status change still waiting.
     */
    public void onDestroy() {
        map.destroy();
    }
}

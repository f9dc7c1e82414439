// Stands in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer), which no registry here serves.
package com.baidu.mapapi;

import android.content.Context;

/**
 * 地图SDK初始化。Keeps the application context that GeoCoder and SuggestionSearch hand to
 * android.location.Geocoder.
 */
public class SDKInitializer {
    private static Context context;

    private SDKInitializer() {
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Like the SDK, a search without initialize fails.
     */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("please call SDKInitializer.initialize(context) first");
        }
        return context;
    }
}

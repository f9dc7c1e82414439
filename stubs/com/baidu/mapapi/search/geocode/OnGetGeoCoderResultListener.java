// Stands in for the Baidu search SDK
// (com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener), which no registry here serves.
package com.baidu.mapapi.search.geocode;

/**
 * 地理编码结果回调，called on the main thread.
 */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}

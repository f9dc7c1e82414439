// Stands in for the Baidu search SDK (com.baidu.mapapi.search.geocode.GeoCoder), which no
// registry here serves.
package com.baidu.mapapi.search.geocode;

import android.location.Address;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.stub.Geocoding;

import java.util.ArrayList;
import java.util.List;

/**
 * 地理编码检索，answered by android.location.Geocoder. Results reach the listener on the main
 * thread; none arrive after destroy.
 */
public class GeoCoder {
    /**
     * How many nearby addresses the reverse search asks for, to list as POIs.
     */
    private static final int MAX_POI = 10;

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * 反地理编码：the first address found gives the result's address, every address found
     * becomes a POI. The result's location is the one asked about.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng location = option.location;
        Geocoding.fromLocation(SDKInitializer.getContext(), location.latitude, location.longitude, MAX_POI,
                new Geocoding.Callback() {
                    @Override
                    public void onResult(List<Address> addresses, String error) {
                        if (listener == null) {
                            return;
                        }
                        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                        result.location = location;
                        if (error != null) {
                            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                        } else if (addresses == null || addresses.isEmpty()) {
                            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                        } else {
                            result.address = Geocoding.describe(addresses.get(0));
                            result.poiList = new ArrayList<>();
                            for (Address address : addresses) {
                                result.poiList.add(toPoi(address, location));
                            }
                        }
                        listener.onGetReverseGeoCodeResult(result);
                    }
                });
        return true;
    }

    private static PoiInfo toPoi(Address address, LatLng asked) {
        PoiInfo poi = new PoiInfo();
        poi.address = Geocoding.describe(address);
        poi.name = address.getFeatureName() != null ? address.getFeatureName() : poi.address;
        poi.location = address.hasLatitude() && address.hasLongitude()
                ? new LatLng(address.getLatitude(), address.getLongitude()) : asked;
        return poi;
    }

    public void destroy() {
        listener = null;
    }
}

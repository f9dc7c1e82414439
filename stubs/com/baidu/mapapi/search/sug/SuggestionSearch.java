// Stands in for the Baidu search SDK (com.baidu.mapapi.search.sug.SuggestionSearch), which no
// registry here serves.
package com.baidu.mapapi.search.sug;

import android.location.Address;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.stub.Geocoding;

import java.util.ArrayList;
import java.util.List;

/**
 * 建议检索，answered by android.location.Geocoder's search by name. Results reach the listener
 * on the main thread; none arrive after destroy.
 */
public class SuggestionSearch {
    private static final int MAX_SUGGESTIONS = 10;

    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * Each address found becomes a suggestion: its place name (or whole address) as key, its
     * locality as city, its sub-locality as district, its coordinates as pt.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        Geocoding.fromLocationName(SDKInitializer.getContext(), option.keyword, MAX_SUGGESTIONS,
                new Geocoding.Callback() {
                    @Override
                    public void onResult(List<Address> addresses, String error) {
                        if (listener == null) {
                            return;
                        }
                        SuggestionResult result = new SuggestionResult();
                        if (error != null) {
                            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                        } else if (addresses == null || addresses.isEmpty()) {
                            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                        } else {
                            result.suggestions = new ArrayList<>();
                            for (Address address : addresses) {
                                result.suggestions.add(toSuggestion(address));
                            }
                        }
                        listener.onGetSuggestionResult(result);
                    }
                });
        return true;
    }

    private static SuggestionResult.SuggestionInfo toSuggestion(Address address) {
        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
        info.key = address.getFeatureName() != null ? address.getFeatureName() : Geocoding.describe(address);
        info.city = address.getLocality() != null ? address.getLocality() : "";
        info.district = address.getSubLocality() != null ? address.getSubLocality() : "";
        if (address.hasLatitude() && address.hasLongitude()) {
            info.pt = new LatLng(address.getLatitude(), address.getLongitude());
        }
        return info;
    }

    public void destroy() {
        listener = null;
    }
}

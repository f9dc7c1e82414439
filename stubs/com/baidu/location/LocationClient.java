// Stands in for the Baidu location SDK (com.baidu.location.LocationClient), which no registry here
// serves.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.stub.Geocoding;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端，reporting fixes from android.location.LocationManager: the last known location
 * first, then location updates. Results reach the listeners on the main thread while started.
 */
public class LocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.scanSpan < 1000) {
                // 单次定位：the first update is the only one
                locationManager.removeUpdates(this);
            }
            report(location, LocationManager.GPS_PROVIDER.equals(location.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * 开始定位。With no enabled provider or no location permission one TypeCriteriaException
     * result is reported, as the SDK does.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        List<String> providers = providers();
        if (providers.isEmpty()) {
            report(null, BDLocation.TypeCriteriaException);
            return;
        }
        try {
            Location last = null;
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                report(last, BDLocation.TypeCacheLocation);
                if (option.scanSpan < 1000) {
                    return;
                }
            }
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0,
                        updateListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            report(null, BDLocation.TypeCriteriaException);
        }
    }

    /**
     * ignoreKillProcess is never read; the SDK uses it to decide whether stop ends its location
     * service process, and this client starts no such process.
     */
    public void stop() {
        started = false;
        locationManager.removeUpdates(updateListener);
        handler.removeCallbacksAndMessages(null);
    }

    private List<String> providers() {
        List<String> enabled = locationManager.getProviders(true);
        List<String> providers = new ArrayList<>();
        if (option.openGps && option.locationMode != LocationClientOption.LocationMode.Battery_Saving
                && enabled.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (option.locationMode != LocationClientOption.LocationMode.Device_Sensors
                && enabled.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    /**
     * Builds the result and, when the option asks for it, looks up its address first.
     */
    private void report(Location location, int locType) {
        final BDLocation result = new BDLocation();
        result.locType = locType;
        if (location == null) {
            post(result);
            return;
        }
        // The SDK converts coordinates to the option's coorType (gcj02 unless set), but here
        // latitude and longitude are copied as LocationManager gives them, and coorType is never
        // read.
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        result.radius = location.getAccuracy();
        // Only isNeedAddress is read here; isNeedLocationDescribe is ignored, whereas the SDK then
        // also fills a location description.
        if (!option.isNeedAddress) {
            post(result);
            return;
        }
        Geocoding.fromLocation(context, result.latitude, result.longitude, 1, new Geocoding.Callback() {
            @Override
            public void onResult(List<android.location.Address> addresses, String error) {
                if (addresses != null && !addresses.isEmpty()) {
                    android.location.Address found = addresses.get(0);
                    result.addrStr = Geocoding.describe(found);
                    result.address = new Address(found.getAdminArea(), found.getLocality(), found.getSubLocality());
                }
                deliver(result);
            }
        });
    }

    private void post(final BDLocation result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(result);
            }
        });
    }

    private void deliver(BDLocation result) {
        if (!started) {
            return;
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(result);
        }
    }
}

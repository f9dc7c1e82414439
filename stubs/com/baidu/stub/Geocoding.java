// Not a Baidu SDK class: shared plumbing of the Baidu map / location / search stand-ins in this
// tree, which hand geocoding to android.location.Geocoder.
package com.baidu.stub;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * One Geocoder for the whole process (a test configures it through its shadow). Answers come on
 * the main thread, like the SDK's callbacks: from Android 13 through Geocoder's own listener,
 * before that from a blocking call on a worker thread.
 */
public final class Geocoding {

    public interface Callback {
        /**
         * @param addresses the answer, null when the geocoder failed
         * @param error     the geocoder's error message, null on success
         */
        void onResult(List<Address> addresses, String error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Geocoder geocoder;

    private Geocoding() {
    }

    public static synchronized Geocoder get(Context context) {
        if (geocoder == null) {
            geocoder = new Geocoder(context.getApplicationContext());
        }
        return geocoder;
    }

    public static void fromLocation(Context context, final double latitude, final double longitude,
                                    final int maxResults, final Callback callback) {
        final Geocoder coder = get(context);
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                coder.getFromLocation(latitude, longitude, maxResults, listener(callback));
            } catch (IllegalArgumentException e) {
                post(callback, null, e.getMessage());
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    post(callback, coder.getFromLocation(latitude, longitude, maxResults), null);
                } catch (IOException | IllegalArgumentException e) {
                    post(callback, null, e.getMessage());
                }
            }
        }, "Geocoding").start();
    }

    public static void fromLocationName(Context context, final String name, final int maxResults,
                                        final Callback callback) {
        final Geocoder coder = get(context);
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                coder.getFromLocationName(name, maxResults, listener(callback));
            } catch (IllegalArgumentException e) {
                post(callback, null, e.getMessage());
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    post(callback, coder.getFromLocationName(name, maxResults), null);
                } catch (IOException | IllegalArgumentException e) {
                    post(callback, null, e.getMessage());
                }
            }
        }, "Geocoding").start();
    }

    /**
     * The address as one line: the geocoder's first address line, or else its parts from
     * province down to the place name.
     */
    public static String describe(Address address) {
        String line = address.getAddressLine(0);
        if (line != null) {
            return line;
        }
        StringBuilder builder = new StringBuilder();
        String[] parts = {address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                address.getThoroughfare(), address.getFeatureName()};
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    private static Geocoder.GeocodeListener listener(final Callback callback) {
        return new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                post(callback, addresses, null);
            }

            @Override
            public void onError(String errorMessage) {
                post(callback, null, errorMessage == null ? "geocoder error" : errorMessage);
            }
        };
    }

    private static void post(final Callback callback, final List<Address> addresses, final String error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(addresses, error);
            }
        });
    }
}

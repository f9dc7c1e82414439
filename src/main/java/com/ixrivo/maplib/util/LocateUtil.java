/*
 * Wraps the Baidu location SDK and geocoder behind one process-wide instance, plus helpers for
 * "longitude,latitude" strings. startLocation replaces any running LocationClient with a new one
 * that reports fixes to the current LocationInterface. reverseGeoCode turns a coordinate into an
 * address on an Rx stream tied to a LifecycleOwner and hands successful results to the current
 * ReverseGeoCodeInterface. Both callbacks are single fields on the shared instance, so the latest
 * setter wins for every caller, and destroying any owner passed to reverseGeoCode clears the
 * reverse callback. The string helpers split and join coordinates without touching this state.
 */
package com.ixrivo.maplib.util;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 定位工具类
 */
public class LocateUtil {

    /**
     * Private, so the only instance is the one the enum holder below creates.
     */
    private LocateUtil() {
    }

    public static LocateUtil get() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * The JVM creates the enum constant once, on first use of get(), so every caller receives the
     * same LocateUtil and shares its callbacks and client.
     */
    private enum Singleton {
        INSTANCE;
        private LocateUtil util;

        Singleton() {
            this.util = new LocateUtil();
        }

        public LocateUtil getInstance() {
            return util;
        }
    }


    /**
     * Read when each fix arrives, not when the client starts, so a later setLocationCallback
     * redirects fixes from a client that is already running.
     */
    private LocationInterface locationCallback;
    private ReverseGeoCodeInterface reverseCallback;
    /**
     * Holds at most one client; startLocation unregisters and stops the old one before building
     * its replacement.
     */
    private LocationClient mLocationClient;
    private MyLocationListener myListener;

    public void setLocationCallback(LocationInterface locationCallback) {
        this.locationCallback = locationCallback;
    }

    /**
     * 开始定位
     *
     * @param context
     */
    public void startLocation(LocationInterface li, Context context) {
        // Each call builds a new LocationClient and listener; the one from the call before is
        // stopped first, so only one client runs.
        setLocationCallback(li);
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        //声明LocationClient类实例并配置定位参数
        LocationClientOption option = null;
        //声明定位回调监听器
        myListener = new MyLocationListener();
        mLocationClient = new LocationClient(context);
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        // Asks for bd09ll coordinates with address and location description and with GPS on; fixes
        // are delivered to MyLocationListener.
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setIsNeedLocationDescribe(true);//设置需要地址描述
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        //发起定位
        mLocationClient.start();
    }

    /**
     * An inner class rather than a static one, so it reads the enclosing singleton's
     * locationCallback at delivery time. The fields pulled out here are only logged; the whole
     * BDLocation is what gets passed on.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取纬度信息
            double latitude = location.getLatitude();
            //获取经度信息
            double longitude = location.getLongitude();

            //获取定位精度
            float radius = location.getRadius();
            //获取坐标类型
            String coorType = location.getCoorType();

            //获取错误返回码
            int errorCode = location.getLocType();

            String addrStr = location.getAddrStr();//获取详细地址信息
            Address address = location.getAddress();

            HLog.d("onReceiveLocation(:)-->>" + "latitude:" + latitude + "---longitude:" + longitude + "--radius:" + radius + "---addrStr:" + addrStr + "---errorCode:" + errorCode);
            HLog.d("onReceiveLocation(:)-->>" + " address:" + address.province + address.city + address.district);
            // With no callback set, the fix is only logged and then dropped.
            if (locationCallback != null) {
                locationCallback.onLocationResult(location);
            }
        }
    }

    public interface LocationInterface {
        void onLocationResult(BDLocation location);
    }

    public void setReverseCallback(ReverseGeoCodeInterface reverseCallback) {
        this.reverseCallback = reverseCallback;
    }

    public interface ReverseGeoCodeInterface {
        void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
    }

    /**
     * 根据经纬度反编译获取地址信息
     */
    public void reverseGeoCode(LifecycleOwner lifecycleOwner, String longitude, String latitude) {
        // Each call adds one more observer to the owner; on that owner's ON_DESTROY the observer
        // sets reverseCallback to null for all callers.
        lifecycleOwner.getLifecycle().addObserver(new MyLifecycleObserver() {
        });
        // Disposes the subscription at the owner's ON_DESTROY, so no result reaches onSuccess
        // after that point.
        AutoDisposeConverter<ReverseGeoCodeResult> as = AutoDispose
                .autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY));

        Observable.create(new ObservableOnSubscribe<ReverseGeoCodeResult>() {
            @Override
            public void subscribe(ObservableEmitter<ReverseGeoCodeResult> emitter) throws Exception {
                // The strings are parsed inside subscribe, so bad text such as "abc" fails the
                // stream instead of throwing to the caller of reverseGeoCode.
                double lon = Double.valueOf(longitude);
                double lat = Double.valueOf(latitude);
                GeoCoder geoCoder = GeoCoder.newInstance();
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                        // Each request gets its own GeoCoder, destroyed in its own result
                        // callback, so one coder serves exactly one query.
                        geoCoder.destroy();//拿到结果后销毁
                        emitter.onNext(result);
                    }
                });
                // LatLng takes latitude first, which is the reverse of this method's longitude,
                // latitude parameter order.
                LatLng latLng = new LatLng(lat, lon);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));

            }
        }).compose(RxScheduler.Obs_io_main())
                .as(as)
                .subscribe(new SuccessObserver<ReverseGeoCodeResult>() {
                    @Override
                    public void onSuccess(ReverseGeoCodeResult result) {
                        // Only results with NO_ERROR are forwarded; null or failed lookups are
                        // dropped without calling the callback.
                        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                            if (reverseCallback != null)
                                reverseCallback.onGetReverseGeoCodeResult(result);
                        }

                    }
                });

    }

    public class MyLifecycleObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            setReverseCallback(null);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
        }
    }

    /**
     * 经纬度拼接
     *
     * @param longitude
     * @param latitude
     */
    public String connectLonglat(String longitude, String latitude) {
        // Joins in longitude-first order: "116.4" and "39.9" give "116.4,39.9", the format the
        // getters below split.
        return longitude + "," + latitude;
    }

    /**
     * 经纬度拼接
     *
     * @param longitude
     * @param latitude
     */
    public String connectLonglat(double longitude, double latitude) {
        // Uses Java's double-to-text form: 116.4 and 39.9 give "116.4,39.9", while 0.0001 is
        // written as "1.0E-4", which still parses back.
        return longitude + "," + latitude;
    }


    /**
     * 获取经度
     *
     * @param address
     */
    public double getLongitude(String address) {
        // Takes the text before the first comma, so "116.4,39.9" gives 116.4; a null address or a
        // non-numeric part is caught and yields 0.
        double longitude = 0;
        try {
            longitude = Double.valueOf(address.split(",")[0]);
        } catch (Exception e) {
            HLog.d("parse address fail(:)-->>" + e.getMessage());
            longitude = 0;
        }
        return longitude;
    }

    /**
     * 获取经度
     *
     * @param address
     */
    public String getLongitudeString(String address) {
        // Same split as getLongitude but without parsing, so "116.4,39.9" gives "116.4". An
        // address with no comma comes back whole, and a null address gives "".
        String longitude = "";
        try {
            longitude = address.split(",")[0];
        } catch (Exception e) {
            HLog.d("parse address fail(:)-->>" + e.getMessage());
            longitude = "";
        }
        return longitude;
    }


    /**
     * 获取纬度
     *
     * @param address
     */
    public double getLatitude(String address) {
        // Takes the second field, so "116.4,39.9" gives 39.9. With no comma, index 1 is out of
        // range; that error, a null address and non-numeric text are all caught and yield 0.
        double latitude = 0;
        try {
            latitude = Double.valueOf(address.split(",")[1]);
        } catch (Exception e) {
            HLog.d("parse address fail(:)-->>" + e.getMessage());
            latitude = 0;
        }
        return latitude;
    }

    /**
     * 获取纬度
     *
     * @param address
     */
    public String getLatitudeString(String address) {
        // "116.4,39.9" gives "39.9"; text without a comma, or a null address, gives "" once the
        // exception is caught.
        String latitude = "";
        try {
            latitude = address.split(",")[1];
        } catch (Exception e) {
            HLog.d("parse address fail(:)-->>" + e.getMessage());
            latitude = "";
        }
        return latitude;
    }
}

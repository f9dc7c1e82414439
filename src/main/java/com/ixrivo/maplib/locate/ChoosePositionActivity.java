/*
 * Lets the user pick a point on a map and returns its coordinates, address text and ad code to the
 * calling activity. startForResult passes optional longitude/latitude strings, and initUI sets up
 * the map, the reverse geocoder and a location client that starts only once location permission is
 * granted. The first location fix centers the map on the passed point, or else on the device fix,
 * and reverse-geocodes it. GeoCodeListener then fills the list with the address and nearby POIs
 * and writes the address name. Later, the end of each map movement updates chooseLatLng, and
 * isNeedReverCodeWhenMapStatusChange decides whether that movement is reverse-geocoded again: user
 * drags and the back-to-origin button set it, while list taps and search picks clear it.
 */
package com.ixrivo.maplib.locate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.base.CommonBaseActivity;
import com.ixrivo.maplib.R;
import com.ixrivo.maplib.adapter.LocationAdapter;
import com.ixrivo.maplib.event.OnSearchLocateEvent;
import com.ixrivo.maplib.search.LocateSearchFragment;
import com.ixrivo.maplib.util.LocateUtil;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地址选择
 */

public class ChoosePositionActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener, BaiduMap.OnMapStatusChangeListener, View.OnClickListener {
    private static final String TAG = "locate";
    /**
     * Request code that onActivityResult matches before it reads a search suggestion from the
     * returned intent.
     */
    private static final int REQUEST_CODE = 291;
    /**
     * Intent extra keys written by startForResult and read back as strings in initUI.
     */
    private static final String KEY_LONGITUDE = "key_longitude";
    private static final String KEY_LATITUDE = "key_latitude";
    /**
     * The point returned on confirm. The first fix, the end of every map movement after that fix,
     * and search picks all overwrite it.
     */
    private LatLng chooseLatLng;//最终选择的地址的坐标点
    private EditText et_final_name;//地址名称
    private EditText etSearch;//搜索地址名字
    private TextView tv_send;
    private FrameLayout fl_search;//跳转搜索页面按钮
    private LocationClient mLocClient;//百度定位
    /**
     * Text that setFinalAddress writes into et_final_name, from a reverse-geocode address, a
     * tapped POI name or a search suggestion key.
     */
    private String mLocationValue;//完整地址信息
    /**
     * Ad code of the last successful reverse geocode, stored as a string. It stays null until one
     * succeeds and is returned as-is on confirm.
     */
    private String adCode;
    private ListView lv_location_position;//地址列表
    private LocationAdapter locatorAdapter;//地址列表适配器
    /**
     * Backing list shared with locatorAdapter; callers change it in place and then call
     * notifyDataSetChanged.
     */
    private List<PoiInfo> datas;//地址列表数据
    private ProgressBar pb_location_load_bar;//加载进度条
    private ImageView img_location_back_origin;//回到定位点
    private ImageView imgLocate;
    private FrameLayout fl_back;
    protected MapView bmapView;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor defaultIcon;
    /**
     * Starts as the initial map center and is replaced by each location fix; the back-to-origin
     * button pans here.
     */
    private LatLng mLocationLatLng;
    /**
     * True when the caller passed a nonzero coordinate pair, so the first fix centers on
     * chooseLatLng instead of on the device.
     */
    private boolean hasChooseValue;
    /**
     * While true, the back button closes the search fragment instead of finishing the activity.
     */
    private boolean isShowSearchFragment;
    private LocateSearchFragment locateSearchFragment;

    @Override
    protected void setStateBarColor() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    protected void initView() {
        initUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    /**
     * Coordinates travel as strings and are parsed in initUI; a missing or unparsable value falls
     * back to the map center.
     */
    public static void startForResult(Activity activity, String longitude, String latitude, int requestCode) {
        Intent intent = new Intent(activity, ChoosePositionActivity.class);
        intent.putExtra(KEY_LONGITUDE, longitude);
        intent.putExtra(KEY_LATITUDE, latitude);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Empty input only shows a toast. The first call creates the fragment and adds it under its
     * class name; later calls reuse it with the new input string.
     */
    private void showSearchFragment() {
        String inputString = etSearch.getText().toString();
        if (StringUtil.isEmpty(inputString)) {
            ToastUtils.show("请输入搜索地点");
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (locateSearchFragment == null) {
            locateSearchFragment = LocateSearchFragment.newInstance(inputString);
            transaction.add(R.id.locate_fragment_container, locateSearchFragment, locateSearchFragment.getClass().getName());
        } else {
            locateSearchFragment.setInputString(inputString);
        }
        transaction.show(locateSearchFragment);
        transaction.commit();
        isShowSearchFragment = true;
    }

    /**
     * The flag is cleared even when the fragment was never created, so the back button then
     * finishes the activity.
     */
    private void hideSearchFragment() {
        if (locateSearchFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(locateSearchFragment);
            transaction.commit();
        }
        isShowSearchFragment = false;
    }

    /**
     * The map, geocoder and listeners are all set up before requestLocationPermission can start
     * the client, because the first fix uses mBaiduMap and mSearch.
     */
    private void initUI() {
        lv_location_position = findViewById(R.id.lv_location_position);
        pb_location_load_bar = findViewById(R.id.pb_location_load_bar);
        img_location_back_origin = findViewById(R.id.img_location_back_origin);
        imgLocate = findViewById(R.id.img_location_point);
        fl_back = findViewById(R.id.fl_back);
        et_final_name = findViewById(R.id.et_final_name);
        fl_search = findViewById(R.id.fl_search);
        tv_send = findViewById(R.id.tv_send);
        bmapView = findViewById(R.id.bmapView);
        etSearch = findViewById(R.id.et_search);
        tv_send.setText("确定");
        defaultIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_locate);

        mBaiduMap = bmapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图
        //禁用自带的百度的缩放功能
        bmapView.setPadding(10, 0, 0, 10);
        bmapView.showZoomControls(false);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);// 设置地图缩放到 15
        mBaiduMap.setMapStatus(msu);
        //添加滑动手势监听
        mBaiduMap.setOnMapTouchListener(touchListener);
        // Read before any fix arrives; it is the default choice and the back-to-origin target
        // until the first fix replaces it.
        mLocationLatLng = mBaiduMap.getMapStatus().target;//记录当前定位的地图中心点
        //地址反解析
        mSearch = GeoCoder.newInstance();
        // The listener holds the activity only weakly; see GeoCodeListener.
        mSearch.setOnGetGeoCodeResultListener(new GeoCodeListener(this));
        mBaiduMap.setOnMapStatusChangeListener(this);

        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); //默认gcj02，这里设置返回的是百度坐标系
        // A 5000 ms span makes the client deliver fixes repeatedly, not once.
        option.setScanSpan(5000); //设置发起定位请求的时间间隔,单位ms
        mLocClient.setLocOption(option);

        String longitudeString = getIntent().getStringExtra(KEY_LONGITUDE);
        String latitudeString = getIntent().getStringExtra(KEY_LATITUDE);
        // Both default to 0.0. Double.parseDouble throws a NullPointerException on a missing
        // extra, and that is caught. If longitude parses but latitude fails, longitude keeps its
        // value, latitude stays 0, and the check below rejects the pair.
        double longitude = 0.0;
        double latitude = 0.0;
        try {
            longitude = Double.parseDouble(longitudeString);
            latitude = Double.parseDouble(latitudeString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBaiduMap.setMyLocationEnabled(true);
        //如果有传入点，则定位到传入点
        if (longitude != 0 && latitude != 0) {
            chooseLatLng = new LatLng(latitude, longitude);
            hasChooseValue = true;
        } else {
            chooseLatLng = mLocationLatLng;//默认选择为地图中心点
            hasChooseValue = false;
        }

        // The permission result arrives asynchronously, so the list setup below runs before the
        // client can start.
        requestLocationPermission();

        datas = new ArrayList<>();
        locatorAdapter = new LocationAdapter(this, datas);
        lv_location_position.setAdapter(locatorAdapter);
        lv_location_position.setOnItemClickListener(this);//item点击
        img_location_back_origin.setOnClickListener(this);
        fl_back.setOnClickListener(this);
        fl_search.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }

    /**
     * The client starts only when every requested permission is granted. A permanent denial opens
     * the app permission settings page.
     */
    private void requestLocationPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (mLocClient != null) {
                                mLocClient.start();
                            }
                        } else {
                            ToastUtils.show("获取权限失败");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予文件写入和摄像头权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(ChoosePositionActivity.this, permissions);
                        } else {
                            ToastUtils.show("获取权限失败");
                        }
                    }
                });
    }

    private void showNoPermissionDialog() {
        ToastUtils.show("无法为你进行位置选择!请去设置应用权限");
    }

    //隐藏键盘
    private void hideSoftKeyboard(Activity activity) {
        // Only a focused view carries the window token needed to close the keyboard; with none
        // focused, nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Receives suggestion picks from the search fragment. A null suggestion, which the back button
     * posts, only hides the fragment and the keyboard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnSearchLocateEvent event) {
        hideSearchFragment();
        hideSoftKeyboard(this);
        SuggestionResult.SuggestionInfo info = event.getSuggestionInfo();
        if (info != null) {
            img_location_back_origin.setImageResource(R.drawable.back_origin_normal);
            locatorAdapter.setSelectItemIndex(0);
            // Cleared so the animation below ends without a new reverse geocode; chooseLatLng is
            // set directly instead.
            isNeedReverCodeWhenMapStatusChange = false;
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.setAddress(info.city + info.district);
            poiInfo.setName(info.key);
            poiInfo.setLocation(info.pt);
            // The suggestion is put ahead of the existing rows, which stay in the list, and index
            // 0 is marked selected.
            datas.add(0, poiInfo);
            locatorAdapter.notifyDataSetChanged();
            mBaiduMap.clear();//清除以前定过位点的地图样式
            addMarker(info.pt);
            mLocationValue = info.key;
            setFinalAddress();
            chooseLatLng = info.pt;
            MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(info.pt);
            mBaiduMap.animateMapStatus(u2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        img_location_back_origin.setImageResource(R.drawable.back_origin_normal);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            locatorAdapter.setSelectItemIndex(0);
            // The suggestion comes under the extra key "LatLng" and is handled the same way as in
            // onThreadMain.
            SuggestionResult.SuggestionInfo info = data.getParcelableExtra("LatLng");
            isNeedReverCodeWhenMapStatusChange = false;
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.setAddress(info.city + info.district);
            poiInfo.setName(info.key);
            poiInfo.setLocation(info.pt);
            datas.add(0, poiInfo);
            locatorAdapter.notifyDataSetChanged();
            mBaiduMap.clear();//清除以前定过位点的地图样式
            addMarker(info.pt);
            mLocationValue = info.key;
            setFinalAddress();
            chooseLatLng = info.pt;
            MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(info.pt);
            mBaiduMap.animateMapStatus(u2);
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || bmapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            LatLng currentLatLng = new LatLng(latitude, longitude);
            mLocationLatLng = new LatLng(latitude, longitude);
            location.getCityCode();

            // Only the first fix moves the camera and searches. Later fixes, every 5000 ms, only
            // refresh the location dot and mLocationLatLng.
            if (isFirstLoc)//第一次获取定位坐标
            {
                isFirstLoc = false;
                // Saves the device fix even when a passed point is chosen, using LocateUtil's
                // combined longitude/latitude string.
                UserSp.putString("key_last_position", LocateUtil.get().connectLonglat(longitude, latitude));
                if (hasChooseValue) {
                    // isFirstLoc is already false, so the end of this animation still sets
                    // chooseLatLng to the map center. The cleared flag stops a second geocode on
                    // top of the direct call below.
                    isNeedReverCodeWhenMapStatusChange = false;
                    MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(chooseLatLng);
                    mBaiduMap.animateMapStatus(u1);
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(chooseLatLng));
                    Log.d(TAG, "onReceiveLocation(:)  choose--longitude:" + chooseLatLng.longitude + "---latitude:" + chooseLatLng.latitude);
                } else {
                    isNeedReverCodeWhenMapStatusChange = false;
                    MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(currentLatLng);
                    mBaiduMap.animateMapStatus(u1);
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
                    Log.d(TAG, "onReceiveLocation(:) currentLatLng:" + currentLatLng.longitude + "---latitude:" + currentLatLng.latitude);
                    // Only in this branch does the device fix become the choice; with
                    // hasChooseValue the passed point is kept.
                    chooseLatLng = currentLatLng;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Setting the flag makes the pan to the device location end in a reverse geocode of that
        // spot.
        if (id == R.id.img_location_back_origin) {//回到原来位置
            if (mLocationLatLng != null) {
                img_location_back_origin.setImageResource(R.drawable.back_origin_select);
                isNeedReverCodeWhenMapStatusChange = true;
                MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(mLocationLatLng);
                mBaiduMap.animateMapStatus(u1);
            }
        } else if (id == R.id.fl_back) {
            if (isShowSearchFragment) {
                // Posting a null event goes through onThreadMain, which hides the fragment.
                EventManager.post(new OnSearchLocateEvent(null));
            } else {
                finish();
            }
        } else if (id == R.id.fl_search) {
            showSearchFragment();
        } else if (id == R.id.tv_send) {//点击确定
            // Coordinates go back as strings, e.g. "39.9". With a null chooseLatLng the caller
            // still gets RESULT_OK, but with no extras. The address comes from the editable field,
            // so the user's edits are returned.
            Intent intent = new Intent();
            if (chooseLatLng != null) {
                intent.putExtra("latitude", "" + chooseLatLng.latitude);
                intent.putExtra("longitude", "" + chooseLatLng.longitude);
                intent.putExtra("address", et_final_name.getText().toString().trim());
                intent.putExtra("adCode", adCode);
                Log.d(TAG, "setResult(:)  choose--longitude:" + chooseLatLng.longitude
                        + "---latitude:" + chooseLatLng.latitude
                        + "--adCode--" + adCode);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the client stops, and bmapView is nulled so
        // onReceiveLocation ignores late fixes.
        mLocClient.unRegisterLocationListener(myLocationListener);
        myLocationListener = null;
        touchListener = null;
        mLocClient.stop();
        mSearch.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.setOnMapStatusChangeListener(null);
        bmapView.onDestroy();
        bmapView = null;
        super.onDestroy();
        Log.i(TAG, "onDestroy---");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView gets the activity's resume and pause calls, as the map SDK requires.
        bmapView.onResume();
        Log.i(TAG, "onResume---");
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
        Log.i(TAG, "onPause---");
    }

    private MyLocationListener myLocationListener = new MyLocationListener();
    private GeoCoder mSearch;//地理编码搜索
    /**
     * Gates both the first-fix branch in onReceiveLocation and all handling in
     * onMapStatusChangeFinish.
     */
    private boolean isFirstLoc = true;// 是否首次定位
    /**
     * Set true on touch-up and by the back-to-origin button. Set false by list taps, search picks
     * and the first fix.
     */
    private boolean isNeedReverCodeWhenMapStatusChange = true;//拖拽地图时是否需要逆地址解析出位置信息

    /**
     * Picks a listed POI without a new reverse geocode. Because the flag is cleared, the map
     * movement that follows only sets chooseLatLng to the POI location, and adCode keeps the value
     * from the last reverse geocode.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isNeedReverCodeWhenMapStatusChange = false;
        locatorAdapter.setSelectItemIndex(position);//修改用户选中的item 小对勾--选中效果
        locatorAdapter.notifyDataSetChanged();
        PoiInfo poiInfo = (PoiInfo) locatorAdapter.getItem(position);
        LatLng location = poiInfo.location;
        mLocationValue = poiInfo.name;
        setFinalAddress();
        addMarker(location);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(location);
        mBaiduMap.animateMapStatus(u);
        Log.d(TAG, "onItemClick(:)-->>" + location.longitude + "---la-->" + location.latitude);
        img_location_back_origin.setImageResource(R.drawable.back_origin_normal);
    }


    /**
     * Hides the fixed center pin and adds a jumping marker drawn above other overlays. Existing
     * overlays are not removed, so callers clear the map first when only one marker should remain.
     */
    private void addMarker(LatLng position) {
        imgLocate.setVisibility(View.GONE);
        MarkerOptions options = new MarkerOptions().position(position).icon(defaultIcon)
                .animateType(MarkerOptions.MarkerAnimateType.jump);
        Marker marker = (Marker) mBaiduMap.addOverlay(options);
        marker.setToTop();
    }

    /**
     * mLocationValue must be non-null here, because its length places the cursor at the end of the
     * text.
     */
    private void setFinalAddress() {
        et_final_name.setText(mLocationValue);//显示地址名称
        et_final_name.setSelection(mLocationValue.length());//移动光标到后面
    }

    /**
     * 地理位置编码
     */
    private static final class GeoCodeListener implements OnGetGeoCoderResultListener {
        private WeakReference<ChoosePositionActivity> weakReference;

        private GeoCodeListener(ChoosePositionActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null or failed result changes nothing, so a send button disabled by a drag stays
            // disabled.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            ChoosePositionActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            activity.tv_send.setEnabled(true);
            PoiInfo myPoiInfo = new PoiInfo();//当前用户定位地址属性
            // The ad code is turned into a string by concatenation and saved together with the
            // address in UserSp.
            activity.adCode = result.getAdcode() + "";
            UserSp.putString("key_last_addrCode", result.getAdcode() + "");
            UserSp.putString("key_last_address", result.getAddress());
            myPoiInfo.address = result.getAddress();
            myPoiInfo.location = result.getLocation();
            myPoiInfo.name = result.getAddress();
            activity.mLocationValue = result.getAddress();//记录位置信息
            activity.addMarker(new LatLng(myPoiInfo.location.latitude, myPoiInfo.location.longitude));//根据定位点添加Marker
            // The list is rebuilt from scratch: the full address row first (only when the address
            // is non-empty), then the POIs. For example, address "X" with 3 POIs gives 4 rows, and
            // row 0 is selected.
            activity.datas.clear();//此处布局清空后完整地址信息后默认使用listview第一项的值
            if (!TextUtils.isEmpty(activity.mLocationValue)) {
                activity.datas.add(myPoiInfo);
                activity.setFinalAddress();
            }
            if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                activity.datas.addAll(result.getPoiList());
            }
            //展示地址信息列表
            activity.locatorAdapter.notifyDataSetChanged();
            // Scrolls back to the top so the selected first row is visible.
            activity.lv_location_position.setSelection(0);
            activity.locatorAdapter.setSelectItemIndex(0);
            activity.pb_location_load_bar.setVisibility(View.GONE);//隐藏加载进度条

        }
    }

    /***
     * 发生地理位置改变中
     * @param status 地图状态
     */
    @Override
    public void onMapStatusChangeStart(MapStatus status) {

    }

    /***
     *
     * @param status 发生改变的地图状态
     * @param reason 地图状态改变的原因
     */
    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
        // While the map moves, the fixed center pin shows and placed markers are cleared.
        // addMarker hides the pin again.
        imgLocate.setVisibility(View.VISIBLE);
        mBaiduMap.clear();//清除以前定过位点的地图样式
    }

    /***
     * 地图状态变化中
     * @param mapStatus  当前地图状态
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    /***
     * 地图状态改变结束
     * @param mapStatus 地图状态改变的结果
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Movements before the first fix, such as the initial zoom, are ignored, so a passed point
        // is not overwritten. After that, every movement end, whether dragged or animated, sets
        // chooseLatLng to the map center.
        if (!isFirstLoc) {//非第一次定位成功
            LatLng target = mapStatus.target;
            Log.i(TAG, "onMapStatusChangeFinish---" + target.longitude + "---" + target.latitude);
            chooseLatLng = target;
            if (isNeedReverCodeWhenMapStatusChange) {
                mBaiduMap.clear();//清除以前定过位点的地图样式
                // Confirm stays disabled until a successful reverse-geocode result enables it
                // again.
                tv_send.setEnabled(false);
                searchPoi();
            }
        }
    }

    /***
     * 触发搜索的方法，搜索结果在监听的回调里获取
     */
    public void searchPoi() {//发起逆地理编码检索:
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(chooseLatLng));
        pb_location_load_bar.setVisibility(View.VISIBLE);//显示加载进度条
        Log.d(TAG, "searchPoi(:)-->>" + chooseLatLng.longitude + "---la-->" + chooseLatLng.latitude);
    }

    /**
     * Only a finger lift marks the next movement end as a user drag that should be
     * reverse-geocoded; it also resets the back-to-origin icon.
     */
    BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isNeedReverCodeWhenMapStatusChange = true;
                img_location_back_origin.setImageResource(R.drawable.back_origin_normal);
            }
        }
    };

}

/*
 * Hosts the startup splash overlay and the single garden fragment. It also routes event-bus
 * requests and activity results to other screens and to that fragment. In initView a countdown
 * starts; when it ends, or when the skip button is tapped, go2Main plays an exit animation and
 * then hides the boot frame. onCreate shows the garden fragment, looking up a restored copy by tag
 * first. The class also keeps landscape immersive UI in place, runs a delayed update check, starts
 * WeChat authorization, and asks for a second back press before finishing.
 */
package com.ixrivo.smartgarden;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UrlConstant;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxUtil;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;
import com.ixrivo.smartgarden.app.SmartGardenApp;
import com.ixrivo.smartgarden.base.BaseMvpActivity;
import com.ixrivo.smartgarden.common.bean.SimpleLocateBean;
import com.ixrivo.smartgarden.common.event.OnDeviceEmptyEvent;
import com.ixrivo.smartgarden.common.event.OnWebLocateResultEvent;
import com.ixrivo.smartgarden.common.event.OnWxLoginEvent;
import com.ixrivo.smartgarden.common.event.goToAboutUsEvent;
import com.ixrivo.smartgarden.common.event.goToContactAfterSaleEvent;
import com.ixrivo.smartgarden.common.event.goToDeBugEvent;
import com.ixrivo.smartgarden.common.push.AliPush;
import com.ixrivo.smartgarden.common.web.WebViewActivity;
import com.ixrivo.smartgarden.module.garden.GardenConstant;
import com.ixrivo.smartgarden.module.garden.NewGardenFragment;
import com.ixrivo.smartgarden.module.my.AboutUsActivity;
import com.ixrivo.smartgarden.util.AndroidBug5497Workaround2;
import com.ixrivo.smartgarden.util.HandleBackUtil;
import com.ixrivo.updatelib.XUpdate;
import com.ixrivo.updatelib.proxy.impl.CustomUpdateChecker;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhihu.matisse.Matisse;

import es.dmoral.toasty.Toasty;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity {
    /**
     * Key under which onSaveInstanceState stores currentIndex.
     */
    public static final String BUNDLE_CACHE_INDEX_KEY = "bundle_cache_index_key";
    /**
     * The camera and photo request codes are matched in onActivityResult to hand results to the
     * garden fragment.
     */
    public static final int REQUEST_CAMERA = 124;
    public static final int REQUEST_PHOTO = 123;

    /**
     * Set only by onConfigurationChanged. While it is true, every window focus change reapplies
     * hideStatusBar.
     */
    private boolean isLandscape = false;

    /**
     * Index last passed to showFragment, or -1 before the first call. onResume checks for 1 before
     * notifying the garden fragment.
     */
    private int currentIndex = -1;

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected void initView() {

        // Constants.DEBUG selects the label: 0 is a test build, 1 is release (and the label is
        // hidden), and any other value is a development build.
        tvVersionState.setVisibility(Constants.DEBUG == 1 ? View.GONE : View.VISIBLE);

        if (Constants.DEBUG == 0) {
            tvVersionState.setText("测试版本");
        } else if (Constants.DEBUG == 1) {
            tvVersionState.setText("正式版本");
        } else {
            tvVersionState.setText("开发版本");
        }

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disposing the countdown first keeps its completion from calling go2Main a second
                // time.
                if (null != countDownSubscribe) {
                    countDownSubscribe.dispose();
                }
                go2Main();
            }
        });

        // intervalRange(1, 3, 0, 1 s) emits 1, 2 and 3 one second apart, starting at once. The
        // label therefore reads 2S, 1S, 0S, and completion calls go2Main about two seconds after
        // start.
        countDownSubscribe = Flowable.intervalRange(1, waitSecond, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        HLog.d("doOnNext(:)-->>" + aLong);
                        skipBtn.setText(String.format("%sS 跳过", waitSecond - aLong));
                    }
                })
                .doOnComplete(() -> {
                    go2Main();
                }).subscribe();

        AndroidBug5497Workaround2.assistActivity(this);

        checkUpdate();

        View decorView = getWindow().getDecorView();
        if (isLandscape) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        //设置系统UI改变监听
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                HLog.d("onSystemUiVisibilityChange(:)-->>" + visibility);
                // Runs only when the system has shown the bars again, meaning the FULLSCREEN bit
                // is clear. It then reapplies immersive flags, adding a light status bar on
                // Android M and later when StatusBarColor is not 1. Below M, uiOptions stays 0 and
                // every flag is cleared.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    if (Constants.StatusBarColor == 1) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
                    } else {
                        int uiOptions = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        }
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                }
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides both system bars. Portrait hands the status bar back to
        // setStateBarColor.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            isLandscape = true;
            HLog.d("onConfigurationChanged(横屏:)-->>");
            hideStatusBar();
        } else {
            //竖屏
            isLandscape = false;
            HLog.d("onConfigurationChanged(竖屏:)-->>");
            setStateBarColor();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        HLog.d("onWindowFocusChanged(:)-->>" + hasFocus);
        // In landscape the full-screen flags are reapplied on every focus change, whether focus is
        // gained or lost.
        if (isLandscape) {
            hideStatusBar();
        }
    }

    /**
     * IMMERSIVE_STICKY lets a swipe show the bars for a moment without clearing these flags.
     */
    private void hideStatusBar() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void operateBeforeOnCreate() {
        super.operateBeforeOnCreate();
        // setTheme affects only views inflated after it runs, so it is set in this pre-create
        // hook.
        setTheme(R.style.AppTheme_NoActionBar);
    }

    @BindView(R.id.skip_btn)
    Button skipBtn;

    /**
     * Number of countdown emissions, which is also the starting point for the skip label's
     * seconds.
     */
    private final int waitSecond = 3;
    /**
     * Countdown subscription. It is disposed by the skip button or by onDestroy.
     */
    private Disposable countDownSubscribe;

    @BindView(R.id.ad_img)
    ImageView adImg;
    @BindView(R.id.tv_ad_mark)
    TextView adMark;

    @BindView(R.id.tv_version_state)
    TextView tvVersionState;


    /**
     * Non-null from the first go2Main call until the animation is stopped. go2Main relies on this
     * so the exit animation starts only once.
     */
    private Animation scaleAnim;

    private void stopAnima() {
        if (scaleAnim != null) {
            scaleAnim.cancel();
            scaleAnim = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the splash countdown and animation before teardown.
        if (null != countDownSubscribe) {
            // Disposing here keeps a pending countdown completion from calling go2Main after
            // teardown.
            countDownSubscribe.dispose();
        }
        stopAnima();
        super.onDestroy();
    }

    @BindView(R.id.boot_layout)
    RelativeLayout bootLayout;
    @BindView(R.id.boot_frame)
    FrameLayout bootFrame;

    private void go2Main() {
        // After the boot frame is hidden, any further calls only release the animation.
        if (bootFrame.getVisibility() == View.GONE) {
            stopAnima();
            return;
        }

        // Only the first call starts the animation. A second call, for example a skip tap followed
        // by countdown completion, does nothing.
        if (scaleAnim == null) {
            scaleAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ac_out);
            scaleAnim.setDuration(1000);
            scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    HLog.d("onAnimationEnd(:)-->>");
                    // Hiding the frame uncovers the fragment container underneath and makes later
                    // go2Main calls return early.
                    bootFrame.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            bootFrame.startAnimation(scaleAnim);
        }


    }

    private IWXAPI api;

    /**
     * Creates a new IWXAPI and registers the app id each time, so every auth request uses a
     * freshly registered instance.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        // 将该app注册到微信
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    /**
     * 微信登陆
     */
    private void sendWxAuth() {
        regToWx();
        // The request asks WeChat for user-info scope. Nothing in this class receives the reply.
        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //向微信发送请求
        api.sendReq(req);


    }


    /**
     * Event-bus handlers use MAIN thread mode, so starting activities and WeChat calls happen on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnWxLoginEvent event) {
        sendWxAuth();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(goToAboutUsEvent event) {
        AboutUsActivity.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(goToContactAfterSaleEvent event) {
        WebViewActivity.start(this, UrlConstant.CUSTOMER_SERVICE, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(goToDeBugEvent event) {
        // The debug page URL carries the current user token as a query parameter.
        WebViewActivity.start(this, GardenConstant.Debug_Mobile + "?token=" + UserInfo.get().getToken(), "调试", false);
    }

    // 定义请求码常量
    public static final int REQUEST_CODE_ADDRESS = 99;
    public static final int REQUEST_CODE_CONTACT = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        HLog.d("onActivityResult(:)-->>" + requestCode);
        switch (requestCode) {
            case REQUEST_CODE_ADDRESS:
                // The address result is used only with RESULT_OK and non-null data. String.valueOf
                // turns a missing latitude or longitude extra into the text "null".
                if (data != null && resultCode == Activity.RESULT_OK) {
                    String longitude = data.getStringExtra("longitude");
                    String latitude = data.getStringExtra("latitude");
                    String name = data.getStringExtra("address");
                    String adCode = data.getStringExtra("adCode");

                    SimpleLocateBean simpleLocateBean = new SimpleLocateBean(String.valueOf(latitude), String.valueOf(longitude), adCode, name);

                    EventManager.post(new OnWebLocateResultEvent(simpleLocateBean));
                }
                break;
            case REQUEST_PHOTO:
                // Null data is still forwarded as null, so the fragment also hears about a
                // cancelled pick.
                if (gardenFragment != null) {
                    if (data != null) {
                        gardenFragment.onPhotoPick(Matisse.obtainResult(data));
                    } else {
                        gardenFragment.onPhotoPick(null);
                    }
                }
                break;
            case REQUEST_CAMERA:
                // The camera result is forwarded without checking resultCode or data.
                if (gardenFragment != null) {
                    gardenFragment.onCameraBack();
                }
                break;
            default:
        }
        // super runs after the switch for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the display name from the first row at uri, then the first phone number for that
     * contact's _ID with spaces removed. Returns {name, phone}. The phone entry stays null if the
     * phone query returns no cursor, and the whole result is null if the first query does.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
            if (phone != null) {
                phone.moveToFirst();
                contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                contact[1] = contact[1].replaceAll(" ", "");
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }


    /**
     * After a 5000 ms delay the update check runs against whichever activity is on top at that
     * moment. If there is none, the check is skipped.
     */
    private void checkUpdate() {
        RxUtil.getInstance().getDelayObservable(5000).subscribe(new SuccessObserver<Long>() {
            @Override
            public void onSuccess(Long o) {
                Activity currentActivity = SmartGardenApp.getApp().getTopActivity();
                if (currentActivity != null) {
                    XUpdate.newBuild(currentActivity)
                            .updateChecker(new CustomUpdateChecker())
                            .update();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnDeviceEmptyEvent event) {
        // Push is initialized again only when getInitState reports 2.
        if (AliPush.get().getInitState() == 2) {
            AliPush.get().init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume while the garden fragment is current, it gets onHiddenChanged(false) as
        // a visibility signal.
        if (currentIndex == 1 && gardenFragment != null) {
            gardenFragment.onHiddenChanged(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(BUNDLE_CACHE_INDEX_KEY, currentIndex);
        super.onSaveInstanceState(outState);
    }

    private NewGardenFragment gardenFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the fragment. Finding it by
        // tag makes showFragment show that copy instead of adding a second one.
        if (savedInstanceState != null) {
            gardenFragment = (NewGardenFragment) getSupportFragmentManager().findFragmentByTag(NewGardenFragment.class.getName());
            showWebFragment();
        } else {
            showWebFragment();
        }

    }

    /**
     * showFragment commits only for index 1, so index 3 only records currentIndex; the hide added
     * to its transaction is never committed.
     */
    public void showChatFragment() {
        showFragment(3);
    }

    public void showWebFragment() {
        showFragment(1);
    }

    private void hideAllFragment(FragmentTransaction transaction) {
        if (null != gardenFragment) {
            transaction.hide(gardenFragment);
        }
    }

    /**
     * Hides the existing fragment, then for index 1 adds the garden fragment on first use under
     * its class-name tag, shows it and commits.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(transaction);
        if (index == 1) {
            if (gardenFragment == null) {
                gardenFragment = NewGardenFragment.newInstance();
                transaction.add(R.id.fragment_container, gardenFragment, NewGardenFragment.class.getName());
            }
            transaction.show(gardenFragment);
            transaction.commit();
        }
        currentIndex = index;
    }

    /**
     * Maximum gap in milliseconds between two back presses that exits the app.
     */
    private static final int CLICK_INTERVAL_TIME = 1200;
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Back handling registered through HandleBackUtil comes first. If it consumes the
            // press, the exit logic is skipped.
            boolean handle = HandleBackUtil.handleBackPress(this);
            if (handle) {
                return handle;
            }

            long secondTime = System.currentTimeMillis();
            // For example, with firstTime 0 a press at 10000 ms shows the toast and stores 10000.
            // A press at 10900 (900 ≤ 1200) finishes the activity, while one at 11500 (1500 >
            // 1200) shows the toast again.
            if (secondTime - firstTime > CLICK_INTERVAL_TIME) {//如果两次按键时间间隔大于CLICK_INTERVAL_TIME，则不退出

                Toast mToast = Toasty.normal(SmartGardenApp.getApp(), "再按一次退出 " + getResources().getString(R.string.app_name));
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.show();
                firstTime = secondTime;//更新firstTime
                return true;
            } else {
                //结束程序
                finish();
            }
        }
        // Other keys, and the press that finishes the activity, fall through to the default
        // handling.
        return super.onKeyUp(keyCode, event);
    }


}

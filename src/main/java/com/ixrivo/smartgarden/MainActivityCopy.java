/*
 * Hosts the main screen, which is either a garden layout with five tabs switched by a bottom bar
 * or a single ERP community page in a separate container, chosen by the global Constants.ERP_HOME
 * flag. onCreate picks the mode, and showFragment creates tab fragments on first use and swaps
 * them in one transaction. currentIndex records the visible tab so that onSaveInstanceState,
 * onResume and the logout handler can act on it. EventBus handlers on the main thread switch
 * modes, store the choice in UserSp, toggle the bottom bar and drop tabs on logout. initView
 * starts a delayed update check, and closing the screen takes a quick second back press.
 */
package com.ixrivo.smartgarden;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxUtil;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;
import com.ixrivo.hmmylib.widget.bottombar.BottomBarLayout;
import com.ixrivo.smartgarden.app.SmartGardenApp;
import com.ixrivo.smartgarden.base.BaseMvpActivity;
import com.ixrivo.smartgarden.common.event.OnChangeRoleEvent;
import com.ixrivo.smartgarden.common.event.OnDeviceEmptyEvent;
import com.ixrivo.smartgarden.common.event.OnErpHomeEvent;
import com.ixrivo.smartgarden.common.event.OnGardenHomeEvent;
import com.ixrivo.smartgarden.common.event.OnHideBottomEvent;
import com.ixrivo.smartgarden.common.event.OnLoginEvent;
import com.ixrivo.smartgarden.common.push.AliPush;
import com.ixrivo.smartgarden.module.control.ControlFragment;
import com.ixrivo.smartgarden.module.erp.CommunityFragment;
import com.ixrivo.smartgarden.module.garden.GardenConstant;
import com.ixrivo.smartgarden.module.garden.GardenFragment;
import com.ixrivo.smartgarden.module.home.HomeFragment;
import com.ixrivo.smartgarden.module.message.MessageFragment;
import com.ixrivo.smartgarden.module.my.MyFragment;
import com.ixrivo.smartgarden.util.AndroidBug5497Workaround2;
import com.ixrivo.smartgarden.util.HandleBackUtil;
import com.ixrivo.smartgarden.util.UserUtil;
import com.ixrivo.updatelib.XUpdate;
import com.ixrivo.updatelib.proxy.impl.CustomUpdateChecker;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc: 主页面
 */
public class MainActivityCopy extends BaseMvpActivity {

    @BindView(R.id.tabs_rg)
    BottomBarLayout mBottomBarLayout;
    @BindView(R.id.tv_version_state)
    TextView tvVersionState;
    @BindView(R.id.erp_container)
    FrameLayout erpContainer;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    /**
     * Tab fragments are kept for reuse once created; after a restore they are re-found by tag, so
     * each tab has at most one instance.
     */
    private HomeFragment homeFragment;
    private GardenFragment gardenFragment;
    private MessageFragment messageFragment;
    private ControlFragment controlFragment;
    private MyFragment myFragment;
    /**
     * Lives in erpContainer rather than fragmentContainer, so hideAllFragment leaves it alone;
     * only showErpHome and showGardenHome show or hide it.
     */
    private CommunityFragment communityFragment;

    private boolean needOpenErpHomeOnResume = false;  //onResume时是否需要打开ERP首页的标志位
    /**
     * Index of the tab last passed to showFragment, 0 to 4; -1 means no tab has been shown yet. It
     * is saved across recreation under BUNDLE_CACHE_INDEX_KEY.
     */
    private int currentIndex = -1;
    public static final String BUNDLE_CACHE_INDEX_KEY = "bundle_cache_index_key";
    /**
     * Window in milliseconds within which a second back press closes the screen.
     */
    private static final int CLICK_INTERVAL_TIME = 1200;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long firstTime = 0L;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivityCopy.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The FragmentManager restores added fragments by itself, so the fields are re-found by
        // the class-name tags used when they were added; left null, showFragment would add a
        // second copy of each tab.
        if (savedInstanceState != null) {    //activity因内存不足被回收，恢复之前数据
            FragmentManager manager = getSupportFragmentManager();
            communityFragment = (CommunityFragment)manager.findFragmentByTag(CommunityFragment.class.getName());
            homeFragment = (HomeFragment) manager.findFragmentByTag(HomeFragment.class.getName());
            gardenFragment = (GardenFragment) manager.findFragmentByTag(GardenFragment.class.getName());
            messageFragment = (MessageFragment)manager.findFragmentByTag(MessageFragment.class.getName());
            controlFragment = (ControlFragment)manager.findFragmentByTag(ControlFragment.class.getName());
            myFragment = (MyFragment) manager.findFragmentByTag(MyFragment.class.getName());

            // Keeps -1 when the Bundle holds no saved index.
            this.currentIndex = savedInstanceState.getInt(BUNDLE_CACHE_INDEX_KEY, this.currentIndex);
           if (Constants.ERP_HOME){
               showErpHome();
           }else{
               showFragment(-1 == this.currentIndex ? 1 : this.currentIndex);  //显示当前index的fragment
               mBottomBarLayout.setCurrentItem(-1 == this.currentIndex ? 0 : this.currentIndex);  //设置bottombar选中状态
           }
        } else {        //启动activity，绑定引入相应的Fragment
            if (Constants.ERP_HOME){
                showErpHome();
            }else{
                showGardenHome();
            }
        }

        //BottombarLayout监听
        mBottomBarLayout.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> {
            // Every selection goes through showFragment, which also updates currentIndex.
            showFragment(currentPosition);
        });

        mBottomBarLayout.setOnItemDoubleClickListener(new BottomBarLayout.OnItemDoubleClickListener() {
            @Override
            public void onDoubleClick(int index) {
                //双击花园，重新加载
                if (index == 1 && gardenFragment != null) {
                    // Reloads from GardenConstant.getGardenUrl(); other tabs ignore the double
                    // click, and so does the garden tab before its fragment exists.
                    gardenFragment.forceReload(GardenConstant.getGardenUrl());
                }
            }
        });
    }

    @Override
    protected void initView() {
        // DEBUG 1 hides the label; 0 shows a test-build label, 1 sets a release label on the
        // hidden view, and any other value shows a development label.
        tvVersionState.setVisibility(Constants.DEBUG == 1 ? View.GONE : View.VISIBLE);
        if (Constants.DEBUG == 0) {
            tvVersionState.setText("测试版本");
        } else if (Constants.DEBUG == 1) {
            tvVersionState.setText("正式版本");
        } else {
            tvVersionState.setText("开发版本");
        }

        AndroidBug5497Workaround2.assistActivity(this);

        checkUpdate();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        //延迟更新
        RxUtil.getInstance().getDelayObservable(5000L).subscribe(new SuccessObserver<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                // After the 5000 ms delay the update dialog is attached to whatever activity is on
                // top at that moment, which may be another screen; with no activity on top the
                // check is skipped.
                Activity activity = SmartGardenApp.getApp().getTopActivity();
                if (activity != null) {
                    XUpdate.newBuild(activity)
                            .updateChecker(new CustomUpdateChecker())
                            .update();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnLoginEvent event){
        //退出登录
        if (!event.isLogin()) {
            // Removing the hidden ones makes showFragment create new instances after the next
            // login; the tab on show stays and reloads itself.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Example: with currentIndex 1 the garden tab stays and only a created control tab is
            // removed; with currentIndex 3 it is the other way round.
            if (gardenFragment != null && currentIndex != 1) {
                transaction.remove(gardenFragment);
                gardenFragment = null;
            }
            if (controlFragment != null && currentIndex != 3) {
                transaction.remove(controlFragment);
                controlFragment = null;
            }
            // commitAllowingStateLoss lets the removal go through even if the event arrives after
            // the state was saved.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 消息推送初始化通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnDeviceEmptyEvent event) {
        // init runs only when AliPush reports init state 2.
        if (2 == AliPush.get().getInitState()) {
            AliPush.get().init();
        }
    }

    /**
     * 隐藏底部导航栏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnHideBottomEvent event) {
        Activity topActivity = SmartGardenApp.getApp().getTopActivity();
        // Applies only while this activity is on top, so events fired from other screens leave its
        // bar unchanged.
        if (topActivity != null && topActivity instanceof MainActivityCopy) {
            mBottomBarLayout.setVisibility(event.isHide() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 切换到ERP首页，保存设置并在onResume时显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onThreadMain(OnErpHomeEvent event){
        // The flag and its stored copy change at once, but the ERP page appears only on the next
        // onResume, through needOpenErpHomeOnResume.
        Constants.ERP_HOME=true;
        UserSp.putBoolean(Constants.ERP_KEY,true);
        needOpenErpHomeOnResume=true;
    }

    /**
     * es切换到home，页面回到花园首页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnGardenHomeEvent event) {
        Constants.ERP_HOME=false;
        UserSp.putBoolean(Constants.ERP_KEY,false);
        // Unlike the switch to ERP, the garden page is shown right away.
        showGardenHome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HLog.d("main ac onResume(:)-->>"+Constants.ERP_HOME);
        if (Constants.ERP_HOME) {
            // In ERP mode nothing is redrawn unless an OnErpHomeEvent has set the flag.
            if (needOpenErpHomeOnResume)
                showErpHome();
        }else {
            // In garden mode the visible tab is told it is showing again: the my tab through
            // setStatus(false), the garden tab through a direct onHiddenChanged(false) call.
            if (currentIndex == 4 && myFragment != null) {
                myFragment.setStatus(false);
            }
            if (currentIndex == 1 && gardenFragment != null){
                gardenFragment.onHiddenChanged(false);
            }
        }
    }

    /**
     * 切换当前角色
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnChangeRoleEvent event) {
        UserUtil.switchGarden();
    }


    /**
     * Hides the bottom bar and the tab container, shows erpContainer, and adds the community
     * fragment under its class-name tag the first time only. commit() throws if it is called after
     * the state was saved; the catch logs this, and the container visibility changes made before
     * it stay in place.
     */
    private void showErpHome() {
        try {
            mBottomBarLayout.setVisibility(View.GONE);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            fragmentContainer.setVisibility(View.GONE);
            erpContainer.setVisibility(View.VISIBLE);
            if (communityFragment == null) {
                communityFragment = CommunityFragment.newInstance();
                transaction.add(R.id.erp_container, communityFragment, CommunityFragment.class.getName());
            }
            transaction.show(communityFragment);
            transaction.commit();
        }catch (Exception e){
            e.printStackTrace();
            HLog.d("showErpHome( Exception)-->>"+e.getMessage());
        }

    }
    /**
     * Reverses showErpHome: shows the tab container and the bar, hides the community fragment in
     * its own transaction if it exists, then shows the garden tab (index 1) and marks it selected.
     * Exceptions are logged the same way.
     */
    private void showGardenHome(){
        try {
            mBottomBarLayout.setVisibility(View.VISIBLE);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            fragmentContainer.setVisibility(View.VISIBLE);
            erpContainer.setVisibility(View.GONE);
            if (communityFragment != null) {
                transaction.hide(communityFragment);
                transaction.commit();
            }
            showFragment(1);  //显示gardenFragment
            mBottomBarLayout.setCurrentItem(1);//设置bottombar中gardenfragment选中状态

        }catch (Exception e){
            e.printStackTrace();
            HLog.d("showGardenHome(Exception )-->>"+e.getMessage());
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the visible tab so that onCreate can show the same one after the activity is
        // recreated.
        outState.putInt(BUNDLE_CACHE_INDEX_KEY, currentIndex);  //缓存当前页面
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initPresenter() {
    }

    /**
     * Only queues hide operations on the given transaction, and the caller commits them; the
     * community fragment is not touched because it sits in the other container.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (gardenFragment != null) {
            transaction.hide(gardenFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (controlFragment != null) {
            transaction.hide(controlFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }
    /**
     * 显示当前Fragment
     */
    private void showFragment(int index) {
        // Hides every tab and shows the chosen one in a single transaction, so no frame shows two
        // tabs or none. A tab fragment is created and added under its class-name tag only on first
        // use, which is the tag onCreate looks up.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        hideAllFragment(transaction);
        switch (index) {
            case 0: //首页
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    transaction.add(R.id.fragment_container, homeFragment, HomeFragment.class.getName());
                }
                transaction.show(homeFragment);
                transaction.commit();
                break;
            case 1: //花园
                if (gardenFragment == null) {
                    gardenFragment = GardenFragment.newInstance();
                    transaction.add(R.id.fragment_container, gardenFragment, GardenFragment.class.getName());
                }
                transaction.show(gardenFragment);
                transaction.commit();
                break;
            case 2: //消息
                if (messageFragment == null) {
                    messageFragment = MessageFragment.newInstance();
                    transaction.add(R.id.fragment_container, messageFragment, MessageFragment.class.getName());
                }
                transaction.show(messageFragment);
                transaction.commit();
                break;
            case 3: //控制
                if (controlFragment == null) {
                    controlFragment = ControlFragment.newInstance();
                    transaction.add(R.id.fragment_container, controlFragment, ControlFragment.class.getName());
                }
                transaction.show(controlFragment);
                transaction.commit();
                break;
            case 4: //个人中心
                if (myFragment == null) {
                    myFragment = MyFragment.newInstance();
                    transaction.add(R.id.fragment_container, myFragment, myFragment.getClass().getName());
                }
                transaction.show(myFragment);
                transaction.commit();
                break;
            // Any other index commits nothing, so the queued hides are dropped, yet currentIndex
            // still takes the value below.
            default:
                break;
        }
        currentIndex = index;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            // Fragments get the back press first; if handleBackPress reports it handled, the exit
            // logic is skipped.
            if (HandleBackUtil.handleBackPress(this)) {
                return true;
            }
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10000 ms after one at 9000 ms is 1000 ms apart, within 1200, so
            // the screen finishes. A press at 10500 ms after 9000 ms is 1500 ms apart, so the hint
            // shows again and firstTime moves to 10500.
            if (secondTime - firstTime > CLICK_INTERVAL_TIME) {
                Toast toast = Toasty.normal(SmartGardenApp.getApp(), "再按一次退出 " + getResources().getString(R.string.app_name));
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                firstTime = secondTime;
                return true;
            } else {
                // After finish the event still passes to super.onKeyUp.
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

}

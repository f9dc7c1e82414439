/*
 * Personal center tab: shows the logged-in user's avatar, nickname and formatted phone number, or
 * a login prompt, and opens the feature pages. Every entry goes through checkLogin, which sends
 * logged-out users to LoginActivity. The header is redrawn at three points: when the view is set
 * up, when the tab is shown again, and on each OnLoginEvent.
 */
package com.ixrivo.smartgarden.module.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseMvpFragment;
import com.ixrivo.smartgarden.common.event.OnLoginEvent;
import com.ixrivo.smartgarden.common.web.WebViewActivity;
import com.ixrivo.smartgarden.module.garden.GardenConstant;
import com.ixrivo.smartgarden.module.garden.GardenListActivity;
import com.ixrivo.smartgarden.module.my.enterprise.EnterpriseActivity;
import com.ixrivo.smartgarden.module.my.login.LoginActivity;
import com.ixrivo.smartgarden.module.my.setting.SettingActivity;
import com.ixrivo.smartgarden.util.PicLoader;
import com.ixrivo.smartgarden.util.UserUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心：登录用户的头像、昵称、手机号（未登录时为登录入口），以及设置、园林、企业与账号管理各页的入口
 */
public class MyFragment extends BaseMvpFragment {

    /**
     * Set in initView. Before that they are null, which showUserInfo checks for.
     */
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvPhone;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected boolean useEventBus() {
        // Turns on EventBus for this fragment, so that onThreadMain receives OnLoginEvent.
        return true;
    }

    @Override
    protected void initView(View rootView) {
        ivAvatar = rootView.findViewById(R.id.iv_my_avatar);
        tvNickname = rootView.findViewById(R.id.tv_my_nickname);
        tvPhone = rootView.findViewById(R.id.tv_my_phone);

        // A tap on the header opens the same SettingActivity as the settings row.
        rootView.findViewById(R.id.ll_my_user).setOnClickListener(v -> {
            if (checkLogin()) {
                SettingActivity.start(mContext);
            }
        });
        rootView.findViewById(R.id.ll_my_setting).setOnClickListener(v -> {
            if (checkLogin()) {
                SettingActivity.start(mContext);
            }
        });
        rootView.findViewById(R.id.ll_my_garden_list).setOnClickListener(v -> {
            if (checkLogin()) {
                GardenListActivity.start(mContext);
            }
        });
        rootView.findViewById(R.id.ll_my_enterprise).setOnClickListener(v -> {
            if (checkLogin()) {
                EnterpriseActivity.start(mContext);
            }
        });
        // The web entries go through openWeb, which needs login as well, and each one opens its
        // GardenConstant page with the given title.
        rootView.findViewById(R.id.ll_my_net_equip).setOnClickListener(v -> openWeb(GardenConstant.NETACCESSEQUIPURL, "网器设备"));
        rootView.findViewById(R.id.ll_my_garden_manage).setOnClickListener(v -> openWeb(GardenConstant.GARDENMANAGE, "园林管理"));
        rootView.findViewById(R.id.ll_my_task_manage).setOnClickListener(v -> openWeb(GardenConstant.TASK_MANAGE, "任务管理"));
        rootView.findViewById(R.id.ll_my_loop_check).setOnClickListener(v -> openWeb(GardenConstant.LOOP_CHECK, "巡检管理"));
        rootView.findViewById(R.id.ll_my_maintenance_log).setOnClickListener(v -> openWeb(GardenConstant.MAINTENANCE_LOG, "运维日志"));

        // Fills the header once the views exist, since no login event may arrive.
        showUserInfo();
    }

    /**
     * 页面回到前台时由主页面调用，hidden 为 false 时刷新用户信息
     */
    public void setStatus(boolean hidden) {
        HLog.d("my setStatus(:)-->>" + hidden);
        // Only the shown state refreshes. Hiding leaves the header as it is.
        if (!hidden) {
            showUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment is shown and hidden rather than re-created, so this hook is where it picks
        // up login changes made while it was hidden.
        setStatus(hidden);
    }

    /**
     * 登录与退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnLoginEvent event) {
        // MAIN delivery ensures the views are updated on the UI thread whatever thread posted the
        // event.
        showUserInfo();
    }

    private void showUserInfo() {
        // An event or setStatus may arrive before initView has found the views, so the update is
        // skipped then.
        if (tvNickname == null) {
            return;
        }
        if (UserUtil.checkLogin()) {
            tvNickname.setText(UserInfo.get().getNickName());
            // The raw tel value goes through StringUtil's phone formatting before it is shown.
            tvPhone.setText(StringUtil.getFormatPhoneNumber(UserInfo.get().getTel()));
            tvPhone.setVisibility(View.VISIBLE);
            // An empty head icon falls back to the default avatar shape instead of loading an
            // image.
            if (StringUtil.isNotEmpty(UserInfo.get().getHeadIcon())) {
                PicLoader.get().with(mContext).loadImage(ivAvatar, UserInfo.get().getHeadIcon());
            } else {
                ivAvatar.setImageResource(R.drawable.shape_my_avatar);
            }
        } else {
            // Logging out resets the whole header, including the avatar, so no previous user's
            // picture stays visible.
            tvNickname.setText("点击登录");
            tvPhone.setVisibility(View.GONE);
            ivAvatar.setImageResource(R.drawable.shape_my_avatar);
        }
    }

    /**
     * Both the web page and its title go to WebViewActivity only after the login check passes.
     */
    private void openWeb(String url, String title) {
        if (checkLogin()) {
            WebViewActivity.start(mContext, url, title);
        }
    }

    /**
     * 未登录时提示并打开登录页
     */
    private boolean checkLogin() {
        if (UserUtil.checkLogin()) {
            return true;
        }
        // The toast shows before the login page opens, and false tells the caller to skip its
        // navigation.
        showToast("如需操作该功能，需要登录！");
        LoginActivity.start(mContext);
        return false;
    }
}

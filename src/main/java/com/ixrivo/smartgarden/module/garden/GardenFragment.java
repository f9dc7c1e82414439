/*
 * Shows the current garden's web page in a tab and reloads it when login, role or user info
 * changes. It follows the control tab's pattern with its own flag: visible events reload at once,
 * and role and user-info events that do not reload leave needRefreshGarden set in GlobalInfoUtil.
 * onHiddenChanged then reloads when the tab is shown, but only with a login and a stored garden
 * id.
 */
package com.ixrivo.smartgarden.module.garden;

import android.os.Bundle;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.smartgarden.common.event.OnFetchUserInfoEvent;
import com.ixrivo.smartgarden.common.event.OnGetRoleCompleteEvent;
import com.ixrivo.smartgarden.common.event.OnLoginEvent;
import com.ixrivo.smartgarden.common.web.WebViewFragment;
import com.ixrivo.smartgarden.util.GlobalInfoUtil;
import com.ixrivo.smartgarden.util.UserUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Web Frag
 */


public class GardenFragment extends WebViewFragment {

    public static GardenFragment newInstance() {
        GardenFragment fragment = new GardenFragment();
        Bundle bundle = new Bundle();
        // The garden URL is built with the id stored at creation, and unlike the control tab the
        // navigation bar is on.
        bundle.putString(KEY_URL, GardenConstant.getGardenUrl());
        bundle.putString(KEY_TITLE, "园林");
        bundle.putString(KEY_DESC, "园林首页");
        bundle.putBoolean(KEY_ISNEEDNAV, true);
        bundle.putBoolean(KEY_ISNEEDBACK, false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onThreadMain(OnLoginEvent event) {
        super.onThreadMain(event);
        if (!isHidden()) {
            forceReload(GardenConstant.getGardenUrl());
            GlobalInfoUtil.getInstance().setNeedRefreshGarden(false);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnGetRoleComplete(OnGetRoleCompleteEvent event) {
        HLog.d("garden fragment onThreadMain(:) OnGetRoleComplete-->>");
        if (isHidden()) {
            GlobalInfoUtil.getInstance().setNeedRefreshGarden(true);
        } else {
            forceReload(GardenConstant.getGardenUrl());
            GlobalInfoUtil.getInstance().setNeedRefreshGarden(false);
        }
    }

    @Override
    protected boolean lazyLoad() {
        return !GlobalInfoUtil.getInstance().isRefreshLoginBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnFetchUserInfoEvent event) {
        // Set before the check, so a hidden tab or a result code of 1 leaves the reload pending.
        GlobalInfoUtil.getInstance().setNeedRefreshGarden(true);
        if (!isHidden()) {
            if (event.getResultCode() != 1) {
                forceReload(GardenConstant.getGardenUrl());
                GlobalInfoUtil.getInstance().setNeedRefreshGarden(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!UserUtil.checkLogin()) {
                showToast("如需操作该功能，需要登录！");
            } else if (!GardenConstant.hasGardenId()) {
                ToastUtils.show("请选择园林");
            } else if (GlobalInfoUtil.getInstance().isNeedRefreshGarden()) {
                forceReload(GardenConstant.getGardenUrl());
                GlobalInfoUtil.getInstance().setNeedRefreshGarden(false);
            }
        }
    }
}

/*
 * Shows the smart-control web page in a tab and decides when to rebuild and reload its URL. Login,
 * role and user-info events reload at once when the fragment is visible. When the role and
 * user-info handlers do not reload, they leave a shared need-refresh flag set in GlobalInfoUtil,
 * and onHiddenChanged checks and clears it when the tab is shown again. Choosing a company and
 * object stores both ids and reloads. Each reload calls getControlUrl afresh, so the token, ids
 * and timestamp are read at that moment.
 */
package com.ixrivo.smartgarden.module.control;

import android.os.Bundle;

import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.constant.ConfigConstant;
import com.ixrivo.hmmylib.constant.UserConstant;
import com.ixrivo.smartgarden.common.bean.FinishObjectBean;
import com.ixrivo.smartgarden.common.event.OnFetchUserInfoEvent;
import com.ixrivo.smartgarden.common.event.OnFinishSelectObject;
import com.ixrivo.smartgarden.common.event.OnGetRoleCompleteEvent;
import com.ixrivo.smartgarden.common.event.OnLoginEvent;
import com.ixrivo.smartgarden.common.web.WebViewFragment;
import com.ixrivo.smartgarden.module.garden.GardenConstant;
import com.ixrivo.smartgarden.util.GlobalInfoUtil;
import com.ixrivo.smartgarden.util.UserUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ControlFragment extends WebViewFragment {

    /**
     * The navigation bar and back button are off, and the URL is built here, so it carries the
     * token and ids current when the fragment is created.
     */
    public static ControlFragment newInstance() {
        ControlFragment fragment = new ControlFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, GardenConstant.getControlUrl());
        bundle.putString(KEY_TITLE, "智控");
        bundle.putString(KEY_DESC, "智控首页");
        bundle.putBoolean(KEY_ISNEEDNAV, false);
        bundle.putBoolean(KEY_ISNEEDBACK, false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onThreadMain(OnLoginEvent event) {
        super.onThreadMain(event);
        if (!isHidden()) {
            forceReload(GardenConstant.getControlUrl());
            GlobalInfoUtil.getInstance().setNeedRefreshControl(false);
        }
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered on
     * registration; when the fragment is hidden, the reload is deferred through the flag.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnGetRoleComplete(OnGetRoleCompleteEvent event) {
        HLog.d("garden fragment onThreadMain(:) OnGetRoleComplete-->>");
        if (isHidden()) {
            GlobalInfoUtil.getInstance().setNeedRefreshControl(true);
        } else {
            forceReload(GardenConstant.getControlUrl());
            GlobalInfoUtil.getInstance().setNeedRefreshControl(false);
        }
    }

    @Override
    protected boolean lazyLoad() {
        return !GlobalInfoUtil.getInstance().isRefreshLoginBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnFetchUserInfoEvent event) {
        // Set first, so that a result code of 1 or a hidden fragment leaves the reload pending for
        // the next time the tab is shown.
        GlobalInfoUtil.getInstance().setNeedRefreshControl(true);
        if (!isHidden()) {
            if (event.getResultCode() != 1) {
                forceReload(GardenConstant.getControlUrl());
                GlobalInfoUtil.getInstance().setNeedRefreshControl(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!UserUtil.checkLogin()) {
                showToast("如需操作该功能，需要登录！");
            } else if (GlobalInfoUtil.getInstance().isNeedRefreshControl()) {
                forceReload(GardenConstant.getControlUrl());
                GlobalInfoUtil.getInstance().setNeedRefreshControl(false);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnFinishSelectObject event) {
        HLog.d("onThreadMain(OnFinishSelectObject)-->>" + event.getParam());
        FinishObjectBean bean = GsonUtils.convertObj(event.getParam(), FinishObjectBean.class);
        // The ids go to both the static config fields and user storage before the reload rebuilds
        // the URL. Unlike the other handlers, this one reloads even when hidden and leaves the
        // flag alone.
        ConfigConstant.ZK_COMPANY_ID = bean.getCompanyId();
        ConfigConstant.ZK_OBJECT_ID = bean.getObjectId();
        UserSp.putString(UserConstant.KEY_COMPANY_ID, bean.getCompanyId());
        UserSp.putString(UserConstant.KEY_OBJECT_ID, bean.getObjectId());
        forceReload(GardenConstant.getControlUrl());
    }
}

/*
 * Holds process-wide state behind one instance, which is created when getInstance is first called:
 * the garden the user picked and three flags that the garden, control and login flows read and
 * write. Only the current garden is persisted: the constructor restores it from JSON in UserSp and
 * its setter writes it back, so it survives a restart. The three flags start at their defaults on
 * every launch.
 */
package com.ixrivo.smartgarden.util;

import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.bean.GardenRoleBean;

/**
 * 全局运行信息：当前园林（角色）、各页面是否需要刷新
 */
public class GlobalInfoUtil {

    private static final String KEY_CURRENT_GARDEN = "keyCurrentGarden";

    /**
     * Null until a garden is chosen or restored. Setting null stores an empty string, which the
     * constructor's isNotEmpty check reads as no garden.
     */
    private GardenRoleBean currentCompanyResult;
    /**
     * Both refresh flags start true, so each page loads the first time it is shown. UserUtil sets
     * them to true again on logout and on a garden switch.
     */
    private boolean needRefreshGarden = true;
    private boolean needRefreshControl = true;
    /**
     * Whether the user info fetched after login has come back; until then the garden and control
     * tabs wait (lazyLoad) instead of loading their page.
     */
    private boolean refreshLoginBack = false;

    private GlobalInfoUtil() {
        // The current garden survives a restart: it is kept in UserSp as JSON.
        String json = UserSp.getString(KEY_CURRENT_GARDEN);
        if (StringUtil.isNotEmpty(json)) {
            currentCompanyResult = GsonUtils.convertObj(json, GardenRoleBean.class);
        }
    }

    public static GlobalInfoUtil getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * 当前园林，未选择时为null
     */
    public GardenRoleBean getCurrentCompanyResult() {
        return currentCompanyResult;
    }

    public void setCurrentCompanyResult(GardenRoleBean currentCompanyResult) {
        this.currentCompanyResult = currentCompanyResult;
        UserSp.putString(KEY_CURRENT_GARDEN, currentCompanyResult == null ? "" : GsonUtils.toJson(currentCompanyResult));
    }

    public boolean isNeedRefreshGarden() {
        return needRefreshGarden;
    }

    public void setNeedRefreshGarden(boolean needRefreshGarden) {
        this.needRefreshGarden = needRefreshGarden;
    }

    public boolean isNeedRefreshControl() {
        return needRefreshControl;
    }

    public void setNeedRefreshControl(boolean needRefreshControl) {
        this.needRefreshControl = needRefreshControl;
    }

    public boolean isRefreshLoginBack() {
        return refreshLoginBack;
    }

    public void setRefreshLoginBack(boolean refreshLoginBack) {
        this.refreshLoginBack = refreshLoginBack;
    }

    private enum Singleton {
        INSTANCE;

        private final GlobalInfoUtil instance;

        Singleton() {
            instance = new GlobalInfoUtil();
        }

        public GlobalInfoUtil getInstance() {
            return instance;
        }
    }
}

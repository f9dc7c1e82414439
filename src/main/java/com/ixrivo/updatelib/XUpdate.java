/*
 * Builder-style entry for update checks: newBuild stores the activity, updateChecker can swap in
 * another checker, and update runs the checker on that activity.
 */
package com.ixrivo.updatelib;

import android.app.Activity;

import com.ixrivo.updatelib.proxy.IUpdateChecker;
import com.ixrivo.updatelib.proxy.impl.CustomUpdateChecker;

/**
 * 版本升级入口
 * XUpdate.newBuild(activity).updateChecker(checker).update()；未设置checker时使用CustomUpdateChecker
 */
public class XUpdate {

    private final Activity activity;
    private IUpdateChecker updateChecker;

    private XUpdate(Activity activity) {
        this.activity = activity;
    }

    public static XUpdate newBuild(Activity activity) {
        return new XUpdate(activity);
    }

    public XUpdate updateChecker(IUpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
        return this;
    }

    /**
     * 检查更新
     */
    public void update() {
        // A null checker, whether passed in or never set, falls back to a new CustomUpdateChecker
        // on each call.
        IUpdateChecker checker = updateChecker != null ? updateChecker : new CustomUpdateChecker();
        checker.checkVersion(activity);
    }
}

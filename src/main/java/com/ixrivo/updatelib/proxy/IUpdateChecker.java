/*
 * Strategy for checking the server version and prompting on the given activity; XUpdate runs it.
 */
package com.ixrivo.updatelib.proxy;

import android.app.Activity;

/**
 * 版本检查：查询最新版本，有新版本时在activity上提示升级
 */
public interface IUpdateChecker {

    void checkVersion(Activity activity);
}

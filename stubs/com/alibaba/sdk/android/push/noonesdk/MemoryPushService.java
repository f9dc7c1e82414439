// Part of the stand-in for the Aliyun push SDK: the CloudPushService PushServiceFactory hands out.
// Registration (after PushServiceFactory.init) fails without an active network, as the real
// service does, and otherwise gives the device an id once per process; aliases are kept in a set.
// Every call is answered at once through its callback.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

final class MemoryPushService implements CloudPushService {

    private static final String TAG = "MPS";

    private boolean mInited;
    private String mDeviceId = "";
    private final Set<String> mAliases = new LinkedHashSet<>();

    synchronized void init() {
        mInited = true;
    }

    @Override
    public synchronized void register(Context context, CommonCallback callback) {
        if (!mInited) {
            callback.onFailed("-1", "PushServiceFactory.init not called");
            return;
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            callback.onFailed("-2", "no active network");
            return;
        }
        if (mDeviceId.isEmpty()) {
            mDeviceId = UUID.randomUUID().toString().replace("-", "");
        }
        Log.d(TAG, "register " + context.getPackageName() + " deviceId " + mDeviceId);
        callback.onSuccess("success");
    }

    @Override
    public synchronized String getDeviceId() {
        return mDeviceId;
    }

    @Override
    public synchronized void addAlias(String alias, CommonCallback callback) {
        mAliases.add(alias);
        callback.onSuccess("success");
    }

    @Override
    public synchronized void removeAlias(String alias, CommonCallback callback) {
        mAliases.remove(alias);
        callback.onSuccess("success");
    }

    @Override
    public synchronized void listAliases(CommonCallback callback) {
        StringBuilder aliases = new StringBuilder();
        for (String alias : mAliases) {
            if (aliases.length() > 0) {
                aliases.append(",");
            }
            aliases.append(alias);
        }
        callback.onSuccess(aliases.toString());
    }
}

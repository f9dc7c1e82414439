// Stand-in for the Aliyun push SDK's com.alibaba.sdk.android.push.CloudPushService: the calls the
// app makes on the push service (registration, device id, aliases).
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    /**
     * 注册推送通道
     */
    void register(Context context, CommonCallback callback);

    /**
     * 设备标识，注册成功前为空
     */
    String getDeviceId();

    /**
     * 给设备添加别名
     */
    void addAlias(String alias, CommonCallback callback);

    /**
     * 删除设备别名
     */
    void removeAlias(String alias, CommonCallback callback);

    /**
     * 查询设备别名，成功时以逗号分隔返回
     */
    void listAliases(CommonCallback callback);
}

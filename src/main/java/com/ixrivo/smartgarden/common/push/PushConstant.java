/*
 * Keys and values shared by the push code: the intent extra name for notification data, and the
 * type strings that PushUtil.getLinkIntent switches on to pick a screen.
 */
package com.ixrivo.smartgarden.common.push;

/**
 * 推送常量
 */
public class PushConstant {
    //小米推送应用APPID
    public static final String XIAOMI_APPID = "YOUR_XIAOMI_APP_ID";
    //小米推送应用APPKEY
    public static final String XIAOMI_APPKEY = "YOUR_XIAOMI_APP_KEY";

    public static final String KEY_EXTRA_MAP = "keyExtraMap";
    public static final String TYPE_COMPANY_CHECK = "company";      // 企业实名认证通知
    public static final String TYPE_TASK_INFO = "taskInfo";         // 任务消息通知
    public static final String TYPE_LOOP_CHECK = "loopcheck";       // 巡检任务通知
    public static final String TYPE_GARDEN_ALERT = "gardenAlert";   // 花园预警通知
}

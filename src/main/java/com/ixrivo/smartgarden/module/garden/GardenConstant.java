/*
 * Holds the web addresses the app's pages load, chosen once when the class initializes, plus
 * string keys and URL builders. The static block picks one set of addresses by Constants.DEBUG: 0,
 * 1 and 2 each fill every URL field, and any other value leaves them all null. getGardenUrl and
 * getControlUrl read the current garden id, token and ids at call time, so a caller that needs
 * fresh values must call them again rather than keep an earlier result.
 */
package com.ixrivo.smartgarden.module.garden;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserConstant;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.smartgarden.util.UserUtil;

public class GardenConstant {
    /**
     * Base for most of the garden pages; the ERP, control, maintenance-log and debug addresses are
     * set on their own and do not derive from it.
     */
    private static String BASE_WEB_URL;
    public static String ERP_URL;
    public static String GARDEN_URL;
    public static String CONTROL_URL;

    public static String NETACCESSEQUIPURL;
    public static String GARDENMANAGE;
    public static String TASK_MANAGE;
    public static String LOOP_CHECK;
    public static String GARDEN_DEVICE;
    public static String GARDEN_WARN_MESSAGE;
    public static String MAINTENANCE_LOG;
    /*运维手机版页面*/
    public static String Debug_Mobile;

    static {
        if (Constants.DEBUG == 0) {//测试环境
            BASE_WEB_URL = "http://staging.plantweb.example/";
            ERP_URL = "http://staging.plantweb.example/";
            // Ends with an open id parameter, which getGardenUrl completes by appending the garden
            // id directly after it.
            GARDEN_URL = BASE_WEB_URL + "intelligent_garden/m/#/garden/command?id=";
            // Each control address ends in a fragment marker, so the query that getControlUrl adds
            // comes after the hash.
            CONTROL_URL = "http://172.17.100.235/app_web/hmmy_wise_control_2.1/index.html#";
            NETACCESSEQUIPURL = BASE_WEB_URL + "intelligent_garden/m/#/account/equipment?isApp=true"; // 网器设备
            GARDENMANAGE = BASE_WEB_URL + "intelligent_garden/m/#/account/garden?isApp=true"; //园林管理
            TASK_MANAGE = BASE_WEB_URL + "intelligent_garden/m/#/account/tasklist?isApp=true"; // 任务管理
            LOOP_CHECK = BASE_WEB_URL + "intelligent_garden/m/#/account/tasklist?type=timing&isApp=true"; //巡检管理
            GARDEN_DEVICE = BASE_WEB_URL + "intelligent_garden/m/#/account/equipment/collector?qId=";//园林设备
            GARDEN_WARN_MESSAGE = BASE_WEB_URL + "intelligent_garden/m/#/message/detail?isApp=true&id=";//园林预警信息
            MAINTENANCE_LOG = "https://portal.plantweb.example/ump_child/pest_log/index.html#/pest/list";//园林运维日志
            Debug_Mobile = "https://plantweb.example/app_web/hmmy_debug_mobile/#/garden";
        } else if (Constants.DEBUG == 1) { //正式环境
            BASE_WEB_URL = "https://plantweb.example/";
            ERP_URL = "https://plantweb.example/app_web/hmmy_farm_erp_moblie/#/home";
            GARDEN_URL = BASE_WEB_URL + "intelligent_garden/m/#/garden/command?id=";
            CONTROL_URL = "https://plantweb.example/app_web/hmmy_wise_control_2.1/#/";

            NETACCESSEQUIPURL = BASE_WEB_URL + "intelligent_garden/m/#/account/equipment?isApp=true"; // 网器设备
            GARDENMANAGE = BASE_WEB_URL + "intelligent_garden/m/#/account/garden?isApp=true"; //园林管理
            TASK_MANAGE = BASE_WEB_URL + "intelligent_garden/m/#/account/tasklist?isApp=true"; // 任务管理
            LOOP_CHECK = BASE_WEB_URL + "intelligent_garden/m/#/account/tasklist?type=timing&isApp=true"; //巡检管理
            GARDEN_DEVICE = BASE_WEB_URL + "intelligent_garden/m/#/account/equipment/collector?qId=";//园林设备
            GARDEN_WARN_MESSAGE = BASE_WEB_URL + "intelligent_garden/m/#/message/detail?isApp=true&id=";//园林预警信息
            MAINTENANCE_LOG = "https://portal.plantweb.example/ump_child/pest_log/index.html#/pest/list";//园林运维日志
            Debug_Mobile = "https://plantweb.example/app_web/hmmy_debug_mobile/#/garden";
        } else if (Constants.DEBUG == 2) { //本地调试
            // In this branch the base already includes the intelligent_garden path, so the
            // suffixes below start at m/ instead.
            BASE_WEB_URL = "http://172.17.100.235/intelligent_garden/";
            ERP_URL = "http://172.17.100.96:8081/ump_child/hmmy_farm_erp/#/home";
            GARDEN_URL = BASE_WEB_URL + "m/index.html/#/garden/command?id=";

            CONTROL_URL = "http://172.17.100.235/app_web/hmmy_wise_control_2.1/index.html#";

            NETACCESSEQUIPURL = BASE_WEB_URL + "m/index.html/#/account/equipment?isApp=true"; // 网器设备
            GARDENMANAGE = BASE_WEB_URL + "m/index.html#/account/garden?isApp=true"; //园林管理
            TASK_MANAGE = BASE_WEB_URL + "m/index.html#/account/tasklist?isApp=true"; // 任务管理
            LOOP_CHECK = BASE_WEB_URL + "m/index.html#/account/tasklist?type=timing&isApp=true"; //巡检管理
            GARDEN_DEVICE = BASE_WEB_URL + "m/index.html/#/account/equipment/collector?qId=";//园林设备
            GARDEN_WARN_MESSAGE = BASE_WEB_URL + "m/index.html/#/message/detail?isApp=true&id=";//园林预警信息
            MAINTENANCE_LOG = "http://172.17.100.235/pest_log/m/index.html#/pest/list";//园林运维日志
            Debug_Mobile = "http://172.17.100.235/app_web/hmmy_debug_mobile/index.html#/garden";
        }
    }

    /**
     * Begins with an ampersand, so it must follow a query that already has a parameter.
     */
    public static final String APP_TAG = "&isApp=true";
    public static final String GARDEN_CAMERA = "GARDEN_CAMERA";
    public static final String GARDEN_POSITION = "GARDEN_PARTITION";
    public static final String GARDEN_DEBUG = "GARDEN_DEBUG";
    public static final String DEBUG_MENU = "DEBUG_MENU";
    public static final String SCAN_CODE = "SCAN_CODE";
    public static final String SEARCH = "SEARCH";
    public static final String FILTER_MESSAGES = "FILTER_MESSAGES";
    public static final String INVITE_GARDEN = "INVITE_GARDEN";

    public static String getGardenUrl() {
        String gardenId = UserSp.getString(UserConstant.KEY_GARDEN_ID);
        // Example: with garden id 42 stored, the result is GARDEN_URL followed by
        // 42&isApp=true&hiddenBack=true.
        return GardenConstant.GARDEN_URL + gardenId + APP_TAG + "&hiddenBack=true";
    }

    public static String getControlUrl() {
        // Parameters are appended in the order token, objectId, companyId, t, giving for instance
        // CONTROL_URL?token=abc&objectId=7&companyId=3&t=123. Because t is the current time in
        // milliseconds, calls made in different milliseconds return different strings even when
        // the ids are unchanged.
        String controlUrl = CONTROL_URL + "?token=" + UserInfo.get().getToken() + "&objectId=" + UserUtil.getObjectId() + "&companyId=" + UserUtil.getCompanyId() + "&t=" + System.currentTimeMillis();
        // the token is left out of the log
        HLog.d("getControlUrl(:)-->>" + CONTROL_URL);
        return controlUrl;
    }


    public static boolean hasGardenId() {
        // True only when a non-empty garden id is stored; GardenFragment uses this to choose
        // between a toast and a reload.
        return StringUtil.isNotEmpty(UserSp.getString(UserConstant.KEY_GARDEN_ID));
    }
}

/*
 * Shared settings, some final and some changeable at run time, plus a map from configuration keys
 * to lists of ConfigBean.
 */
package com.ixrivo.hmmylib.constant;

import com.ixrivo.hmmylib.bean.ConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigConstant {
    public static final String KEY_LOCAL_SVG_UPDATE_TIME = "2005-01-01 12:12:12";
    public static final int REQUEST_CODE = 23;
    /**
     * Non-final statics like this are shared by the whole process, and any code can change them at
     * run time.
     */
    public static boolean rotateScreen = false;

    public static String KEY_AUTHORIZATION_TEMPLATE = "authorizationTemplate";
    public static final String KEY_MANAGEMENTNATURE = "memberInfo_managementNature";


    public static final int MAX_PHOTO_NUMBER = 6;
    public static String ZK_COMPANY_ID = "";
    public static String ZK_OBJECT_ID = "";
    public static final String SVG_DB_NAME = "svg.db";

    //设置是否hook手机返回键
    public static boolean hookBackPress = false;
    public static boolean hookPictureSelect = true;

    /**
     * The map reference is final but its contents can still change. Its two keys are added in the
     * static block below.
     */
    public static final HashMap<String, List<ConfigBean>> configMap = new HashMap<>();


    static {
        // Seeding both keys with empty lists lets callers get a list and add to it without a null
        // check. KEY_AUTHORIZATION_TEMPLATE is read only here, at class load, so reassigning that
        // non-final field later does not change this map key.
        configMap.put(KEY_MANAGEMENTNATURE, new ArrayList<>());
        configMap.put(KEY_AUTHORIZATION_TEMPLATE, new ArrayList<>());
    }
}

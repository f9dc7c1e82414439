/*
 * Application-wide constants, together with a few mutable static settings.
 */
package com.ixrivo.hmmylib.constant;

public class Constants {

    /**
     * Stays 0 unless assigned. OssConstants and UrlConstant read it in their static initializers,
     * so it must be set before either class is first used, or they keep the values chosen for 0.
     */
    public static int DEBUG;
    public static final int DEF_ENV = 1;
    public static final String DEBUG_SYS_CODE = "hmmy_debug_mobile";
    public static final String SYSTEM_CODE = "intelligent_gardens";
    public static final String SYSTEM_SCHEME = "hmmysmartgarden";
    public static final String ERP_KEY = "new_garden";
    public static final String PROJECTID = "522666540";

    // 账户权限认证系统Code
    public static final String SYSTEM_AUTH_CODE = "YOUR_SYSTEM_AUTH_CODE";


    public static final String FIRST_IN_KEY = "garden_first";
    /**
     * Three distinct status values: 1 for success, and 1001 and 1002 for the two login cases in
     * the names.
     */
    public static final int MESSAGE_CODE_SUCCESS = 1;
    public static final int MESSAGE_CODE_LOGINTIMEOUT = 1001;
    public static final int MESSAGE_CODE_NEEDLOGIN = 1002;
    //Android，IOS
    public static final String DEVICE_TYPE = "Android";
    public static final int PAGE_SIZE = 20;

    public static final int PHONENUM_LENGTH = 11;
    public static final int VERIFYCODE_LENGTH = 6;

    public static int StatusBarColor = 1;
    public static String USER_DEVICE_ID = "def";

    /**
     * A boxed Boolean, so unboxing it throws NullPointerException if it is ever set to null.
     */
    public static Boolean ERP_HOME = false;

    public static final String MODULE_MY = "我的";
    public static final String MODULE_GARDEN = "园林";
    public static final String MODULE_MESSAGE = "消息";

}

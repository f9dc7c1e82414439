/*
 * Web page addresses whose scheme depends on Constants.DEBUG: 1 gives https, and any other value
 * gives http. The scheme is fixed when the class initializes, so DEBUG must be set before then.
 */
package com.ixrivo.hmmylib.constant;

public class UrlConstant {



    /**
     * This is private and assigned only in the static block. It must be set before the URL fields
     * below, because static initializers run in textual order and an earlier read would still see
     * null.
     */
    private static String PREFIX;

    static {
        if (Constants.DEBUG == 1) {
            PREFIX = "https";
        } else {
            PREFIX = "http";
        }
    }

    /**
     * This field and PRIVACY_POLICY always use https, whatever DEBUG holds, and only the
     * PREFIX-based entries switch scheme. This field is non-final, so callers can replace it.
     */
    public static String USER_PROTOCOL_URL = "https://sample-site.example/intelligent_garden/m/#/agreement";


    /**
     * The PREFIX-based fields below are final but are not compile-time constants, so their text is
     * built when this class initializes and is not copied into callers at compile time. With DEBUG
     * at 0, the introduction page resolves to an http address.
     */
    public static final String PRIVACY_POLICY = "https://sample-site.example/intelligent_garden/m/#/privacy";
    /**
     * 平台简介H5
     */
    public static final String PLATFORM_INTRODUCE = PREFIX + "://mall.sample-site.example/common/introduction.html";

    /**
     * 常见问题
     */
    public static final String COMMON_PROBLEM = PREFIX + "://mall.sample-site.example/common/beginner_guide.html";

    /**
     * 问题反馈
     */
    public static final String ISSUE_FEEDBACK = PREFIX + "://mall.sample-site.example/common/#/feedback";

    /**
     * 实名认证介绍
     */
    public static final String REAL_NAME_INTRODUCE = PREFIX + "://mall.sample-site.example/common/real_name_certification.html";
    /**
     * 企业认证介绍
     */
    public static final String COMPANY_AUTH_INTRODUCE = PREFIX + "://mall.sample-site.example/common/enterprise_certification.html";
    /**
     * finalist认证介绍
     */
    public static final String FINALIST_INTRODUCE = PREFIX + "://mall.sample-site.example/common/finalist_certification.html";

    /**
     * 用户指南
     */
    public static final String USER_GUIDE = PREFIX + "://mall.sample-site.example/common/beginner_guide.html";
    /**
     * 联系客服
     */
    public static final String CUSTOMER_SERVICE = PREFIX + "://mall.sample-site.example/m/#/contact";
    /**
     * 云苗会
     */
    public static final String SEED_CIRCLE = PREFIX + "://mall.sample-site.example/common/seedcircle_agreement.html";

}

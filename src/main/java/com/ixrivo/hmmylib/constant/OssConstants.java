/*
 * Chooses the object-storage bucket names and an endpoint once, when the class initializes, based
 * on Constants.DEBUG, and then builds the portrait URL prefix from them. A DEBUG of 1 selects the
 * online buckets and the Hangzhou endpoint. A DEBUG of 0, or any other value, selects the same
 * test buckets and the Beijing endpoint. The choice is made only once, so later changes to DEBUG
 * do not affect these fields.
 */
package com.ixrivo.hmmylib.constant;

public class OssConstants {

    /**
     * These are non-final so that the static block can assign them. After that they are ordinary
     * public statics that any code can overwrite.
     */
    public static String BUCKET_PERSON_PORTRAIT;
    public static String BUCKET_BIDDING;
    public static String BUCKET_AUTHENTICATION;
    public static String BUCKET_QUOTATION;
    public static String BUCKET_NURSERY_STOCK;
    public static String BUCKET_USER;
    public static String VERSION_BUCKET;
    public static String ENDPOINT;

    static {
        // Example: with DEBUG left at its default of 0, BUCKET_USER gets the test bucket. A value
        // of 2 or -1 gives the same result through the else branch.
        if (Constants.DEBUG == 0) {
            //test
            //个人头像
            BUCKET_PERSON_PORTRAIT = "hmmy-mall-personal-portrait";
            //竞价
            BUCKET_BIDDING = "hmmy-mall-bidding";
            //企业认证
            BUCKET_AUTHENTICATION = "hmmy-mall-authentication";
            //报价
            BUCKET_QUOTATION = "hmmy-mall-quotation";
            //苗木
            BUCKET_NURSERY_STOCK = "hmmy-mall-nursery-stock";
            //用户
            BUCKET_USER = "hmmy-mall-user";
            //app版本
            VERSION_BUCKET = "hmmy-mall-version-app";
            //地址
            ENDPOINT = "oss-cn-beijing.aliyuncs.com";
        } else if (Constants.DEBUG == 1) {
            //生产
            //个人头像
            BUCKET_PERSON_PORTRAIT = "hmmy-mall-online-personal-portrait";
            //竞价
            BUCKET_BIDDING = "hmmy-mall-online-bidding";
            //企业认证
            BUCKET_AUTHENTICATION = "hmmy-mall-online-authentication";
            //报价
            BUCKET_QUOTATION = "hmmy-mall-online-quote";
            //苗木
            BUCKET_NURSERY_STOCK = "hmmy-mall-online-nursery-stock";
            //用户
            BUCKET_USER = "hmmy-mall-online-user";
            //app版本
            VERSION_BUCKET = "hmmy-mall-online-version-app";
            //地址
            ENDPOINT = "oss-cn-hangzhou.aliyuncs.com";
        } else {
            //开发暂用测试库
            //个人头像
            BUCKET_PERSON_PORTRAIT = "hmmy-mall-personal-portrait";
            //竞价
            BUCKET_BIDDING = "hmmy-mall-bidding";
            //企业认证
            BUCKET_AUTHENTICATION = "hmmy-mall-authentication";
            //报价
            BUCKET_QUOTATION = "hmmy-mall-quotation";
            //苗木
            BUCKET_NURSERY_STOCK = "hmmy-mall-nursery-stock";
            //用户
            BUCKET_USER = "hmmy-mall-user";
            //app版本
            VERSION_BUCKET = "hmmy-mall-version-app";
            //地址
            ENDPOINT = "oss-cn-beijing.aliyuncs.com";
        }
    }

    // 用户图片
    public static final String PERSON_PORTRAIT_PHOTO_PREFIX = "https://" + BUCKET_PERSON_PORTRAIT + "." + ENDPOINT + "/";

    /**
     * These two server addresses are non-final, so they can be replaced at run time. Unlike the
     * buckets, they do not depend on DEBUG.
     */
    public static String ALIYUN_OSS_STS_SERVER = "http://203.0.113.10:9001";
    public static String ALIYUN_OSS_CALLBACK_SERVER = "http://203.0.113.10:9000";

}

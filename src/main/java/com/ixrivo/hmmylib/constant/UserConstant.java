/*
 * Key names for user data: member ID, user info, tokens, phone number, company, object and garden
 * IDs, and last-location records.
 */
package com.ixrivo.hmmylib.constant;

public class UserConstant {
    // 账号的id
    public static final String KEY_MEMBER_ID = "key_member_id";
    // 用户的头像，昵称，手机号等信息
    public static final String KEY_USER_INFO = "keyUserInfo";
    // token
    public static final String KEY_TOKEN = "key_token";
    // token
    public static final String KEY_WY_TOKEN = "key_wy_token";
    // phoneNumber
    public static final String KEY_PHONE_NUMBER = "key_phoneNumber";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * These three values use camelCase while most of the others use a key_ prefix, so readers must
     * match the exact value text and not the naming style.
     */
    public static final String KEY_COMPANY_ID = "keyCompanyId";
    public static final String KEY_OBJECT_ID = "keyObjectId";
    public static final String KEY_GARDEN_ID = "keyGardenId";


    /**
     * Each location-related field names its own key. Changing any value text leaves data saved
     * under the old key unreachable through these fields.
     */
    public static final String HMMY_NEED_REQUEST_LOCATE = "key_has_request_locate";
    public static final String HMMY_LAST_POSITION= "key_last_position";
    public static final String HMMY_LAST_ADDRCODE= "key_last_addrCode";
    public static final String HMMY_LAST_ADDRESS= "key_last_address";
    public static final String KEY_LAST_REJECT_TIME= "key_last_reject_locate_time";

}

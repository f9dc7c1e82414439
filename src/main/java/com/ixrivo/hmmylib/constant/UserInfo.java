/*
 * Holds the logged-in user's data, exposed through one shared instance whose getters and setters
 * read and write the user preferences directly.
 */
package com.ixrivo.hmmylib.constant;

import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.bean.CompanyKeyBean;

import java.util.List;

/**
 * 当前登录用户。不在内存里缓存，每次读写都走 UserSp，所以进程重启后仍在：
 * token、wyToken、memberId 各存在 UserConstant 的对应 key 下，
 * 昵称、头像、手机号、性别、企业列表以 json 存在 KEY_USER_INFO 下。
 */
public class UserInfo {

    private UserInfo() {
    }

    public static UserInfo get() {
        return Singleton.INSTANCE.getUserInfo();
    }

    /**
     * The enum constant is created once, when the class is initialised, which gives one
     * thread-safe UserInfo without locking.
     */
    private enum Singleton {
        INSTANCE;

        private UserInfo instance;

        Singleton() {
            this.instance = new UserInfo();
        }

        public UserInfo getUserInfo() {
            return instance;
        }
    }

    /**
     * 存在 KEY_USER_INFO 下的用户信息
     */
    private static class Detail {
        private String nickName;
        private String headIcon;
        private String tel;
        private int sex;
        private List<CompanyKeyBean> companyKeyList;
    }

    /**
     * If KEY_USER_INFO is empty, Gson returns null, so a new Detail is returned with null strings,
     * sex 0 and a null list.
     */
    private Detail readDetail() {
        Detail detail = GsonUtils.convertObj(UserSp.getString(UserConstant.KEY_USER_INFO), Detail.class);
        return detail == null ? new Detail() : detail;
    }

    /**
     * Writes the whole Detail back as one JSON string, replacing the previous value.
     */
    private void saveDetail(Detail detail) {
        UserSp.putString(UserConstant.KEY_USER_INFO, GsonUtils.toJson(detail));
    }

    /**
     * 未登录时为空串
     */
    public String getToken() {
        return UserSp.getString(UserConstant.KEY_TOKEN);
    }

    public void setToken(String token) {
        UserSp.putString(UserConstant.KEY_TOKEN, token);
    }

    public String getWyToken() {
        return UserSp.getString(UserConstant.KEY_WY_TOKEN);
    }

    public void setWyToken(String wyToken) {
        UserSp.putString(UserConstant.KEY_WY_TOKEN, wyToken);
    }

    /**
     * 未登录时为 0
     */
    public int getMemberId() {
        String memberId = UserSp.getString(UserConstant.KEY_MEMBER_ID);
        // An empty value gives 0; a stored value that is not a number makes parseInt throw
        // NumberFormatException.
        return StringUtil.isEmpty(memberId) ? 0 : Integer.parseInt(memberId);
    }

    public void setMemberId(int memberId) {
        // Stored as text, so setMemberId(0) stores "0" and getMemberId() then returns 0.
        UserSp.putString(UserConstant.KEY_MEMBER_ID, String.valueOf(memberId));
    }

    public String getNickName() {
        return readDetail().nickName;
    }

    public void setNickName(String nickName) {
        // Each detail setter reads the whole JSON, changes one field and saves it back, so earlier
        // changes to other fields are kept.
        Detail detail = readDetail();
        detail.nickName = nickName;
        saveDetail(detail);
    }

    public String getHeadIcon() {
        return readDetail().headIcon;
    }

    public void setHeadIcon(String headIcon) {
        Detail detail = readDetail();
        detail.headIcon = headIcon;
        saveDetail(detail);
    }

    public String getTel() {
        return readDetail().tel;
    }

    /**
     * 同时记在 KEY_PHONE_NUMBER 下，退出登录后登录页仍可带出上次的手机号
     */
    public void setTel(String tel) {
        Detail detail = readDetail();
        detail.tel = tel;
        saveDetail(detail);
        UserSp.putString(UserConstant.KEY_PHONE_NUMBER, tel);
    }

    public int getSex() {
        return readDetail().sex;
    }

    public void setSex(int sex) {
        Detail detail = readDetail();
        detail.sex = sex;
        saveDetail(detail);
    }

    /**
     * 用户所在的企业账号列表，没有时为 null
     */
    public List<CompanyKeyBean> getCompanyKeyList() {
        return readDetail().companyKeyList;
    }

    public void setCompanyKeyList(List<CompanyKeyBean> companyKeyList) {
        Detail detail = readDetail();
        detail.companyKeyList = companyKeyList;
        saveDetail(detail);
    }

    /**
     * 退出登录：清掉 token、wyToken、memberId 和用户信息（保留 KEY_PHONE_NUMBER）
     */
    public void clear() {
        UserSp.remove(UserConstant.KEY_TOKEN);
        UserSp.remove(UserConstant.KEY_WY_TOKEN);
        UserSp.remove(UserConstant.KEY_MEMBER_ID);
        // Removing KEY_USER_INFO clears nickname, avatar, phone, sex and company list in one step,
        // because they all live in that one JSON value.
        UserSp.remove(UserConstant.KEY_USER_INFO);
    }
}

package com.ixrivo.smartgarden.module.my.login.bean;

import com.ixrivo.baselib.BaseResult;

/**
 * 登录返回：data 为登录用户的信息，字段与网页登录回传的用户信息同名
 */
public class LoginResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private int memberId;
        private String nickName;
        private String photoUrl;
        private String tel;
        private int sex;
        private String wyToken;

        public String getToken() {
            return token;
        }

        public int getMemberId() {
            return memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getTel() {
            return tel;
        }

        public int getSex() {
            return sex;
        }

        public String getWyToken() {
            return wyToken;
        }
    }
}

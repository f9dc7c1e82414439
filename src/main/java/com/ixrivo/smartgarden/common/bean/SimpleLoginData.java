/*
 * Mutable holder for a logged-in user's profile and tokens: nickname, photo URL, member id, phone,
 * sex and two separate tokens. Every field has a getter and a setter, and no method checks the
 * values.
 */
package com.ixrivo.smartgarden.common.bean;

public class SimpleLoginData {

    private String nickName;
    private String photoUrl;
    /**
     * memberId and sex are ints, so a value that was never set reads as 0 rather than null.
     */
    private int memberId;
    private String tel;
    private int sex;
    /**
     * wyToken is independent of token; each one has its own setter and getter with no link between
     * them.
     */
    private String wyToken;
    private String token;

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

    public String getToken() {
        return token;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setWyToken(String wyToken) {
        this.wyToken = wyToken;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

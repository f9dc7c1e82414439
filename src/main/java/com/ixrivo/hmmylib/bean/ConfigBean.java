/*
 * Holds one configuration parameter: a key, a common parameter code, a value and a sort number,
 * each with a getter and a setter.
 */
package com.ixrivo.hmmylib.bean;

public class ConfigBean {

    private String parmKey;
    private String commonParmCode;
    private String parmValue;
    /**
     * Only stored here, with no ordering logic in this class. It defaults to 0 when never set.
     */
    private int sortNum;

    public String getParmKey() {
        return parmKey;
    }

    public void setParmKey(String parmKey) {
        this.parmKey = parmKey;
    }

    public String getCommonParmCode() {
        return commonParmCode;
    }

    public void setCommonParmCode(String commonParmCode) {
        this.commonParmCode = commonParmCode;
    }

    public String getParmValue() {
        return parmValue;
    }

    public void setParmValue(String parmValue) {
        this.parmValue = parmValue;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}

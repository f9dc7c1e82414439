/*
 * Reply listing the apps that match a QR app code. QrScanPresenter reads only the first entry's
 * name and note.
 */
package com.ixrivo.smartgarden.common.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

/**
 * 二维码APP列表：appCode 为二维码前两位
 */
public class QrAppIdResult extends BaseResult {

    /**
     * May be null or empty when the code is unknown, and the presenter then leaves the app name
     * null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String appCode;
        private String appName;
        private String note;

        public String getAppCode() {
            return appCode;
        }

        public String getAppName() {
            return appName;
        }

        public String getNote() {
            return note;
        }
    }
}

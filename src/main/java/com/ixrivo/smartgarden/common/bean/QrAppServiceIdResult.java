/*
 * Reply listing the app services that match a QR service code. QrScanPresenter reads only the
 * first entry's serviceName.
 */
package com.ixrivo.smartgarden.common.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

/**
 * 二维码APP应用列表：appServiceCode 为二维码第三到五位
 */
public class QrAppServiceIdResult extends BaseResult {

    /**
     * Null or empty when the lookup finds nothing, which leaves QrParseBean's serviceName null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String appServiceCode;
        private String serviceName;

        public String getAppServiceCode() {
            return appServiceCode;
        }

        public String getServiceName() {
            return serviceName;
        }
    }
}

/*
 * Contract between the QR scan screen and its presenter: three requests (parse the codes, fetch
 * company info, fetch a garden device), each answered by a success or fail callback on the view.
 */
package com.ixrivo.smartgarden.common.qr.contract;

import com.ixrivo.smartgarden.base.BaseView;
import com.ixrivo.smartgarden.common.qr.QrParseBean;
import com.ixrivo.smartgarden.module.garden.GardenDeviceResult;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyInfoResult;

import java.util.HashMap;

/**
 * 二维码解析
 */
public interface QrScanContract {
    interface View extends BaseView {
        /**
         * map is the QR's own parameters, handed back so the view can read the sessionId.
         */
        void getCompanyInfoSuccess(HashMap<String, Object> map, CompanyInfoResult body);

        void getCompanyInfoFail(String msg);

        void parseQrSuccess(QrParseBean body);

        void getDeviceSuccess(GardenDeviceResult body);

        void getDeviceFail(String msg);

        /**
         * Called when either of the two parse lookups fails at the request level. An unknown code
         * instead arrives as a null name in parseQrSuccess.
         */
        void parseFail(String eMsg);

        void joinGardenSuccess(String msg);
    }

    /**
     * Each method returns without a callback when no view is attached.
     */
    interface Presenter {
        void parseCode(String type, String code);

        void getEnterpriseInfo(HashMap<String, Object> map);

        void getGardenDevice(HashMap<String, Object> map);
    }
}

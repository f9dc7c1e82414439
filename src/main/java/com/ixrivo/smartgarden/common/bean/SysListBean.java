/*
 * Response wrapper that adds a list of system entries to BaseResult. Each entry holds an id, a
 * code and a name, but only the code has a getter.
 */
package com.ixrivo.smartgarden.common.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.ArrayList;

public class SysListBean extends BaseResult {

    /**
     * data : [{"systemId":"9c447409772c405195bf2932b71c2bdd","systemCode":"0202","systemName":"EMS"},{"systemId":"8452ced4c49340a78cf19913a32b5e13","systemCode":"0201","systemName":"GLMS"}]
     */

    private ArrayList<DataBean> data;

    /**
     * Returns null when the data field was never filled.
     */
    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * systemId : 9c447409772c405195bf2932b71c2bdd
         * systemCode : 0202
         * systemName : EMS
         */

        private String systemId;
        private String systemCode;
        private String systemName;

        public String getSystemCode() {
            return systemCode;
        }
    }
}

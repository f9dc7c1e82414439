/*
 * Response model for the version check, adding to the shared base result a data block that
 * describes the latest build on the server.
 */
package com.ixrivo.updatelib.entity;

import com.ixrivo.baselib.BaseResult;

/**
 * 检查升级结果：服务端最新版本
 */
public class CheckVersionResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Has getters for every field but a setter only for description.
     */
    public static class DataBean {
        //版本名称，如1.5.0.0
        private String versionName;
        //版本号，大于当前版本号时提示升级
        private int versionCode;
        //安装包下载地址
        private String downloadUrl;
        //更新说明
        private String description;
        //1为强制升级
        private int forceUpdate;

        public String getVersionName() {
            return versionName;
        }

        /**
         * Example: a server code of 12 against an installed 11 shows the dialog; 11 against 11
         * does not.
         */
        public int getVersionCode() {
            return versionCode;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Compared with == 1, so 0, 2 or an unset primitive (0) all give an optional update with a
         * later button.
         */
        public int getForceUpdate() {
            return forceUpdate;
        }
    }
}

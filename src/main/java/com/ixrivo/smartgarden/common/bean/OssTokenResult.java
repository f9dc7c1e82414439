/*
 * Server reply carrying temporary OSS credentials: an access key id, a key secret and a security
 * token, valid until the expiration time.
 */
package com.ixrivo.smartgarden.common.bean;

import com.ixrivo.baselib.BaseResult;

/**
 * OSS 临时授权（STS）结果
 */
public class OssTokenResult extends BaseResult {

    /**
     * Null when the reply carries no data, so callers must check it before reading the
     * credentials.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * expiration is the ISO 8601 time the token stops working, e.g. "2024-01-01T12:00:00Z".
     */
    public static class DataBean {
        private String accessKeyId;
        private String accessKeySecret;
        /**
         * Sent together with the access key pair. STS credentials do not work without it.
         */
        private String securityToken;
        private String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getExpiration() {
            return expiration;
        }
    }
}

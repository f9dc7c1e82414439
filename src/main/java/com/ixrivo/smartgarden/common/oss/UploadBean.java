/*
 * Holds one image queued for upload: its local path, the generated remote object key and its
 * position in the batch.
 */
package com.ixrivo.smartgarden.common.oss;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.hmmylib.constant.UserInfo;

public class UploadBean {
    private String key;
    private String objKey;
    private String zipUrl;
    private String originUrl;
    private int index;

    public UploadBean(String path, int index) {
        originUrl = path;
        // key starts as the local path, which OssUtil.getPhotoUrl compares against to find the
        // bean for an upload result.
        key = path;
        this.index = index;
        // Example: member 42, time 1700 and index 3 give "42-1700-3.png"; differing indexes keep
        // the keys of beans created in the same millisecond distinct.
        objKey = UserInfo.get().getMemberId() + "-" + System.currentTimeMillis() + "-" + index + ".png";
        HLog.d("UploadBean(:objKey)-->>" + objKey);
    }

    public int getIndex() {
        return index;
    }

    public String getObjKey() {
        return objKey;
    }

    public void setObjKey(String objKey) {
        this.objKey = objKey;
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }
}

package com.ixrivo.smartgarden.common.oss;

import com.ixrivo.hmmylib.constant.OssConstants;

import java.util.ArrayList;
import java.util.List;

public class OssUtil {
    public static String getPhotoUrl(String bucket, UploadBean uploadBean) {
        return "https://" + bucket + "." + OssConstants.ENDPOINT + "/" + uploadBean.getObjKey();
    }

    /**
     * Picks the bean whose key equals result, or the first bean when none matches; an empty list
     * makes get(0) throw.
     */
    public static String getPhotoUrl(String bucket, List<UploadBean> photoBeans, String result) {
        int selectPositon = 0;
        for (int i = 0; i < photoBeans.size(); i++) {
            if (photoBeans.get(i).getKey().equals(result)) {
                selectPositon = i;
                break;
            }
        }
        UploadBean uploadBean = photoBeans.get(selectPositon);
        return getPhotoUrl(bucket, uploadBean);

    }

    public static String getScaleUrl(String picUrl, int width, int height){
        // Example: width 200 and height 100 give picUrl +
        // "?x-oss-process=image/resize,m_fill,h_100,w_200".
        picUrl += "?x-oss-process=image/resize,m_fill,h_" + height + ",w_" + width;
        return picUrl;
    }

    public static String getScaleUrl(String picUrl, int width){
        picUrl += "?x-oss-process=image/resize,m_fill,w_" + width;
        return picUrl;
    }

    public static List<String> getPhotoListUrl(String bucket, List<UploadBean> uploadBeans) {
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < uploadBeans.size(); i++) {
            urlList.add(getPhotoUrl(bucket, uploadBeans.get(i)));
        }
        return urlList;
    }
}

/*
 * Takes the lower-case file extension from an address, then looks up its MIME type in the platform
 * MimeTypeMap. It returns null when there is no extension.
 */
package com.ixrivo.smartgarden.util;

import android.webkit.MimeTypeMap;

import com.ixrivo.baselib.util.StringUtil;

/**
 * 根据地址的文件后缀获取 MIME 类型
 */
public class MimeTypeMapUtils {

    private MimeTypeMapUtils() {
    }

    /**
     * "a/b/c.PNG?x=1#top" gives "png"; a file name without a dot gives "".
     */
    public static String getFileExtensionFromUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return "";
        }
        String path = url;
        int index = path.indexOf('#');
        if (index >= 0) {
            path = path.substring(0, index);
        }
        index = path.indexOf('?');
        if (index >= 0) {
            path = path.substring(0, index);
        }
        // Only the part after the last slash is searched for a dot, so "a.b/c" gives "" rather
        // than "b/c".
        int slash = path.lastIndexOf('/');
        String fileName = slash >= 0 ? path.substring(slash + 1) : path;
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 ? fileName.substring(dot + 1).toLowerCase() : "";
    }

    /**
     * 无法识别时返回null
     */
    public static String getMimeTypeFromUrl(String url) {
        String extension = getFileExtensionFromUrl(url);
        if (StringUtil.isEmpty(extension)) {
            return null;
        }
        // An extension missing from the platform table also gives null here.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}

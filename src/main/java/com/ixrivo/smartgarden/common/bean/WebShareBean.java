/*
 * Content a web page asks the app to share: title, description and the page URL to open.
 */
package com.ixrivo.smartgarden.common.bean;

/**
 * 网页发起的微信分享内容
 */
public class WebShareBean {
    private String title;
    private String description;
    private String webpageUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }
}

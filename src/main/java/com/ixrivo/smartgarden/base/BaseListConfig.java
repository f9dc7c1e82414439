/*
 * Holds the settings for a list screen, built only through Build; the page title is the one
 * setting.
 */
package com.ixrivo.smartgarden.base;

/**
 * 列表页配置：new BaseListConfig.Build().pageTitle("标题").build()
 */
public class BaseListConfig {

    private String pageTitle;

    private BaseListConfig(Build build) {
        this.pageTitle = build.pageTitle;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public static class Build {
        /**
         * Defaults to empty, so a config built without calling pageTitle gives an empty title
         * rather than null.
         */
        private String pageTitle = "";

        public Build pageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
            return this;
        }

        public BaseListConfig build() {
            return new BaseListConfig(this);
        }
    }
}

/*
 * Result of QrScanPresenter's two lookups. Each field stays null when its lookup failed or found
 * nothing.
 */
package com.ixrivo.smartgarden.common.qr;

/**
 * 二维码解析结果：所属APP名称、应用服务名称、备注（其他APP的中文名）
 */
public class QrParseBean {
    private String appName;
    private String serviceName;
    private String note;

    public String getAppName() {
        return appName;
    }

    /**
     * Set only when the app-code lookup succeeds with data, and then together with note.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}

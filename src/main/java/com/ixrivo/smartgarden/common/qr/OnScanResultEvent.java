/*
 * Event that carries the raw scanned QR text as a single immutable string.
 */
package com.ixrivo.smartgarden.common.qr;

/**
 * @desc : 扫码结果回传给网页
 */
public class OnScanResultEvent {
    private String qrString;

    public OnScanResultEvent(String qrString) {
        this.qrString = qrString;
    }

    public String getQrString() {
        return qrString;
    }
}

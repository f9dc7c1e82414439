/*
 * Carries one integer result code, fixed at construction and read through a getter.
 */
package com.ixrivo.smartgarden.common.event;

public class OnFetchUserInfoEvent {
    private int resultCode;

    public OnFetchUserInfoEvent(int result) {
        this.resultCode = result;
    }

    public int getResultCode() {
        return resultCode;
    }
}

/*
 * Carries one flag: true asks receivers to hide the element, false to show it.
 */
package com.ixrivo.smartgarden.common.event;

public class OnHideBottomEvent {

    private boolean hide;

    public OnHideBottomEvent(boolean hide) {
        this.hide = hide;
    }

    public boolean isHide() {
        return hide;
    }
}

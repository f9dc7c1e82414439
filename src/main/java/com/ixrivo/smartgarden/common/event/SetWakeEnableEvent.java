/*
 * Carries one boolean that says whether waking is enabled or disabled.
 */
package com.ixrivo.smartgarden.common.event;

public class SetWakeEnableEvent {
    private boolean enable;

    public SetWakeEnableEvent(boolean enable) {

        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}

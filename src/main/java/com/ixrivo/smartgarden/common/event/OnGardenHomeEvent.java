/*
 * Event holding nothing; its type is the only information.
 */
package com.ixrivo.smartgarden.common.event;

public class OnGardenHomeEvent {
    public OnGardenHomeEvent() {
    }
}

/*
 * Immutable event carrying an event id and the array of update entries; toString prints the
 * array's contents rather than its reference.
 */
package com.tencent.event;

import java.util.Arrays;

public class MediaEndpointsUpdateInfoEvent {

    public final int eventId;
    public final String[] updateList;

    public MediaEndpointsUpdateInfoEvent(int eventId, String[] updateList) {
        this.eventId = eventId;
        this.updateList = updateList;
    }

    @Override
    public String toString() {
        return "EndpointsUpdateInfoEvent{" +
		"eventId=" + eventId +
		", updateList=" + Arrays.toString(updateList) +
		'}';
    }
}

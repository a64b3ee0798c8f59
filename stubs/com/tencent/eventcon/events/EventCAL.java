// Stand-in for the event-collection SDK's counted event (outside code, not served): a name, a
// value and an id of its own, made when the event is.
package com.tencent.eventcon.events;

import java.util.UUID;

public class EventCAL {
    private final String id = UUID.randomUUID().toString();
    private final String name;
    private int value;

    public EventCAL(String name) {
        this.name = name;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }
}

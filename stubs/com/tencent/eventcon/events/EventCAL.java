package com.tencent.eventcon.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the event-collection SDK's counted event (outside SDK, not served): a named event
 * with a number (the app sends "_APM.CRASH" and "_APM.LAG" with 1).
 */
public class EventCAL extends EventBase {
    private final String name;
    private int value;

    public EventCAL(String name) {
        this.name = name;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    protected void putValues(JSONObject json) throws JSONException {
        json.put("name", name);
        json.put("value", value);
    }
}

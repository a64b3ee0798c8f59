package com.tencent.eventcon.events;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the event-collection SDK's event base (outside SDK, not served): an event with its
 * own id, the time it was made, the tags EventCon attaches and the kind's own values, written as
 * one JSON object for the recorder.
 */
public abstract class EventBase {
    private final String id = UUID.randomUUID().toString();
    private final long time = System.currentTimeMillis();
    private final Map<String, String> tags = new HashMap<>();

    public String getId() {
        return id;
    }

    public void setTags(Map<String, String> tags) {
        this.tags.clear();
        if (tags != null) {
            this.tags.putAll(tags);
        }
    }

    /** The event's JSON (id, time, tags and the kind's values); null when it can't be written. */
    public JSONObject getEventJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("time", time);
            if (!tags.isEmpty()) {
                json.put("tags", new JSONObject(tags));
            }
            putValues(json);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Writes the kind's own values into the event's JSON. */
    protected abstract void putValues(JSONObject json) throws JSONException;
}

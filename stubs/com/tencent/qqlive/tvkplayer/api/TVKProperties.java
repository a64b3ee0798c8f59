/*
 * Stand-in for the video player SDK's report properties (not served by any registry; the player is
 * a host that is not rebuilt): a string map handed along with a video.
 */
package com.tencent.qqlive.tvkplayer.api;

import java.util.HashMap;
import java.util.Map;

public class TVKProperties {
    private final Map<String, String> properties = new HashMap<>();

    public void put(String key, String value) {
        properties.put(key, value);
    }

    public String get(String key) {
        return properties.get(key);
    }

    public Map<String, String> getPropertiesMap() {
        return properties;
    }
}

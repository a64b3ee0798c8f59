package com.tencent.ilivesdk.linkmicbizserviceinterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the live SDK's link-mic seats (outside SDK, not served): the picture's border and
 * each linked user's seat in it, by live uid, in border units.
 */
public class LinkMicLocationInfoNative {
    public double borderWidth;
    public double borderHeight;
    public Map<Long, LocationItem> userLocations = new HashMap<>();

    public static class LocationItem {
        public double width;
        public double height;
        public double x;
        public double y;
    }
}

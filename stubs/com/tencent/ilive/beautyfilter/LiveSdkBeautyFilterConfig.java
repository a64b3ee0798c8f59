package com.tencent.ilive.beautyfilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's beauty and filter item configuration (outside SDK, not served): no
 * beauty engine runs here, so it offers no items; each call gives a new list that callers may fill.
 */
public class LiveSdkBeautyFilterConfig {
    public static List<PTFilterItemInfo> getBeautyConfig() {
        return new ArrayList<>();
    }

    public static List<PTFilterItemInfo> getFilterConfig() {
        return new ArrayList<>();
    }
}

package com.tencent.ilivesdk.roomservice_interface.model.streaminfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the live SDK's picture level of a stream (outside SDK, not served): level, wording, codec and its addresses. */
public class ServiceFrameInfo {
    public int level;
    public String word;
    public int codecType;
    public List<Address> addresses = new ArrayList<>();

    /** One address of a level, with its bit rate. */
    public static class Address {
        public String url;
        public int bitrate;
    }
}

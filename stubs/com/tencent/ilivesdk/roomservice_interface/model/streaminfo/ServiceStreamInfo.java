package com.tencent.ilivesdk.roomservice_interface.model.streaminfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the live SDK's stream info of a room (outside SDK, not served): its name and picture levels. */
public class ServiceStreamInfo {
    public String name;
    public List<ServiceFrameInfo> frames = new ArrayList<>();
}

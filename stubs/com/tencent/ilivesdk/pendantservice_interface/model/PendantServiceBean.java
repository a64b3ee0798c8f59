package com.tencent.ilivesdk.pendantservice_interface.model;

import java.util.ArrayList;

/** Stand-in for the live SDK's pendant of a room (outside SDK, not served): its slot, kind, version, timing, visibility, web page and pictures. */
public class PendantServiceBean {
    public long viewId;
    public long viewType;
    public String version;
    public long minUpdateDuration;
    public long maxUpdateDuration;
    public String meta;
    public int visible;
    public WebPendantBean webPendantBean;
    public ArrayList<PicPendantBean> picInfos = new ArrayList<>();
}

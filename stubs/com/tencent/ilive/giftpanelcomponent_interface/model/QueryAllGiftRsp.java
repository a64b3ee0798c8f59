package com.tencent.ilive.giftpanelcomponent_interface.model;

import java.util.List;
import java.util.Map;

/** Stand-in for the live SDK's gift panel contents (outside SDK, not served): the tabs and each tab's gifts. */
public class QueryAllGiftRsp {
    public List<TabInfo> mTabList;
    public Map<Integer, List<PanelGiftInfo>> mGiftTypeMap;
}

package com.tencent.ilive.operatemorecomponent;

import com.tencent.falco.base.libapi.log.LogInterface;

import org.json.JSONObject;

/**
 * Stand-in for the live SDK's "more" panel adapter (outside SDK, not served): what the host gives
 * the panel - the items' configuration (JSON) and the log.
 */
public interface OperateMoreAdapter {
    JSONObject getItemsConfig();

    LogInterface getLogger();
}

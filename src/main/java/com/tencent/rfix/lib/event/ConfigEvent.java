/*
 * Holds a config step's result code, event type and current config; only a result code of zero
 * counts as success.
 */
package com.tencent.rfix.lib.event;

import com.tencent.rfix.lib.config.PatchConfig;

public class ConfigEvent {

    public int resultCode;

    public int eventType;

    public PatchConfig curConfig;

    public boolean isSuccess() {
        return resultCode == 0;
    }

    @Override
    public String toString() {
        return "ConfigEvent{"
                + "resultCode=" + resultCode
                + "eventType=" + eventType
                + "}";
    }
}

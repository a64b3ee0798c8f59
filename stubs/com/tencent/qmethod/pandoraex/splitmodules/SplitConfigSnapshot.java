// Stand-in for the privacy monitor SDK's split-module config snapshot (outside code, not served):
// the config entries it was made from and its dotted version ("1.2.3").
package com.tencent.qmethod.pandoraex.splitmodules;

import java.util.ArrayList;
import java.util.List;

public class SplitConfigSnapshot {
    private final List<ConfigItem> config;
    private final String version;

    public SplitConfigSnapshot(List<ConfigItem> config, String version) {
        this.config = config != null ? config : new ArrayList<>();
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public List<ConfigItem> getConfig() {
        return config;
    }
}

// Stand-in for the privacy monitor SDK's split-module config entry (outside code, not served): one
// permission with its API names, default switch and per-module states.
package com.tencent.qmethod.pandoraex.splitmodules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigItem {
    private final String permName;
    private final boolean permDefaultOpen;
    private final List<String> apiNames;
    private final Map<String, Integer> moduleStates;

    public ConfigItem(String permName, boolean permDefaultOpen, List<String> apiNames, Map<String, Integer> moduleStates) {
        this.permName = permName;
        this.permDefaultOpen = permDefaultOpen;
        this.apiNames = apiNames != null ? apiNames : new ArrayList<>();
        this.moduleStates = moduleStates != null ? moduleStates : new HashMap<>();
    }

    public String getPermName() {
        return permName;
    }

    public boolean isPermDefaultOpen() {
        return permDefaultOpen;
    }

    public List<String> getApiNames() {
        return apiNames;
    }

    public Map<String, Integer> getModuleStates() {
        return moduleStates;
    }
}

package com.qq.e.comm.managers.plugin;

/**
 * Stand-in for the ad SDK's plugin manager (outside SDK, not served): no plugin is loaded here,
 * so the manager never hands one out.
 */
public class PM {
    public int getPluginVersion() {
        return 0;
    }
}

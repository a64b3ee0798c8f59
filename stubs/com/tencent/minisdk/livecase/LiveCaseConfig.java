package com.tencent.minisdk.livecase;

/**
 * Stand-in for the live SDK's live-case configuration (outside SDK, not served). The tree
 * configures no live case, so it holds none.
 */
public class LiveCaseConfig {
    public void merge(LiveCaseConfig other) {
    }
}

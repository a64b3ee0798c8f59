package com.tencent.upgrade.bean;

import com.tencent.upgrade.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the upgrade SDK's settings, which the app fills in before init: user and app ids,
 * how long a fetched strategy is kept (ms), debug logging, extra request headers and a logger.
 */
public class UpgradeConfig {
    public String userId;
    public String appId;
    public long cacheExpireTime;
    public boolean debugMode;
    public Map<String, String> extraHeaders = new HashMap<>();
    public LogUtil.Logger customLogger;
}

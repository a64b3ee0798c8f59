package com.tencent.okweb.framework.core.client;

import com.tencent.okweb.framework.config.PreloadConfig;
import com.tencent.okweb.framework.loadstrategy.StrategyCreator;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the web container SDK's pool of preloaded pages (outside SDK, not served): it keeps the addresses asked to be preloaded until cleared. */
public class PreloadWebClientPool {
    final List<String> preloaded = new ArrayList<>();

    public void preload(StrategyCreator strategyCreator, PreloadConfig config, String url) {
        preloaded.add(url);
    }

    public void clear() {
        preloaded.clear();
    }
}

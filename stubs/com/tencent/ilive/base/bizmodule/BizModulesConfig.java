package com.tencent.ilive.base.bizmodule;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the live SDK's module configuration (outside SDK, not served): the module set maker of each page kind. */
public class BizModulesConfig {
    private final Map<Integer, BizModulesBuilder> builders = new HashMap<>();

    public void add(int pageType, BizModulesBuilder builder) {
        builders.put(pageType, builder);
    }

    public BizModulesBuilder get(int pageType) {
        return builders.get(pageType);
    }
}

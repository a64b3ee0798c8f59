package com.tencent.ilive.base.bizmodule;

/** Stand-in for the live SDK's module set maker (outside SDK, not served): makes a page's module set. */
public interface BizModulesBuilder {
    BootBizModules build();
}

package com.tencent.ilive.base.bizmodule;

/** Stand-in for the live SDK's adapter of a module set (outside SDK, not served); the audience set gives none. */
public interface BizModuleBaseAdapter {
}

package com.tencent.okweb.framework.jsmodule;

/** Stand-in for the web container SDK's script module registry type (outside SDK, not served). */
public interface IJSModuleRegistry {
    void registerJSModule(IJsModuleProvider provider);
}

package com.tencent.okweb.framework.jsmodule;

/** Stand-in for the web container SDK's script module provider maker (outside SDK, not served). */
public interface IJsModuleProviderCreator {
    IJsModuleProvider getJsModuleProvider();
}

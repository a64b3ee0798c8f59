package com.tencent.okweb.framework.jsmodule;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the web container SDK's script module registry (outside SDK, not served): it keeps the module providers registered. */
public class BaseJSModuleRegistry implements IJSModuleRegistry {
    final List<IJsModuleProvider> providers = new ArrayList<>();

    @Override
    public void registerJSModule(IJsModuleProvider provider) {
        if (!providers.contains(provider)) {
            providers.add(provider);
        }
    }
}

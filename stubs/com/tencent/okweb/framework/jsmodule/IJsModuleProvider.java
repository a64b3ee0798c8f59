package com.tencent.okweb.framework.jsmodule;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.utils.Provider;

import java.util.List;
import java.util.Map;

/** Stand-in for the web container SDK's script module provider type (outside SDK, not served): a page's script modules by name, and the calls into them. */
public interface IJsModuleProvider {
    void callFunction(String accessibleName, String functionName, Map<String, String> args);

    void destroyAllJsModule();

    BaseJSModule getJSModule(String accessibleName, Class clazz);

    List<BaseJSModule> getJSModules(String accessibleName);

    BaseWebClient getWebClient();

    void registerJsModule(BaseJSModule jsModule);

    void registerJsModuleLazy(String accessibleName, Provider<? extends BaseJSModule> provider);

    void removeAllJsModule();

    void setWebClient(BaseWebClient client);
}

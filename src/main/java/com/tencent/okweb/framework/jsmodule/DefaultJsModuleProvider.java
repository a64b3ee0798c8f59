/*
 * Keeps JS modules grouped by name and dispatches script calls to them by reflection. Modules
 * arrive directly through registerJsModule or as providers through registerJsModuleLazy.
 * getJSModuleList turns the pending providers for a name into registered instances the first time
 * that name is looked up. callFunction runs onJsCreate once per module before routing the named
 * function. destroyAllJsModule resets the init flag, so a later call runs onJsCreate again. The
 * two maps are shared state, guarded by the instance lock in the synchronized methods.
 */
package com.tencent.okweb.framework.jsmodule;

import android.text.TextUtils;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.utils.Provider;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultJsModuleProvider implements IJsModuleProvider {
    private BaseWebClient mWebClient;
    /**
     * Registered modules keyed by getName(); one name may hold several modules, and each of them
     * receives every call made to that name.
     */
    private final HashMap<String, ArrayList<BaseJSModule>> mModuleInstances = new HashMap<>();
    /**
     * Providers not yet invoked, keyed by the name given at lazy registration; each provider is
     * removed before it is invoked, so it runs at most once.
     */
    private final HashMap<String, ArrayList<Provider<? extends BaseJSModule>>> mLazyModules = new HashMap<>();
    private final static String TAG = "DefaultJsModuleProvider";

    private Object getInstance(Class<? extends BaseJSModule> clazz, Class<?>[] parameterTypes, Object[] initArgs) {
        try {
            Constructor<? extends BaseJSModule> constructor = clazz.getConstructor(parameterTypes);
            BaseJSModule obj = constructor.newInstance(initArgs);
            return obj;
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Drains the pending providers for this name and registers every non-null module they return,
     * then returns the live list from mModuleInstances, or null when nothing is filed under the
     * name. A provider's module is filed under its own getName(), which may differ from
     * accessibleName.
     */
    private ArrayList<BaseJSModule> getJSModuleList(String accessibleName) {
        ArrayList<Provider<? extends BaseJSModule>> providerList = mLazyModules.get(accessibleName);
        if (providerList != null && providerList.size() > 0) {
            Iterator<Provider<? extends BaseJSModule>> iterator = providerList.iterator();

            while (iterator.hasNext()) {
                Provider<? extends BaseJSModule> provider = iterator.next();
                // Removing before get() means a provider that returns null or throws is not tried
                // again on the next lookup.
                iterator.remove();
                BaseJSModule jsModule = provider.get();
                if (jsModule != null ) {
                    OkWebLog.i(TAG, "getJSModuleList: success, add it, name is " + accessibleName);
                    // registerJsModule is synchronized and reenters the same lock when reached
                    // from callFunction.
                    registerJsModule(jsModule);
                }
            }

        }

        ArrayList<BaseJSModule> instances = mModuleInstances.get(accessibleName);
        return instances;
    }

    /**
     * Runs the function on every module under the name, in list order. An "external"
     * ExternalJSModule gets the whole call forwarded; any other module has a public method named
     * functionName taking one Map looked up, and it is invoked only when annotated with
     * NewJavascriptInterface. An empty functionName still initialises the modules but calls
     * nothing.
     */
    @Override
    public synchronized void callFunction(String accessibleName, String functionName, Map<String, String> args) {
        BaseJSModule jsModule = null;
        ArrayList<BaseJSModule> jsModuleList = getJSModuleList(accessibleName);
        if (jsModuleList == null || jsModuleList.isEmpty()) {
            OkWebLog.e(TAG, "callFunction: jsModuleList is null or empty, moduleName is "
                    + accessibleName + ", methodName is " + functionName);
            return;
        }
        Iterator<BaseJSModule> iterator = jsModuleList.iterator();

        while (iterator.hasNext()) {
            jsModule = iterator.next();
            if (jsModule == null) {
                continue;
            }
            // First-use init: onJsCreate runs on the first call that reaches this module, and
            // again only after destroy clears the flag.
            if (!jsModule.isInit()) {
                jsModule.onJsCreate();
                jsModule.setInit(true);
            }

            if (TextUtils.isEmpty(functionName)) {
                continue;
            }

            if (accessibleName.equals("external") && jsModule instanceof ExternalJSModule) {
                ExternalJSModule externalJsModule = (ExternalJSModule)jsModule;
                externalJsModule.transferWebViewAction(functionName, args);
                continue;
            }

            Class clazz = jsModule.getClass();
            try {
                // getMethod finds only public methods, inherited ones included, whose single
                // parameter is declared exactly as Map; a missing method lands in the catch and is
                // logged.
                Method method = clazz.getMethod(functionName, Map.class);

                if (method != null && method.isAnnotationPresent(NewJavascriptInterface.class)) {
                    method.invoke(jsModule, args);
                }
                continue;
            } catch (Exception e) {
                OkWebLog.e(TAG, "callFunction exception: moduleName is " + accessibleName +
                        ", methodName is " + functionName + ", jsModule is " + jsModule + ", e is " + e.getMessage());
            }

            // Reached only after an exception; the modules after the failing one still receive the call.
            continue;
        }
    }

    /**
     * Calls onJsDestroy on every registered module and clears its init flag, but keeps the modules
     * and pending providers.
     */
    @Override
    public void destroyAllJsModule() {
        if (mModuleInstances.size() > 0) {
            Set<Map.Entry<String, ArrayList<BaseJSModule>>> entries = mModuleInstances.entrySet();
            for (Map.Entry<String, ArrayList<BaseJSModule>> entry : entries) {
                ArrayList<BaseJSModule> moduleList = entry.getValue();
                if (moduleList == null) {
                    continue;
                }

                for(BaseJSModule jsModule: moduleList) {
                    if (jsModule != null) {
                        jsModule.onJsDestroy();
                        jsModule.setInit(false);
                    }
                }
            }
        }
    }

    /**
     * Also drains lazy providers for the name. Returns the first module whose simple class name
     * equals clazz's, so same-named classes from different packages match each other.
     */
    @Override
    public BaseJSModule getJSModule(String accessibleName, Class clazz) {
        ArrayList<BaseJSModule> jsModuleList = getJSModuleList(accessibleName);
        if (jsModuleList == null) {
            return null;
        }

        for (BaseJSModule jsModule : jsModuleList) {
            String className = jsModule.getClass().getSimpleName();
            if (className.equals(clazz.getSimpleName())) {
                return jsModule;
            }
        }

        return null;
    }

    @Override
    public List<BaseJSModule> getJSModules(String accessibleName) {
        return null;
    }

    @Override
    public BaseWebClient getWebClient() {
        return mWebClient;
    }

    /**
     * Files the module under its getName(); registering the same instance twice is a no-op. Each
     * entry scanned before an identical instance is found, whose simple class name equals the
     * simple name of the new module's direct superclass, is destroyed and dropped. So registering
     * a subclass of X removes an X already in the list.
     */
    @Override
    public synchronized void registerJsModule(BaseJSModule jsModule) {
        if (jsModule == null) {
            OkWebLog.e(TAG, "registerJsModule: module is null");
            return;
        }

        ArrayList<BaseJSModule> jsModuleList = mModuleInstances.get(jsModule.getName());
        boolean exist = false;
        if (jsModuleList != null) {
            Iterator<BaseJSModule> iterator = jsModuleList.iterator();
            while (iterator.hasNext()) {
                BaseJSModule tmpModule = iterator.next();
                if(tmpModule == jsModule) {
                    OkWebLog.i(TAG, "registerJsModule: module is exist in list");
                    exist = true;
                    break;
                }

                String baseName = jsModule.getClass().getSuperclass().getSimpleName();
                String oldName = tmpModule.getClass().getSimpleName();
                if (baseName != null && baseName.equals(oldName)) {
                    OkWebLog.i(TAG, "registerJsModule: remove module, because module is base class, jsModule is " + tmpModule);
                    tmpModule.onJsDestroy();
                    tmpModule.setInit(false);
                    iterator.remove();
                }
            }
        } else {
            jsModuleList = new ArrayList<>();
            mModuleInstances.put(jsModule.getName(), jsModuleList);
        }

        if (!exist) {
            jsModuleList.add(jsModule);
        }
    }

    @Override
    public synchronized void registerJsModuleLazy(String accessibleName, Provider<? extends BaseJSModule> provider) {
        OkWebLog.i(TAG, "registerJsModuleLazy: moduleName is " + accessibleName);
        if (accessibleName == null || provider == null) {
            return;
        }

        ArrayList<Provider<? extends BaseJSModule>> providerList = mLazyModules.get(accessibleName);
        if (providerList == null) {
            OkWebLog.i(TAG, "registerJsModuleLazy: providerList is null, just create it");
            providerList = new ArrayList<>();
            mLazyModules.put(accessibleName, providerList);
        }

        providerList.add(provider);
    }

    @Override
    public void removeAllJsModule() {
        destroyAllJsModule();
        mModuleInstances.clear();
        mLazyModules.clear();
    }

    @Override
    public void setWebClient(BaseWebClient client) {
        mWebClient = client;
    }
}

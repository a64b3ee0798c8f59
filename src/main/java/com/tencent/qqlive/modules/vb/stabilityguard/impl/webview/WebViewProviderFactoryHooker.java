/*
 * Replaces the static sProviderInstance of android.webkit.WebViewFactory with a MethodInvokerProxy
 * around the current provider. Calls on the factory provider then go through that proxy, and
 * CookieManagerSyncAnrFix registers its invoker under the same class name. getProvider is called
 * first so that a provider instance exists to be wrapped.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.webview;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.MethodInvokerProxy;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebViewProviderFactoryHooker {
    public static final String TAG = "WebViewProviderFactoryHooker";
    private static final String WEB_VIEW_PROVIDER = "android.webkit.WebViewFactory";
    private static final String WEB_VIEW_PROVIDER_FACTORY = "android.webkit.WebViewFactoryProvider";
    private static final AtomicBoolean sIsHookStarted = new AtomicBoolean();

    public static void startHook() {
        // The flag flips before the attempt, so a failed hook is not retried.
        if (sIsHookStarted.compareAndSet(false, true)) {
            try {
                // 1.获取android.webkit.WebViewFactory类
                Class<?> webViewFactoryCls = Class.forName(WEB_VIEW_PROVIDER, false,
                        WebViewProviderFactoryHooker.class.getClassLoader());
                // 2.获取类的静态方法getProvider
                Method getProviderMethod = webViewFactoryCls.getDeclaredMethod("getProvider");
                getProviderMethod.setAccessible(true);
                // 2.1调用类的静态方法，获取到WebViewFactoryProvider对象
                Object webViewFactoryProviderObj =
                        ReflectMonitor.invoke(getProviderMethod, webViewFactoryCls);
                // 3.获取类的sProviderInstance字段，该字段存放webViewFactoryProviderObj
                Field factoryProviderField = webViewFactoryCls.getDeclaredField("sProviderInstance");
                // The set below targets a static field, where Field.set ignores its object
                // argument.
                factoryProviderField.setAccessible(true);
                // 3.1将sProviderInstance字段替换为代理对象
                factoryProviderField.set(webViewFactoryCls, MethodInvokerProxy.newProxy(WEB_VIEW_PROVIDER_FACTORY, webViewFactoryProviderObj));
            } catch (Exception e) {
                // Any reflection failure is logged, and the original provider stays in place.
                SGLogger.e(TAG, e, e.getMessage());
            }
        }
    }
}

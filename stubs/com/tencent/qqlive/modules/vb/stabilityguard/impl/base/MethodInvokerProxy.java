// Stand-in for the stability guard SDK's hooking proxy (outside code, not served): a dynamic proxy
// over the named interface that runs the registered hooks in order, then the real method.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.base;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

public class MethodInvokerProxy {
    public static Object newProxy(String interfaceName, final Object target) throws ClassNotFoundException {
        final Class<?> iface = Class.forName(interfaceName, false, target.getClass().getClassLoader());
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface},
                (proxy, method, args) -> chain(interfaceName, method, target, 0).onInvoke(method.getName(),
                        target, null, args == null ? new Object[0] : args));
    }

    private static MethodInvoker chain(String interfaceName, Method method, Object target, int index) {
        List<MethodInvoker> invokers = GlobalMethodInvokerRegistry.getInvokers(interfaceName, method.getName());
        if (invokers == null || index >= invokers.size()) {
            return (methodName, thisObject, next, params) -> {
                try {
                    return method.invoke(target, params);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            };
        }
        final MethodInvoker current = invokers.get(index);
        final MethodInvoker next = chain(interfaceName, method, target, index + 1);
        return (methodName, thisObject, ignored, params) -> current.onInvoke(methodName, thisObject, next, params);
    }
}

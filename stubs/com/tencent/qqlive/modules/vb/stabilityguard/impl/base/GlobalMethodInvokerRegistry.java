// Stand-in for the stability guard SDK's hook registry (outside code, not served): hooks per
// interface class name and method name, consulted by MethodInvokerProxy.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.base;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalMethodInvokerRegistry {
    private static final Map<String, List<MethodInvoker>> INVOKERS = new ConcurrentHashMap<>();

    private static String key(String className, String methodName) {
        return className + "#" + methodName;
    }

    public static void registerMethodInvoker(MethodInvoker invoker, String className, String methodName) {
        List<MethodInvoker> list = INVOKERS.get(key(className, methodName));
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            INVOKERS.put(key(className, methodName), list);
        }
        if (!list.contains(invoker)) {
            list.add(invoker);
        }
    }

    /**
     * Hooks every overload of the method: the proxy looks hooks up by name only.
     */
    public static void registerMethodInvokerWithAnyArgs(MethodInvoker invoker, String className,
            String methodName) {
        registerMethodInvoker(invoker, className, methodName);
    }

    public static void unregisterMethodInvoker(String className, String methodName) {
        INVOKERS.remove(key(className, methodName));
    }

    static List<MethodInvoker> getInvokers(String className, String methodName) {
        return INVOKERS.get(key(className, methodName));
    }
}

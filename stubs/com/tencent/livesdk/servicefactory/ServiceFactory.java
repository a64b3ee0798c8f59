package com.tencent.livesdk.servicefactory;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the live SDK's service factory (outside SDK, not served): holds the configuration,
 * tells which services belong to a scope, and makes a service with its builder (given the engine
 * that asks, so the service can reach the others), created on the context.
 */
public final class ServiceFactory {
    private static ServiceConfig config = new ServiceConfig();

    private ServiceFactory() {
    }

    public static synchronized void config(ServiceConfig serviceConfig) {
        config = serviceConfig != null ? serviceConfig : new ServiceConfig();
    }

    public static synchronized Set<Class<? extends ServiceBaseInterface>> getScopeService(ServiceScope scope) {
        Set<Class<? extends ServiceBaseInterface>> types = new HashSet<>();
        for (Map.Entry<Class<? extends ServiceBaseInterface>, ServiceScope> entry : config.scopes.entrySet()) {
            if (entry.getValue() == scope) {
                types.add(entry.getKey());
            }
        }
        return types;
    }

    public static ServiceBaseInterface createService(Context context, Class<? extends ServiceBaseInterface> type,
                                                     ServiceAccessor accessor) {
        BaseServiceBuilder builder;
        synchronized (ServiceFactory.class) {
            builder = config.builders.get(type);
        }
        if (builder == null) {
            return null;
        }
        ServiceBaseInterface service = builder.build(accessor);
        if (service != null) {
            service.onCreate(context);
        }
        return service;
    }
}

package com.tencent.livesdk.servicefactory;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the live SDK's service configuration (outside SDK, not served): for each service
 * interface, the builder that makes it and the scope it lives in; a host's configuration merged
 * into the default one replaces its builders.
 */
public class ServiceConfig {
    final Map<Class<? extends ServiceBaseInterface>, BaseServiceBuilder> builders = new HashMap<>();
    final Map<Class<? extends ServiceBaseInterface>, ServiceScope> scopes = new HashMap<>();

    public void addService(Class<? extends ServiceBaseInterface> type, BaseServiceBuilder builder, ServiceScope scope) {
        builders.put(type, builder);
        scopes.put(type, scope);
    }

    /** Takes over the other configuration's services, its builders replacing the ones given here. */
    public void merge(ServiceConfig other) {
        if (other != null) {
            builders.putAll(other.builders);
            scopes.putAll(other.scopes);
        }
    }
}

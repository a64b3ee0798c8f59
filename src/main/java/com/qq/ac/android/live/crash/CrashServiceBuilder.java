/*
 * Service builder that ignores the given ServiceAccessor and returns a new CrashImpl on each call,
 * so each call yields a separate no-op crash service.
 */
package com.qq.ac.android.live.crash;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public final class CrashServiceBuilder implements BaseServiceBuilder {
    public CrashServiceBuilder() {
    }

    @Override
    public ServiceBaseInterface build(ServiceAccessor serviceAccessor) {
        return new CrashImpl();
    }
}

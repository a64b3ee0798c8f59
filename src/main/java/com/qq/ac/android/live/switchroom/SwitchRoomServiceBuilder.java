/*
 * Supplies the switch-room service to the live SDK service factory; each build call wraps the
 * given accessor in a new SwitchRoomInterfaceImpl. The constructor only checks that the context is
 * non-null and does not keep it.
 */
package com.qq.ac.android.live.switchroom;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchRoomServiceBuilder implements BaseServiceBuilder {
    public SwitchRoomServiceBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public ServiceBaseInterface build(ServiceAccessor serviceAccessor) {
        Intrinsics.checkNotNull(serviceAccessor);
        return new SwitchRoomInterfaceImpl(serviceAccessor);
    }
}

/*
 * Holds the factory that builds multi-sub-view renderers, in a static concurrent map seeded with a
 * default factory under PRIORITYLEVEL_01. get and put both use that single key.
 */
package com.tencent.pe.impl.common;

import com.tencent.ilive.opensdk.bridgeinterface.SimpleMultiSubViewRender;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRenderFactory;

import java.util.concurrent.ConcurrentHashMap;

public class MultiSubViewRenderFactory {

    public static final int PRIORITYLEVEL_01 = 1;
    public static ConcurrentHashMap<Integer, IMultiSubViewRenderFactory<? extends SimpleMultiSubViewRender>> multiSubViewRenderFactory = new ConcurrentHashMap<>();

    static {
        multiSubViewRenderFactory.put(PRIORITYLEVEL_01, new SimpleMultiSubViewRender.CreateMultiSubViewRender());
    }

    public static IMultiSubViewRenderFactory<? extends SimpleMultiSubViewRender> get() {
        return multiSubViewRenderFactory.get(PRIORITYLEVEL_01);
    }

    /**
     * Replaces the current factory, default included; only views created after this call, such as
     * those made in a RenderElement constructor, use the new one. ConcurrentHashMap rejects a null
     * value with NullPointerException.
     */
    public static void put(IMultiSubViewRenderFactory<? extends SimpleMultiSubViewRender> multiSubViewRenderFactoryObj) {
        multiSubViewRenderFactory.put(PRIORITYLEVEL_01, multiSubViewRenderFactoryObj);
    }
}

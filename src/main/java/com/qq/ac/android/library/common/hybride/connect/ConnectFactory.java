/*
 * Lazily builds one connect object per hybrid type, WeexConnect for WEEX and H5Connect for WEB,
 * and caches it in connectMap. Later calls for the same type get the cached object. Any other type
 * yields null, even if connectMap holds an entry for it.
 */
package com.qq.ac.android.library.common.hybride.connect;

import com.qq.ac.android.library.common.hybride.base.EHybridType;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectFactory {
    public static final ConnectFactory INSTANCE = new ConnectFactory();
    public static HashMap<EHybridType, IConnectInterface<Object>> connectMap = new HashMap<>();

    private ConnectFactory() {
    }

    public final <T> IConnectInterface<T> getConnect(EHybridType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        IConnectInterface connectInterface = connectMap.get(type);
        // Whatever is cached is handed back through an unchecked cast to the caller's T, so the
        // caller must ask with a type the stored object supports.
        switch (type) {
            case WEEX:
                if (connectInterface == null) {
                    connectInterface = new WeexConnect();
                    connectMap.put(type, connectInterface);
                }
                return connectInterface;
            case WEB:
                if (connectInterface == null) {
                    connectInterface = new H5Connect();
                    connectMap.put(type, connectInterface);
                }
                return connectInterface;
            default:
                return null;
        }
    }
}

/*
 * Returns one cached web object per hybrid type, creating WeexWeb for WEEX or H5Web for WEB when
 * webMap has none yet. Other types get null without touching webMap.
 */
package com.qq.ac.android.library.common.hybride.web;

import com.qq.ac.android.library.common.hybride.base.EHybridType;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class WebFactory {
    public static final WebFactory INSTANCE = new WebFactory();
    public static HashMap<EHybridType, IWebInterface<Object>> webMap = new HashMap<>();

    private WebFactory() {
    }

    /**
     * Throws on a null type before the map lookup, so webMap is never queried with a null key.
     */
    public final <T> IWebInterface<T> getWeb(EHybridType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        IWebInterface webInterface = webMap.get(type);
        switch (type) {
            case WEEX:
                if (webInterface == null) {
                    webInterface = new WeexWeb();
                    webMap.put(type, webInterface);
                }
                return webInterface;
            case WEB:
                if (webInterface == null) {
                    webInterface = new H5Web();
                    webMap.put(type, webInterface);
                }
                return webInterface;
            default:
                return null;
        }
    }
}

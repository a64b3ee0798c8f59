/*
 * Hands out one shared interface object per hybrid type through the process-wide singleton.
 * Objects are created lazily and kept in a static map, so later requests for the same type get the
 * same object.
 */
package com.qq.ac.android.library.common.hybride.weex;

import com.qq.ac.android.library.common.hybride.base.EHybridType;

import java.util.HashMap;

public final class WeexFactory {

    public static final WeexFactory instance = new WeexFactory();

    public static HashMap<EHybridType, IWeexInterface<Object>> interfaceCache = new HashMap<>();

    private WeexFactory() {

    }

    @SuppressWarnings("unchecked")
    public final <T> IWeexInterface<T> getInterface(EHybridType type) {
        IWeexInterface<T> instance = (IWeexInterface<T>)interfaceCache.get(type);
        // Only WEEX gets an instance: a Weex object is created and cached on the first request and
        // reused afterwards. Every other type returns null, even if the map holds an entry for it.
        switch (type) {
            case WEEX:
                if (instance == null) {
                    instance = (IWeexInterface<T>)new Weex();
                    interfaceCache.put(type, (IWeexInterface<Object>) instance);
                }
                break;
            default:
                instance = null;
                break;
        }
        return instance;
    }

}

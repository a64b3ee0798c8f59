package com.tencent.avflow.data;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AV pipeline library's object pool (outside SDK, not served): one pool per
 * class; an empty object comes from the pool or is made new, and a reset object clears itself and
 * goes back to its class's pool.
 */
public final class RecycleMap {
    private static final Map<Class<?>, ArrayDeque<IRecycle>> POOLS = new HashMap<>();

    private RecycleMap() {
    }

    public static synchronized <T extends IRecycle> T getEmptyBuffer(Class<T> type) {
        ArrayDeque<IRecycle> pool = POOLS.get(type);
        if (pool != null && !pool.isEmpty()) {
            return type.cast(pool.poll());
        }
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make " + type, e);
        }
    }

    public static synchronized void resetBuffer(IRecycle item) {
        if (item == null) {
            return;
        }
        item.onReset();
        ArrayDeque<IRecycle> pool = POOLS.get(item.getClass());
        if (pool == null) {
            pool = new ArrayDeque<>();
            POOLS.put(item.getClass(), pool);
        }
        pool.add(item);
    }
}

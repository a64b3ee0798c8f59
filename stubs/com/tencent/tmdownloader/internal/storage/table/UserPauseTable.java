package com.tencent.tmdownloader.internal.storage.table;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app-store download SDK's table of packages the user paused (no registry serves
 * the SDK): the flag saved per package, kept in memory; 0 for a package never saved.
 */
public final class UserPauseTable {
    private static final Map<String, Integer> FLAGS = new HashMap<>();

    private UserPauseTable() {
    }

    public static synchronized void save(String packageName, int paused) {
        FLAGS.put(packageName, paused);
    }

    public static synchronized int query(String packageName) {
        Integer paused = FLAGS.get(packageName);
        return paused == null ? 0 : paused;
    }
}

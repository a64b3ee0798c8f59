package com.tencent.qqlive.modules.vb.stabilityguard.impl.monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the stability guard's process data record (part of the SDK kept in the tree): keeps,
 * in order, the components (activity, service or broadcast action) that the startup queue asked the
 * process to start.
 */
public class ProcessDataMonitor {
    private static final ProcessDataMonitor INSTANCE = new ProcessDataMonitor();
    private final List<String> startupComponents = new ArrayList<>();

    public static ProcessDataMonitor get() {
        return INSTANCE;
    }

    public synchronized void saveStartupComponent(String component) {
        startupComponents.add(component);
    }
}

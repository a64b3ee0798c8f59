package com.qq.ac.android.library.manager.memory;

/**
 * Receives memory pressure levels; MemoryMonitor sends 1000, 2000 or 3000.
 */
public interface MemoryCycle {
    void onMemoryLevelChanged(float level);
}

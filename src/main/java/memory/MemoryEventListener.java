package memory;

/**
 * Hears the memory levels that {@link MemoryEventBus} hands on: 0 for low memory, a platform trim
 * level, or the monitor's 1000, 2000 and 3000 (the highest pressure).
 */
public interface MemoryEventListener {
    void onMemoryLevelChanged(float level);
}

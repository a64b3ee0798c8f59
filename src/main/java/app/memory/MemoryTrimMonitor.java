package app.memory;

/**
 * Memory trim levels, from slight to immediate, as its listeners hear them.
 */
public final class MemoryTrimMonitor {
    private MemoryTrimMonitor() {
    }

    public interface Listener {
        void onSlightLowMemoryTrim();

        void onGeneralLowMemoryTrim();

        void onSevereLowMemoryTrim();

        void onEmergencyLowMemoryTrim();

        void onImmediateLowMemoryTrim();
    }
}

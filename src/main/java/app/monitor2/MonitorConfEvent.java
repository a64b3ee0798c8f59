/*
 * Immutable event telling whether the monitor configuration came from the network.
 */
package app.monitor2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MonitorConfEvent {
    private final boolean fromNetwork;

    public MonitorConfEvent(boolean fromNetwork) {
        this.fromNetwork = fromNetwork;
    }

    public final boolean isFromNetwork() {
        return this.fromNetwork;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MonitorConfEvent)) {
            return false;
        } else if (this.fromNetwork != ((MonitorConfEvent) other).fromNetwork) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The hash is 1 for true and 0 for false, so it agrees with equals.
     */
    public int hashCode() {
        boolean value = this.fromNetwork;
        int hash = value ? 1 : 0;
        if (value) {
            hash = 1;
        }

        return hash;
    }

    @NotNull
    public String toString() {
        return "MonitorConfEvent(isFromNetWork=" + this.fromNetwork + ")";
    }
}

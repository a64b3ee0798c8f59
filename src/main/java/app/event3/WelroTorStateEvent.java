/*
 * Immutable event carrying one isOpen flag. Equality and hashing depend only on that flag, and
 * toString renders it as in WelroTorStateEvent(isOpen=false).
 */
package app.event3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WelroTorStateEvent {
    private final boolean isOpen;

    public WelroTorStateEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public final boolean isOpen() {
        return this.isOpen;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof WelroTorStateEvent)) {
            return false;
        } else {
            WelroTorStateEvent other = (WelroTorStateEvent)o;
            if (this.isOpen != other.isOpen) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Maps the flag to 1 for true and 0 for false; the check after it keeps those values, so
        // equal events always share one of two hash codes.
        int result = this.isOpen ? 1 : 0;
        if (result != 0) {
            result = 1;
        }

        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "WelroTorStateEvent(isOpen=" + this.isOpen + ')';
    }
}

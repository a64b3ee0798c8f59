/*
 * Immutable event carrying one int status; two events are equal exactly when their status values
 * match, and toString renders it as FirstChargeEvent(status=N).
 */
package app.event3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FirstChargeEvent {
    private final int status;

    public FirstChargeEvent(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FirstChargeEvent)) {
            return false;
        } else {
            FirstChargeEvent other = (FirstChargeEvent)o;
            if (this.status != other.status) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Returning the raw status keeps hashing consistent with equals, so a status of 3 always
        // hashes to 3.
        return this.status;
    }

    @Override
    @NotNull
    public String toString() {
        return "FirstChargeEvent(status=" + this.status + ')';
    }
}

/*
 * Immutable event carrying one int position; two events are equal exactly when their positions
 * match, and toString renders it as HomePageUpdateEvent(position=N).
 */
package app.event3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomePageUpdateEvent {
    private final int position;

    public HomePageUpdateEvent(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return this.position;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof HomePageUpdateEvent)) {
            return false;
        } else {
            HomePageUpdateEvent other = (HomePageUpdateEvent)o;
            if (this.position != other.position) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Returning the raw position keeps hashing consistent with equals; two events at position
        // 5 both hash to 5 and compare equal.
        return this.position;
    }

    @Override
    @NotNull
    public String toString() {
        return "HomePageUpdateEvent(position=" + this.position + ')';
    }
}

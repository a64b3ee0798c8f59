/*
 * Event carrying one refresh flag, fixed at construction because no setter exists. Equality and
 * hashing depend only on that flag, and toString renders it as in
 * RefreshMessageEvent(refresh=true).
 */
package app.event3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RefreshMessageEvent {
    private boolean refresh;

    public RefreshMessageEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public final boolean isRefresh() {
        return this.refresh;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RefreshMessageEvent)) {
            return false;
        } else {
            RefreshMessageEvent other = (RefreshMessageEvent)o;
            if (this.refresh != other.refresh) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Maps the flag to 1 for true and 0 for false; the following check leaves those values
        // unchanged, so only two hash codes occur.
        int result = this.refresh ? 1 : 0;
        if (result != 0) {
            result = 1;
        }

        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "RefreshMessageEvent(refresh=" + this.refresh + ')';
    }
}

/*
 * Immutable event carrying one flag, isNeedRefresh; equality, hash code and text form all derive
 * from that flag alone.
 */
package app.event5;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NewUserCardChangeEvent {
    private boolean isNeedRefresh;

    public NewUserCardChangeEvent(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NewUserCardChangeEvent) && this.isNeedRefresh == ((NewUserCardChangeEvent) obj).isNeedRefresh;
    }

    /**
     * Maps true to 1 and false to 0; both branches give the same mapping, so the hash agrees with
     * equals.
     */
    public int hashCode() {
        boolean needRefresh = this.isNeedRefresh;
        if (needRefresh) {
            return 1;
        }
        return needRefresh ? 1 : 0;
    }

    @NotNull
    public String toString() {
        return "NewUserCardChangeEvent(isNeedRefresh=" + this.isNeedRefresh + ')';
    }

    public final boolean isNeedRefresh() {
        return this.isNeedRefresh;
    }
}

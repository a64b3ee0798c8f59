/*
 * Immutable event carrying the id of a theme that was bought, with value equality on that id.
 */
package app.decoration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * There is no getter, so the id can be read only through equality, hashing or the string form.
 */
public final class BuyThemeSuccessEvent {
    private final long themeId;

    public BuyThemeSuccessEvent(long themeId) {
        this.themeId = themeId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof BuyThemeSuccessEvent)) return false;
        BuyThemeSuccessEvent that = (BuyThemeSuccessEvent) other;
        // Two events are equal when their ids match; for example, two events built with 7 are
        // equal and hash alike.
        return themeId == that.themeId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(themeId);
    }

    @NotNull
    @Override
    public String toString() {
        return "BuyThemeSuccessEvent(themeId=" + themeId + ")";
    }
}

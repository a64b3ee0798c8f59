/*
 * Immutable pair of unused and used decoration counts, with value equality over both counts.
 */
package app.decoration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DecorationWearState {
    private final long unusedCount;
    private final long usedCount;

    public DecorationWearState(long unusedCount, long usedCount) {
        this.unusedCount = unusedCount;
        this.usedCount = usedCount;
    }

    public final long getUnusedCount() {
        return unusedCount;
    }

    public final long getUsedCount() {
        return usedCount;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof DecorationWearState)) return false;
        DecorationWearState that = (DecorationWearState) other;
        // Both counts must match; an instance with counts (2, 3) differs from one with (3, 2).
        if (unusedCount != that.unusedCount) return false;
        return usedCount == that.usedCount;
    }

    @Override
    public int hashCode() {
        // Combines both counts in the usual 31-multiplier way; for counts (2, 3) this gives 2 * 31
        // + 3 = 65, so swapping them to (3, 2) gives 95.
        return (Long.hashCode(unusedCount) * 31) + Long.hashCode(usedCount);
    }

    @NotNull
    @Override
    public String toString() {
        return "DecorationWearStateChang(unused=" + unusedCount + ", used=" + usedCount + ")";
    }
}

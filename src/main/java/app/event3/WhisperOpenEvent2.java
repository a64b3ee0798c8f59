/*
 * Event pairing an open flag with an autoShow flag, both set only in the constructor since no
 * setters exist. equals requires both flags to match, and hashCode combines them so each of the
 * four flag combinations gets its own value. toString prints both flags.
 */
package app.event3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WhisperOpenEvent2 {
    private boolean open;
    private boolean autoShow;

    public WhisperOpenEvent2(boolean open, boolean autoShow) {
        this.open = open;
        this.autoShow = autoShow;
    }

    public final boolean isAutoShow() {
        return this.autoShow;
    }

    public final boolean isOpen() {
        return this.open;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof WhisperOpenEvent2)) {
            return false;
        } else {
            WhisperOpenEvent2 other = (WhisperOpenEvent2)o;
            // open is compared first, and a mismatch there returns false before autoShow is
            // checked.
            if (this.open != other.open) {
                return false;
            } else if (this.autoShow != other.autoShow) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int openHash = this.open ? 1 : 0;
        // Weights open by 31 and adds autoShow as 0 or 1, giving 0, 1, 31 or 32; open true with
        // autoShow false yields 31.
        int result = (openHash != 0 ? 1 : openHash) * 31;
        int autoShowHash = this.autoShow ? 1 : 0;
        return result + (autoShowHash == 0 ? autoShowHash : 1);
    }

    @Override
    @NotNull
    public String toString() {
        return "WhisperOpenEvent(open=" + this.open + ", autoShow=" + this.autoShow + ')';
    }
}

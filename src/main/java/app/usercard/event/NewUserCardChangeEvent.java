/*
 * Event carrying one refresh flag that is set at construction and has no setter. Equality, hashing
 * and the text form depend only on that flag, so two events with the same flag are
 * interchangeable.
 */
package app.usercard.event;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 用户名片信息改变时通知事件
 */
public final class NewUserCardChangeEvent {
    private boolean needRefresh;

    /**
     * @param isNeedRefresh 是否需要刷新
     */
    public NewUserCardChangeEvent(boolean isNeedRefresh) {
        this.needRefresh = isNeedRefresh;
    }
    
    public final boolean getNeedRefresh() {
        return this.needRefresh;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NewUserCardChangeEvent)) {
            return false;
        } else {
            NewUserCardChangeEvent event = (NewUserCardChangeEvent)other;
            return this.needRefresh == event.needRefresh;
        }
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, and the second test keeps that result, so equal events
        // always share a hash code as equals requires.
        int value = this.needRefresh ? 1 : 0;
        return value != 0 ? 1 : 0;
    }

    @NotNull
    @Override
    public String toString() {
        return "NewUserCardChangeEvent(isNeedRefresh=" + this.needRefresh + ")";
    }
    
}

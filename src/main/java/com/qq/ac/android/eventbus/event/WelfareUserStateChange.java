/*
 * Reports a change in the user's state through one boxed flag. The flag has three possible values:
 * true, false or null.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

/**
 * 福利中心用户状态发生变化
 */


public final class WelfareUserStateChange {
    /**
     * Boxed rather than primitive, so null is a distinct value that equals only another null.
     */
    public Boolean isNew;

    public WelfareUserStateChange(Boolean isNew) {
        this.isNew = isNew;
    }

    public final Boolean getIsNew() {
        return isNew;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WelfareUserStateChange)) return false;

        WelfareUserStateChange change = (WelfareUserStateChange) other;
        if (!Intrinsics.areEqual(isNew, change.isNew)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, and null gives 0 here.
        return isNew != null ? isNew.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "WelfareUserStateChange(isNew=" + isNew + ")";
    }
}

/*
 * Value object for a per-channel search refresh. Its hash and text form use the same two fields as
 * equality.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

/**
 * Search data refresh request for a channel. channel passes through Intrinsics.checkNotNullParameter, and both channel and the
 * refresh flag decide equality.
 */
public final class HomeRefreshSearchData {
    public String channel;
    public boolean refresh;

    public HomeRefreshSearchData(String channel, boolean refresh) {
        // Throws on a null channel at construction. The public field can still be reassigned
        // later, and a null then hashes as 0.
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.channel = channel;
        this.refresh = refresh;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final boolean getRefresh() {
        return this.refresh;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomeRefreshSearchData) {
                HomeRefreshSearchData homeRefreshSearchData = (HomeRefreshSearchData) other;
                if (Intrinsics.areEqual(channel, homeRefreshSearchData.channel) && refresh == homeRefreshSearchData.refresh) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = channel;
        // The hash is channel's hash times 31, plus 1 when refresh is set. Channel "a" gives 3007
        // without refresh and 3008 with it.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        boolean value = refresh;
        if (value) {
            value = true;
        }
        return hashCode + (value ? 1 : 0);
    }

    public String toString() {
        return "HomeRefreshSearchData(channel=" + this.channel + ", refresh=" + this.refresh + ")";
    }
}

package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

/**
 * Async refresh request for a module. module has no Intrinsics.checkNotNullParameter call and may be null, which hashes to 0.
 * Equality depends on module alone.
 */
public final class HomeRefreshAsyncData {
    public String module;

    public HomeRefreshAsyncData(String module) {
        this.module = module;
    }

    public final String getModule() {
        return this.module;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomeRefreshAsyncData) {
                HomeRefreshAsyncData homeRefreshAsyncData = (HomeRefreshAsyncData) other;
                if (Intrinsics.areEqual(module, homeRefreshAsyncData.module)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = module;
        return str != null ? str.hashCode() : 0;
    }

    public String toString() {
        return "HomeRefreshAsyncData(module=" + this.module + ")";
    }
}

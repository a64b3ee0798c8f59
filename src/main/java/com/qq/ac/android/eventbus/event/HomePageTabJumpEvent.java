/*
 * Value object for a tab switch request. The getters expose both fields read-only, but the fields
 * themselves are public and writable.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tab jump request. tabId passes through Intrinsics.checkNotNullParameter in the constructor, but position does not and may be
 * null. Both fields decide equality.
 */
public final class HomePageTabJumpEvent {
    public String position;
    public String tabId;

    public HomePageTabJumpEvent(String tabId, String position) {
        Intrinsics.checkNotNullParameter(tabId, "tabId");
        this.tabId = tabId;
        this.position = position;
    }

    public final String getPosition() {
        return this.position;
    }

    public final String getTabId() {
        return this.tabId;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomePageTabJumpEvent) {
                HomePageTabJumpEvent homePageTabJumpEvent = (HomePageTabJumpEvent) other;
                // areEqual accepts null on either side, so two events with the same tabId and both
                // positions null are equal.
                if (Intrinsics.areEqual(tabId, homePageTabJumpEvent.tabId) && Intrinsics.areEqual(position, homePageTabJumpEvent.position)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String tab = tabId;
        // tabId's hash times 31 plus position's hash, with null counting as 0. tabId "a" with no
        // position gives 97*31 = 3007.
        int hashCode = (tab != null ? tab.hashCode() : 0) * 31;
        String pos = position;
        return hashCode + (pos != null ? pos.hashCode() : 0);
    }

    public String toString() {
        return "HomePageTabJumpEvent(tabId=" + this.tabId + ", position=" + this.position + ")";
    }
}

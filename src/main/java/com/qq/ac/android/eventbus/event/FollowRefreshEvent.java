/*
 * Carries three nullable values, follow, uin and clickBtnHashCode, with no null checks. All three
 * take part in equality, hashing and the text form.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

public final class FollowRefreshEvent {
    /**
     * Holds whatever integer the sender passes; the code here only stores, compares and hashes it.
     */
    public Integer clickBtnHashCode;
    public Boolean follow;
    public String uin;

    public FollowRefreshEvent(Boolean follow, String uin, Integer clickBtnHashCode) {
        this.follow = follow;
        this.uin = uin;
        this.clickBtnHashCode = clickBtnHashCode;
    }

    public final Integer getClickBtnHashCode() {
        return this.clickBtnHashCode;
    }

    public final Boolean getFollow() {
        return this.follow;
    }

    public final String getUin() {
        return this.uin;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FollowRefreshEvent) {
                FollowRefreshEvent followRefreshEvent = (FollowRefreshEvent) obj;
                // Each comparison is null-safe, so two events with every field null are equal.
                if (Intrinsics.areEqual(this.follow, followRefreshEvent.follow) && Intrinsics.areEqual(this.uin, followRefreshEvent.uin) && Intrinsics.areEqual(this.clickBtnHashCode, followRefreshEvent.clickBtnHashCode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields left to right as (follow*31 + uin)*31 + clickBtnHashCode, with nulls
     * counting as 0. For follow true (Boolean hash 1231) with the rest null, this gives 1231*31*31
     * = 1182991.
     */
    public int hashCode() {
        Boolean bool = this.follow;
        int clickBtnHash = 0;
        int hashCode = (bool != null ? bool.hashCode() : 0) * 31;
        String str = this.uin;
        int result = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        Integer num = this.clickBtnHashCode;
        if (num != null) {
            clickBtnHash = num.hashCode();
        }
        return result + clickBtnHash;
    }

    public String toString() {
        return "FollowRefreshEvent(follow=" + this.follow + ", uin=" + this.uin + ", clickBtnHashCode=" + this.clickBtnHashCode + ")";
    }
}

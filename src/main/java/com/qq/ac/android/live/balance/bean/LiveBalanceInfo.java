/*
 * Carries a plain balance and a locked balance on top of the gift panel's BalanceInfo type,
 * exposed through getters and setters with no checks.
 */
package com.qq.ac.android.live.balance.bean;

import com.tencent.ilive.giftpanelcomponent_interface.model.BalanceInfo;

public final class LiveBalanceInfo extends BalanceInfo {

    public long balance;

    public long lockedBalance;

    public final long getBalance() {
        return this.balance;
    }

    public final long getLockedBalance() {
        return this.lockedBalance;
    }

    public final void setBalance(long balance) {
        this.balance = balance;
    }

    public final void setLockedBalance(long lockedBalance) {
        this.lockedBalance = lockedBalance;
    }
}

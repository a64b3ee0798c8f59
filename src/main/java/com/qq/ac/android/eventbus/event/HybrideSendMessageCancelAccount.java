/*
 * Carries no data; distinct instances are never equal to each other.
 */
package com.qq.ac.android.eventbus.event;

public final class HybrideSendMessageCancelAccount {
    public HybrideSendMessageCancelAccount() {
    }
}

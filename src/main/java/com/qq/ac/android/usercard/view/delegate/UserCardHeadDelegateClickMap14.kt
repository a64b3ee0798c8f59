/*
 * Turns performQuickPrivacyClick on a given UserCardHeadDelegate into a no-argument function;
 * arity 0 in the superclass call matches invoke taking nothing.
 */
package com.qq.ac.android.usercard.view.delegate

import kotlin.jvm.internal.FunctionReferenceImpl

internal class UserCardHeadDelegateClickMap14(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    UserCardHeadDelegate::class.java,
    "performQuickPrivacyClick",
    "performQuickPrivacyClick()V",
    0
), () -> Any? {

    override fun invoke() {
        (receiver as UserCardHeadDelegate).performQuickPrivacyClick()
    }
}

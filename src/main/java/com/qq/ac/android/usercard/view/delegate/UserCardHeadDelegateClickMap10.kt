/*
 * Holds a bound reference to performWatchCountClick, so the delegate method can be passed around
 * and later called with no arguments.
 */
package com.qq.ac.android.usercard.view.delegate

import kotlin.jvm.internal.FunctionReferenceImpl

internal class UserCardHeadDelegateClickMap10(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    UserCardHeadDelegate::class.java,
    "performWatchCountClick",
    "performWatchCountClick()V",
    0
), () -> Any? {

    override fun invoke() {
        (receiver as UserCardHeadDelegate).performWatchCountClick()
    }
}

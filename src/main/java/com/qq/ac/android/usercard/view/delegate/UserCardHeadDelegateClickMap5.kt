/*
 * Wraps clickEdit of the receiver as a no-argument function value.
 */
package com.qq.ac.android.usercard.view.delegate

import kotlin.jvm.internal.FunctionReferenceImpl

internal class UserCardHeadDelegateClickMap5(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    UserCardHeadDelegate::class.java,
    "clickEdit",
    "clickEdit()V",
    0
), () -> Any? {

    /**
     * The receiver must be a UserCardHeadDelegate, or the cast throws.
     */
    override fun invoke() {
        (receiver as UserCardHeadDelegate).clickEdit()
    }
}

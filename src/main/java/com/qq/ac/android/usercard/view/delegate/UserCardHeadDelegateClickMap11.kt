/*
 * Adapts clickMore on a bound UserCardHeadDelegate to a zero-arity function; invoke casts the
 * stored receiver, so the receiver must be that delegate.
 */
package com.qq.ac.android.usercard.view.delegate

import kotlin.jvm.internal.FunctionReferenceImpl

internal class UserCardHeadDelegateClickMap11(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    UserCardHeadDelegate::class.java,
    "clickMore",
    "clickMore()V",
    0
), () -> Any? {

    override fun invoke() {
        (receiver as UserCardHeadDelegate).clickMore()
    }
}

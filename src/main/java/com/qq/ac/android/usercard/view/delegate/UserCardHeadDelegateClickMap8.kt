/*
 * Exposes performFansCountClick of the receiver as a zero-arity function; the superclass keeps the
 * receiver, the name and the signature.
 */
package com.qq.ac.android.usercard.view.delegate

import kotlin.jvm.internal.FunctionReferenceImpl

internal class UserCardHeadDelegateClickMap8(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    UserCardHeadDelegate::class.java,
    "performFansCountClick",
    "performFansCountClick()V",
    0
), () -> Any? {

    override fun invoke() {
        (receiver as UserCardHeadDelegate).performFansCountClick()
    }
}

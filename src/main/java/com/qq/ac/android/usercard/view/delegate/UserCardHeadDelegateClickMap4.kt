/*
 * Exposes clickAttention on a given UserCardHeadDelegate as a function taking nothing, matching
 * the arity 0 passed to the superclass.
 */
package com.qq.ac.android.usercard.view.delegate

import kotlin.jvm.internal.FunctionReferenceImpl

internal class UserCardHeadDelegateClickMap4(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    UserCardHeadDelegate::class.java,
    "clickAttention",
    "clickAttention()V",
    0
), () -> Any? {
    override fun invoke() {
        (receiver as UserCardHeadDelegate).clickAttention()
    }
}

/*
 * Exposes performTopicRewardCountClick of the receiver as a zero-arity function, with its name and
 * JVM signature given to the superclass for reflection.
 */
package com.qq.ac.android.usercard.view.delegate

import kotlin.jvm.internal.FunctionReferenceImpl

internal class UserCardHeadDelegateClickMap18(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    UserCardHeadDelegate::class.java,
    "performTopicRewardCountClick",
    "performTopicRewardCountClick()V",
    0
), () -> Any? {

    override fun invoke() {
        (receiver as UserCardHeadDelegate).performTopicRewardCountClick()
    }
}

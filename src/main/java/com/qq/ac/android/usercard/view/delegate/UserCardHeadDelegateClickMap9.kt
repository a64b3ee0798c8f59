/*
 * Turns performBgContainerClick on a captured UserCardHeadDelegate into a no-argument function,
 * casting the stored receiver each time invoke runs.
 */
package com.qq.ac.android.usercard.view.delegate

import kotlin.jvm.internal.FunctionReferenceImpl

internal class UserCardHeadDelegateClickMap9(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    UserCardHeadDelegate::class.java,
    "performBgContainerClick",
    "performBgContainerClick()V",
    0
), () -> Any? {

    override fun invoke() {
        (receiver as UserCardHeadDelegate).performBgContainerClick()
    }
}

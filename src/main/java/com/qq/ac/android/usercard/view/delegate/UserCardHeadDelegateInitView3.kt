/*
 * Exposes onFilterClick as a one-argument function bound to a UserCardHeadDelegate; arity 1
 * matches the single Int that invoke takes.
 */
package com.qq.ac.android.usercard.view.delegate

import kotlin.jvm.internal.FunctionReferenceImpl

internal class UserCardHeadDelegateInitView3(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    UserCardHeadDelegate::class.java,
    "onFilterClick",
    "onFilterClick(I)V",
    0
), (Int) -> Any? {

    /**
     * The index is forwarded unchanged.
     */
    override fun invoke(index: Int) {
        (receiver as UserCardHeadDelegate).onFilterClick(index)
    }
}

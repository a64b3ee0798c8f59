/*
 * Bound one-argument reference to onUserCreateFilterClick, described by the Int-taking signature
 * given to the superclass.
 */
package com.qq.ac.android.usercard.view.delegate

import kotlin.jvm.internal.FunctionReferenceImpl

internal class UserCardHeadDelegateInitView4(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    UserCardHeadDelegate::class.java,
    "onUserCreateFilterClick",
    "onUserCreateFilterClick(I)V",
    0
), (Int) -> Any? {

    /**
     * Passes index straight through; a receiver of another type makes the cast throw.
     */
    override fun invoke(index: Int) {
        (receiver as UserCardHeadDelegate).onUserCreateFilterClick(index)
    }
}

/*
 * Wraps UserCardHeadDelegate.onUserCreateFilterClick as an (Int) -> Unit, passing the clicked
 * position through unchanged.
 */
package com.qq.ac.android.usercard.view.delegate

internal class UserCreateFilterClickAction(
    private val receiver: UserCardHeadDelegate
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        receiver.onUserCreateFilterClick(position)
    }
}

/*
 * Wraps UserCardHeadDelegate.onFilterClick as an (Int) -> Unit, passing the position through
 * unchanged.
 */
package com.qq.ac.android.usercard.view.delegate

internal class FilterClickAction(
    private val receiver: UserCardHeadDelegate
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        receiver.onFilterClick(position)
    }
}

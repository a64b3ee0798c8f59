/*
 * Wraps UserCardHeadDelegate.performBgContainerClick as a no-argument function, forwarding every
 * invocation to it unchanged.
 */
package com.qq.ac.android.usercard.view.delegate

internal class PerformBgContainerClick(
    private val receiver: UserCardHeadDelegate
) : () -> Unit {
    override fun invoke() {
        receiver.performBgContainerClick()
    }
}

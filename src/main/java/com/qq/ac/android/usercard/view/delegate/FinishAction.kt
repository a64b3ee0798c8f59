/*
 * Wraps UserCardHeadDelegate.finish as a no-argument function, forwarding every invocation to it.
 */
package com.qq.ac.android.usercard.view.delegate

internal class FinishAction(
    private val receiver: UserCardHeadDelegate
) : () -> Unit {
    override fun invoke() {
        receiver.finish()
    }
}

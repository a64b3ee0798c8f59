/*
 * Wraps UserCardHeadDelegate.clickAttention as a no-argument function, the same target as
 * ClickAttentionFirst.
 */
package com.qq.ac.android.usercard.view.delegate

internal class ClickAttentionSecond(
    private val receiver: UserCardHeadDelegate
) : () -> Unit {
    override fun invoke() {
        receiver.clickAttention()
    }
}

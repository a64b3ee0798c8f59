/*
 * Wraps UserCardHeadDelegate.performQuickPrivacyClick as a no-argument function, the same target
 * as PerformQuickPrivacyClickFirst.
 */
package com.qq.ac.android.usercard.view.delegate

internal class PerformQuickPrivacyClickSecond(
    private val receiver: UserCardHeadDelegate
) : () -> Unit {
    override fun invoke() {
        receiver.performQuickPrivacyClick()
    }
}

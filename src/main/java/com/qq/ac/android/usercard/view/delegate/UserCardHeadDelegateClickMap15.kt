/*
 * Wraps performQuickPrivacyClick of the bound receiver as a function with no parameters.
 */
package com.qq.ac.android.usercard.view.delegate

import kotlin.jvm.internal.FunctionReferenceImpl

internal class UserCardHeadDelegateClickMap15(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    UserCardHeadDelegate::class.java,
    "performQuickPrivacyClick",
    "performQuickPrivacyClick()V",
    0
), () -> Any? {

    /**
     * The receiver must be a UserCardHeadDelegate, or the cast throws.
     */
    override fun invoke() {
        (receiver as UserCardHeadDelegate).performQuickPrivacyClick()
    }
}

/*
 * Forwards the login-page jump to the JumpProcessor supplied at construction, passing all four
 * arguments unchanged.
 */
package com.qq.ac.android.bean

import android.app.Activity

//登录页
class OpenLoginPageJump(private val receiver: JumpProcessor): (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(
        activity: Activity,
        viewAction: ViewJumpAction,
        source: String?,
        data: Any?
    ) {
        receiver.openLoginPage(activity, viewAction, source, data)
    }
}

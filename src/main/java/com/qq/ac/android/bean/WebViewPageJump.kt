/*
 * Forwards the web-view jump to the JumpProcessor supplied at construction, passing all four
 * arguments unchanged.
 */
package com.qq.ac.android.bean

import android.app.Activity

//webview 页面
class WebViewPageJump(private val receiver: JumpProcessor): (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(
        activity: Activity,
        viewAction: ViewJumpAction,
        source: String?,
        data: Any?
    ) {
        receiver.openWebViewPage(activity, viewAction, source, data)
    }
}

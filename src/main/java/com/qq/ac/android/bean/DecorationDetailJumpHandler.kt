/*
 * Opens the decoration detail page for the numeric target id carried in the jump params.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.decoration.detail.DecorationDetailActivity

/**
 * 装扮商品详情
 */
object DecorationDetailJumpHandler : (Activity, ViewJumpAction, String?, Any?) -> Unit {

    override fun invoke(activity: Activity, viewAction: ViewJumpAction, target: String?, postback: Any?) {
        // A missing, empty or non-numeric id such as "12a" makes toLongOrNull return null, so no
        // page opens.
        viewAction.params?.targetId?.toLongOrNull()?.let {
            DecorationDetailActivity.start(activity, it, !viewAction.params?.targetId.isNullOrEmpty())
        }
    }
}

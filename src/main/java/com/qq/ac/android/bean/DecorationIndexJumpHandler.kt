/*
 * Opens the decoration index page, passing the target id as a Long when it parses.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.decoration.index.DecorationIndexActivity

/**
 * 装扮商品索引页
 */
object DecorationIndexJumpHandler : (Activity, ViewJumpAction, String?, Any?) -> Unit {

    override fun invoke(activity: Activity, viewAction: ViewJumpAction, target: String?, postback: Any?) {
        // An absent or non-numeric id is passed as null instead of stopping the jump.
        DecorationIndexActivity.start(activity, viewAction.params?.targetId?.toLongOrNull())
    }
}

/*
 * Opens the decoration tag index page for the tab key found in the jump params.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.decoration.index.DecorationTagIndexActivity

/**
 * 装扮商品标签索引页
 */
object DecorationTagIndexJumpHandler : (Activity, ViewJumpAction, String?, Any?) -> Unit {

    override fun invoke(activity: Activity, viewAction: ViewJumpAction, target: String?, postback: Any?) {
        // A missing params object or tab key falls back to an empty string, so the page still
        // opens.
        DecorationTagIndexActivity.start(activity, viewAction.params?.tabKey ?: "")
    }
}

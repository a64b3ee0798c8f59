/*
 * Holds message text and the action it triggers, parsed from a response.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class DialogInfo(
        var msg:String,
        val action: ViewAction
)

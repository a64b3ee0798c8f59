/*
 * Serializable jump record made of a name, ActionParams, an origin and a receiver, which defaults
 * to an empty string.
 */
package com.qq.ac.android.bean

import com.qq.ac.android.view.dynamicview.bean.ActionParams
import java.io.Serializable

data class ViewJumpAction(
        var name: String?,
        var params: ActionParams?,
        var from: String?,
        var receiver: String? = ""
) : Serializable

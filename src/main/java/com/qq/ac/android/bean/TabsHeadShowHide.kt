/*
 * Serializable value holding a channel, a show flag and an alpha.
 */
package com.qq.ac.android.bean

import java.io.Serializable

data class TabsHeadShowHide(
    var channel: String,
    var show: Boolean,
    var alpha: Float,
) : Serializable

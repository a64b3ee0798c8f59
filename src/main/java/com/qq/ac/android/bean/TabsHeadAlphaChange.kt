/*
 * Serializable pairing of a channel name with an alpha value.
 */
package com.qq.ac.android.bean

import java.io.Serializable

data class TabsHeadAlphaChange(
    var channel: String,
    var alpha: Float
) : Serializable

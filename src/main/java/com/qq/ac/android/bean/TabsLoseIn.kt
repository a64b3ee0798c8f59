/*
 * Serializable pairing of a channel with a loseIn flag, false by default.
 */
package com.qq.ac.android.bean

import java.io.Serializable

data class TabsLoseIn(
    var channel: String,
    var loseIn: Boolean = false
) : Serializable

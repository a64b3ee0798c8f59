/*
 * Serializable pairing of a channel name with a refresh flag.
 */
package com.qq.ac.android.bean

import java.io.Serializable

data class TabsHeadHotWords(
    var channel: String,
    var refresh: Boolean
) : Serializable

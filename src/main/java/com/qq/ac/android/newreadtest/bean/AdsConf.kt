/*
 * Serializable pair of an untyped circle list and an optional sticker, both null by default.
 */
package com.qq.ac.android.newreadtest.bean

import java.io.Serializable

data class AdsConf(
        var circle: List<Any>? = null,
        var sticker: Sticker? = null
) : Serializable

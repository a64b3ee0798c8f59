/*
 * Serializable wrapper around an optional notice text string.
 */
package com.qq.ac.android.decoration.netapi.data

import java.io.Serializable

data class ThemeNotice(
    val content: String?
) : Serializable

/*
 * Gson-parsed theme purchase result; snake-case JSON keys map to camel-case fields, and the theme
 * number may be null.
 */
package com.qq.ac.android.decoration.manager.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BuyThemeResponse constructor(
    @SerializedName("buy_theme_no")
    val buyThemeNo: Int,

    val title: String,

    val pic: String,

    @SerializedName("theme_number")
    val themeNumber: String?
) : Serializable

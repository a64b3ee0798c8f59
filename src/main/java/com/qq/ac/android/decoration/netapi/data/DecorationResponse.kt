/*
 * Carries the theme list, the user's account and a recommended theme id, each mapped from its JSON
 * key.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * The recommended theme id defaults to 0 when it is not given.
 */
data class DecorationResponse(
        val themes: ArrayList<Theme>?,
        @SerializedName("user_account")
        val userAccount: UserAccount,
        @SerializedName("recommend_theme_id")
        val recommendThemeId: Long = 0L
) : Serializable

/*
 * Gson-mapped response pairing an optional list of themes with the user's account data.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ThemeDecoration(
        val themes: ArrayList<Theme>?,
        @SerializedName("user_account")
        val userAccount: UserAccount?
) : Serializable

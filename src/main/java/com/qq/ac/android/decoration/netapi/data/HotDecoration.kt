/*
 * Groups the themes, user account and tab of a hot decoration listing; each may be null.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class HotDecoration(
        val themes: ArrayList<Theme>?,
        @SerializedName("user_account")
        val userAccount: UserAccount?,
        val tab: Tab?
) : Serializable

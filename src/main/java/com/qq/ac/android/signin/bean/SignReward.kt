/*
 * Holds one sign-in reward read by Gson from the prize_type, prize_name, description and icon
 * keys; every field is nullable.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SignReward(
        @SerializedName("prize_type")
        var prizeType: String?, @SerializedName("prize_name")
        var prizeName: String?, @SerializedName("description")
        var description: String?, @SerializedName("icon")
        var iconUrl: String?
) : Serializable

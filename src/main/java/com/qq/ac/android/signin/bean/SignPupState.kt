/*
 * Wraps the single pup_state integer from JSON in a Serializable value.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SignPupState(
    @SerializedName("pup_state") val pupState: Int
) : Serializable

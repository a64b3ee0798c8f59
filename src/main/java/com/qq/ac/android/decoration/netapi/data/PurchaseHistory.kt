/*
 * One purchase record: a head picture read from head_pic and a description text.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PurchaseHistory(
    @SerializedName("head_pic")
    val headPic: String?,
    val description: String?
) : Serializable

/*
 * Holds a discount's description, instructions, tips, animation resource, value and type, each
 * nullable so a missing JSON key leaves it null.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The discount value is kept as a string, and the type is a nullable integer.
 */
data class DiscountData(
        @SerializedName("discount_description")
        val discountDescription: String?,
        //Instructions
        val instructions: String?,
        //tips
        val tips: String?,
        //animation resource
        @SerializedName("animation_pag")
        val animationPag: String?,
        val discount: String?,
        @SerializedName("discount_type")
        val type: Int?
) : Serializable

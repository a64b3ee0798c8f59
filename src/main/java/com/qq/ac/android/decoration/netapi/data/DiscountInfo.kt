/*
 * Wraps the discount details found under the discount_info JSON key.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DiscountInfo(
        @SerializedName("discount_info")
        val discountData: DiscountData
) : Serializable

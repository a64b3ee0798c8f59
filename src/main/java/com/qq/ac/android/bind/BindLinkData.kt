/*
 * Serializable bind parameters from the server, with checks on the platform type.
 */
package com.qq.ac.android.bind

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BindLinkData(
        @SerializedName("path") val path: String?,
        @SerializedName("app_id") val appId: String?,
        @SerializedName("user_name") val userName: String?,
        @SerializedName("plat_type") val platType: String?
) : Serializable {
    /**
     * Exact, case-sensitive match; a null platType makes both checks false.
     */
    fun isQQ() = platType == "qq"

    fun isWX() = platType == "wx"
}

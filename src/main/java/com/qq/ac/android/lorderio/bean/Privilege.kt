/*
 * Describes one exclusive privilege. The name defaults to an empty string, while the icon and
 * description may be null.
 */
package com.qq.ac.android.lorderio.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 专属特权
 */
data class Privilege(
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("name") val name: String = "",
    @SerializedName("description") val description: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}

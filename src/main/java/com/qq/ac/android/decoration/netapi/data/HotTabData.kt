/*
 * Identifies one tab by its display name and an id kept as text.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HotTabData(
        val name: String?,
        @SerializedName("id")
        val id: String?
) : Serializable

/*
 * Identifies a novel by its id and title, both of which may be null.
 */
package com.qq.ac.android.view.dynamicview.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NovelsData(
    @SerializedName(value = "novel_id") var novelId: String?,
    var title: String?
) : Serializable

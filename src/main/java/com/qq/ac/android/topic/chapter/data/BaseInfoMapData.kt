/*
 * Gson-mapped data holding the base_info_map field: BaseInfo entries keyed by string, possibly
 * null.
 */
package com.qq.ac.android.topic.chapter.data

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.BaseInfo
import java.io.Serializable
import java.util.HashMap

data class BaseInfoMapData(
    @SerializedName("base_info_map") val baseInfoMap: HashMap<String, BaseInfo>?
): Serializable

/*
 * Wraps the gear_config_list JSON array as a nullable GearConfigInfo list.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class ContinuousPayGearDataList(
        @SerializedName(value = "gear_config_list")
        var gearConfigList: List<GearConfigInfo>? = null
)

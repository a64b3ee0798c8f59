/*
 * Holds the collected target-id result, an optional total and an id list, parsed by Gson.
 */
package com.qq.ac.android.bookshelf.manager

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserCollectionTargetIdResponse(
    var total: Int?,
    @SerializedName("target_ids") var targetIds: List<String>
) : Serializable

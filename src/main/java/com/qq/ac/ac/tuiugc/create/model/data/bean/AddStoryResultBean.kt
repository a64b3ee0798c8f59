/*
 * Maps the JSON key id to storyId; characterId lies outside data-class equality.
 */
package com.qq.ac.ac.tuiugc.create.model.data.bean

import com.google.gson.annotations.SerializedName

data class AddStoryResultBean (
    @SerializedName("id")
    val storyId:String? = null
) {
    var characterId:String? = null
}

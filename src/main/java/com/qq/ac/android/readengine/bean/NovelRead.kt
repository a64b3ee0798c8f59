/*
 * Per-novel read record pairing a novel id with a string-to-int map from JSON.
 */
package com.qq.ac.android.readengine.bean

import com.google.gson.annotations.SerializedName

open class NovelRead {

    @SerializedName("novel_id")
    var novelId: String? = null

    @SerializedName("novel_read")
    var novelRead: HashMap<String, Int>? = null
}

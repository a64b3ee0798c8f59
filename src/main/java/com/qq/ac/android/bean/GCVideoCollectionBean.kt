/*
 * Video album entry mapped from JSON, with the episode total held as a string.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class GCVideoCollectionBean(
        @SerializedName("album_id")
        var albumId: String? = null,
        var title: String? = null,
        @SerializedName("total_episode")
        var totalEpisode: String? = null,
        @SerializedName("cover_url")
        var coverUrl: String? = null
) {
    /**
     * Declared in the class body, so it is left out of equals, hashCode and copy.
     */
    var isSelected: Boolean = false
}

/*
 * Holds one recommended cartoon as Gson parses it, with SerializedName mapping the snake_case JSON
 * keys. It implements Serializable and CartoonBean. Its helpers check for videos and turn the item
 * into a CollectionCartoonInfo.
 */
package com.qq.ac.android.bookshelf.cartoon.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

data class CartoonRecommendInfo(@SerializedName("cartoon_id")
                                var cartoonId: String?,
                                var title: String?,
                                @SerializedName("cover_url")
                                var coverUrl: String?,
                                @SerializedName("update_info")
                                var updateInfo: String?,
                                var tags: String,
                                @SerializedName("content_tag")
                                var contentTag: String,
                                var icons: Icons?,
                                @SerializedName("video_list")
                                var videoList: List<VideoInfo>?,

                                var action: ViewAction?

): Serializable, CartoonBean {

    /**
     * It sits outside the constructor, so equals, hashCode and copy ignore it. It starts at 0.
     */
    var reportIndex = 0

    /**
     * Returns false for both a null and an empty videoList, so callers need only this one check.
     */
    fun hasVideoList(): Boolean {
        return if (null == videoList) {
            false
        } else {
            !videoList!!.isEmpty()
        }
    }

    fun toCollectionCartoonInfo(): CollectionCartoonInfo {
        // Passes the nullable id, title and cover straight through, with a fixed "v_qq" as the
        // second argument. No other fields are carried over.
        return CollectionCartoonInfo(cartoonId, "v_qq", title, coverUrl)
    }
}

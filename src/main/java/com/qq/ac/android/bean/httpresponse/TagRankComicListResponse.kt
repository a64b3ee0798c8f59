/*
 * Models a paged ranking of comics for one tag. comicList and tagName read through the nullable
 * data, so both return null when the payload is missing.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

class TagRankComicListResponse : TeltaNixPagingResponse<TagRankComicListResponse.Data>() {

    val comicList: List<ComicCard>? get() = data?.comicList

    val tagName: String? get() = data?.tagName

    class Data : PagingData() {
        @SerializedName("comic_list")
        var comicList: List<ComicCard>? = null
        @SerializedName("tag_name")
        var tagName: String? = null
    }

    /**
     * The setters are private, so only Gson's reflective field writes fill these values.
     */
    class ComicCard {
        @SerializedName("comic_id")
        var comicId: String? = null
            private set
        @SerializedName("comic_title")
        var comicTitle: String? = null
            private set
        @SerializedName("cover_url")
        var coverUrl: String? = null
            private set
        var tags: String? = null
            private set
        @SerializedName("update_desc")
        var updateDesc: String? = null
            private set
        private var uv: String? = null
        /**
         * Gives read-only access to the private uv field, and Java callers see it as getUVDesc.
         */
        @get:JvmName("getUVDesc")
        val uvDesc: String? get() = uv
    }
}

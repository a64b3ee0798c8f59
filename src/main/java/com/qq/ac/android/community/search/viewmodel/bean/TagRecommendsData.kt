/*
 * Holds the recommended tags that Gson reads from the JSON field tag_discover; the list is null
 * when that field is absent.
 */
package com.qq.ac.android.community.search.viewmodel.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail

data class TagRecommendsData(
        @SerializedName("tag_discover")
        var tagDiscover: ArrayList<TagDetail>?
)

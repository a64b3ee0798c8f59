/*
 * One comic entry in a creator's list, filled from snake_case JSON keys; as a CreatorComicInfBase
 * subtype it can sit in one list with type and footer items.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class CreatorComicInf(@SerializedName("comic_id") var comicId: String?,
                      @SerializedName("comic_title") var comicTitle: String?,
                      @SerializedName("tag_info") var tagInfo: String?,
                      @SerializedName("cover_url") var coverUrl: String?,
                      var action: ViewAction?): CreatorComicInfBase()

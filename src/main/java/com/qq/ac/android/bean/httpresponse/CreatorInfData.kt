/*
 * Creator block of a list response that decides whether the creator section shows and joins its
 * comic and recommendation lists.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ListItem

data class CreatorInfData(@SerializedName("creator_tab") var creatorTab: Int?,
                     @SerializedName("creator_info") var creatorInfo: CreatorUserInf?,
                     @SerializedName("creator_comic_list") var creatorComicList: ArrayList<CreatorComicInf>?,
                     @SerializedName("creator_recommend_list") var creatorRecommendList: ArrayList<CreatorComicInf>?) : ListItem() {

    /**
     * True only when creatorTab is 2; null or any other value hides it.
     */
    fun checkAndShow(): Boolean {
        return this.creatorTab == SHOW_CREATOR
    }

    /**
     * Builds a new list, works then recommendations, skipping null parts; never null, so null plus
     * two items gives two.
     */
    fun getWorkData(): ArrayList<CreatorComicInf>? {
        val data = ArrayList<CreatorComicInf>()
        this.creatorComicList?.let {
            data.addAll(it)
        }
        this.creatorRecommendList?.let {
            data.addAll(it)
        }
        return data
    }

    companion object {
        private val SHOW_CREATOR = 2
    }
}

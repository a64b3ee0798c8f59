/*
 * Gson model grouping optional related-tag data and talent-rank data for a tag.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class TagExtendInfo(
    @SerializedName("related_tags_info") var relatedTagsInfo: RelatedTag?,
    @SerializedName("talent_rank_info") var talentRankInfo: TalentRankInfo?
)

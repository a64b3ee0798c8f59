/*
 * Response wrapping TagExtendInfo, with getters that return its related-tag and talent-rank parts.
 */
package com.qq.ac.android.bean.httpresponse

data class TagExtendInfoResponse (
        var data: TagExtendInfo
): BaseResponse() {
    fun getRelatedTag(): RelatedTag? {
        return data?.relatedTagsInfo
    }
    fun getTalentRankInfo(): TalentRankInfo?{
        return data?.talentRankInfo
    }
}

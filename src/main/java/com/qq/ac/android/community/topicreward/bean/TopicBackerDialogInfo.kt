/*
 * Gson model for one ranking page: ranked backers plus a separate user_info entry, with paging
 * fields from PagingData.
 */
package com.qq.ac.android.community.topicreward.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.PagingData

data class TopicBackerDialogInfo(
    @SerializedName("user_rank") var rankList: List<TopicRewardBackerInfo>? = null,
    @SerializedName("user_info") var userInfo: TopicRewardBackerInfo
) : PagingData()

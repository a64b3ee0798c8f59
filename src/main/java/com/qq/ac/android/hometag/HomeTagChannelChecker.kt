/*
 * Classifies a home channel by comparing its tag id or its source type against fixed literal
 * values, ignoring case. Each check stands alone and no state is kept between calls.
 */
package com.qq.ac.android.hometag

import android.text.TextUtils
import com.qq.ac.android.bean.HomeTagBean

object HomeTagChannelChecker {

    /**
     * 通过标识id判断频道
     * 判断是否是活动频道
     * @param channelInfo
     */
    fun isCampaignTag(channelInfo: HomeTagBean): Boolean {
        // The literal is the receiver, so a null tagId gives false instead of throwing.
        return "20250428".equals(channelInfo.tagId, ignoreCase = true)
    }

    /**
     * 是否是促销频道
     */
    fun isPromoTag(tagId: String): Boolean {
        return "20250411".equals(tagId, ignoreCase = true)
    }

    /**
     * 判断是否是游戏频道
     * @param channelInfo
     */
    fun isGameTag(channelInfo: HomeTagBean): Boolean {
        return "6755689".equals(channelInfo.tagId, ignoreCase = true)
    }

    /**
     * 判断是否是合作频道，空 tagId 返回 false
     * @param tagId
     */
    fun isPartnerTag(tagId: String?): Boolean {
        // Null and empty ids return false before any comparison; any other id passes only if it
        // equals one of the two literals.
        return !TextUtils.isEmpty(tagId) && ("6950604".equals(tagId, true) || "6950605".equals(tagId, true))
    }

    /**
     * 是否是活动频道
     */
    fun isActivityTag(tagId: String): Boolean {
        return "2023031516".equals(tagId, ignoreCase = true)
    }

    /**
     * 是否是两个事件频道之一
     */
    fun isEventTag(tagId: String): Boolean {
        // Either of the two literals matches; any other id, including one differing only in
        // length, gives false.
        return "6819013125".equals(tagId, ignoreCase = true) || "6819013126".equals(
            tagId,
            ignoreCase = true
        )
    }

    /**
     * 判断是否是是否是推荐频道
     * @param channelInfo
     */
    fun isRecommendTag(channelInfo: HomeTagBean): Boolean {
        return "6673448".equals(channelInfo.tagId, ignoreCase = true)
    }

    /**
     * 判断频道sourceType是否是h5
     * @param channelInfo
     */
    fun isH5Source(channelInfo: HomeTagBean): Boolean {
        // Matching ignores case, so "H5" also counts as an h5 source.
        return "h5".equals(channelInfo.sourceType, ignoreCase = true)
    }

    /**
     * 判断频道sourceType是否是weex
     * @param channelInfo
     */
    fun isWeexSource(channelInfo: HomeTagBean): Boolean {
        return "weex".equals(channelInfo.sourceType, ignoreCase = true)
    }
}

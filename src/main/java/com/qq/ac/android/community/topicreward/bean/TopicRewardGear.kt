package com.qq.ac.android.community.topicreward.bean

import java.io.Serializable

/**
 * One selectable reward tier, pairing a num with its price.
 */
data class TopicRewardGear(
    val num: Int,
    val price: Int
) : Serializable

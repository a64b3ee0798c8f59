package com.qq.ac.android.community.topicreward.bean

import java.io.Serializable

/**
 * Result of rewardTopic: an avatar list, null when the key is absent.
 */
data class TopicRewardResponse(
    var avatars: List<String>?
) : Serializable

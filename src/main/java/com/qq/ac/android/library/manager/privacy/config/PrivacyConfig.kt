/*
 * Holds two string settings for the follow-and-fans and topic-and-reading guides, each annotated
 * with a PreferenceRename key, on a Serializable StoredConfig.
 */
package com.qq.ac.android.library.manager.privacy.config

import com.obtenia.easyandroid.easy.PreferenceRename
import com.obtenia.easyandroid.easy.StoredConfig
import java.io.Serializable

class PrivacyConfig : StoredConfig(), Serializable {
    @PreferenceRename("GUIDE_OPEN_FOLLOW_AND_FANS")
    var guideOpenFollowAndFans: String = ""

    @PreferenceRename("GUIDE_OPEN_TOPIC_AND_READING")
    var guideOpenTopicAndReading: String = ""
}

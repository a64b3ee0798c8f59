/*
 * Reads the publish screen's inputs once from the Bundle given at construction into read-only
 * properties. It also holds submitResult LiveData and a mutable topicParams that the screen shares
 * through this ViewModel.
 */
package com.qq.ac.android.publish.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qq.ac.android.library.util.UtilConfig
import com.qq.ac.android.publish.data.PublishTopicParams

class PublishViewModel(
    bundle: Bundle
) : ViewModel() {
    val newVideoPath = bundle.getString("STR_NEW_VIDEO_PATH")
    val tagId = bundle.getString("STR_TAG_ID")
    val tagTitle = bundle.getString("STR_TAG_TITLE")
    val msgComicId = bundle.getString("STR_MSG_COMIC_ID")
    val originalTopic = run {
        // getInt returns 0 when the key is absent, so 0 means no topic was passed. For example, 0
        // with a stored value of 5 gives 5, and a passed 3 stays 3.
        val topic = bundle.getInt("INT_ORIGINAL_TOPIC")
        // fall back to the globally stored topic when none was passed
        if (topic == 0 && UtilConfig.originalTopic != 0) UtilConfig.originalTopic else topic
    }
    val submitResult = MutableLiveData<Pair<Boolean, String>>()
    var topicParams: PublishTopicParams? = null
}

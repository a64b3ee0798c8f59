/*
 * Wraps one topic as a list item for a video row.
 */
package com.qq.ac.android.community.delegate

import com.qq.ac.android.bean.Topic

data class TopicVideoItem(val topic: Topic)

/*
 * Wraps a topic for a topic-content row in the list.
 */
package com.qq.ac.android.community.delegate

import com.qq.ac.android.bean.Topic

data class TopicContentItem(val topic: Topic)

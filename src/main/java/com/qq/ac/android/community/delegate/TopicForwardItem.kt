/*
 * Wraps a Topic as the item that TopicItemDelegate binds as a source card.
 */
package com.qq.ac.android.community.delegate

import com.qq.ac.android.bean.Topic

data class TopicForwardItem(val topic: Topic)

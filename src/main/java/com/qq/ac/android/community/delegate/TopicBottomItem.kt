/*
 * Wraps a topic so the list routes it to the bottom binder.
 */
package com.qq.ac.android.community.delegate

import com.qq.ac.android.bean.Topic

data class TopicBottomItem(val topic: Topic)

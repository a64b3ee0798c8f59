/*
 * Wraps a topic so the list can route it to the article-content binder.
 */
package com.qq.ac.android.community.delegate

import com.qq.ac.android.bean.Topic

data class TopicArticleContentItem(val topic: Topic)

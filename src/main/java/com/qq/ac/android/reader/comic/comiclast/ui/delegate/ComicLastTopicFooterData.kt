/*
 * List item carrying a topic total and a topic list size.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import com.qq.ac.android.bean.ListItem

data class ComicLastTopicFooterData(
    val topicCount: Long,
    val topicListSize: Long
) : ListItem()

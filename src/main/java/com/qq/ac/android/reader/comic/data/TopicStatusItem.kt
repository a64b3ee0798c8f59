/*
 * Comment status entry item whose equality and hash use the detailId inherited from ComicItem;
 * chapterData plays no part in either.
 */
package com.qq.ac.android.reader.comic.data

import java.util.Arrays

/**
 * 评论状态入口item
 */
class TopicStatusItem(val chapterData: ComicChapterData) : ComicItem() {

    override fun equals(other: Any?): Boolean {
        return other is TopicStatusItem && detailId == other.detailId
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf(TopicStatusItem::class.java.name, detailId))
    }
}

/*
 * A chapter footer list item; two footers are equal when their chapters share a detailId, and the
 * hash also mixes in the class name.
 */
package com.qq.ac.android.reader.comic.data

import java.util.Arrays

/**
 * 话题底部空白
 */
class TopicFooterItem(val chapterData: ComicChapterData) : ComicItem() {

    override fun equals(other: Any?): Boolean {
        return other is TopicFooterItem && chapterData.detailId == other.chapterData.detailId
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf(TopicFooterItem::class.java.name, chapterData.detailId))
    }
}

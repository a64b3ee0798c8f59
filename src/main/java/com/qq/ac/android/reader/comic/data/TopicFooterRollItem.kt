/*
 * Footer item keyed only by the next chapter's title: equal titles make equal items, and the hash
 * adds the class name.
 */
package com.qq.ac.android.reader.comic.data

import java.util.Arrays

/**
 * 话题底部空白，显示下一章标题
 */
class TopicFooterRollItem(val nextChapterTitle: String) : ComicItem() {

    override fun equals(other: Any?): Boolean {
        return other is TopicFooterRollItem && nextChapterTitle == other.nextChapterTitle
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf(TopicFooterRollItem::class.java.name, nextChapterTitle))
    }
}

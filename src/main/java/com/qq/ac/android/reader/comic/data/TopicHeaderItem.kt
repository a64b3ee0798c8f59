/*
 * Header list item where every instance is equal and has one shared hash.
 */
package com.qq.ac.android.reader.comic.data

class TopicHeaderItem : ComicItem() {
    override fun equals(other: Any?): Boolean {
        return other is TopicHeaderItem
    }

    override fun hashCode(): Int {
        return TopicHeaderItem::class.java.name.hashCode()
    }
}

/*
 * Tells RecyclerView's DiffUtil when a chapter row is the same item. Identity covers the chapter
 * ID plus its display flags and buy tips, so a change to any of them counts as a different item,
 * not a content change. Contents are always reported equal, so an item that matches is never
 * rebound.
 */
package com.qq.ac.android.reader.comic.data

import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil

class ChapterDiffCallback: DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is ComicChapterWrapper && newItem is ComicChapterWrapper) {
            return TextUtils.equals(oldItem.chapterId, newItem.chapterId) &&
                oldItem.chapter.icon_type == newItem.chapter.icon_type &&
                oldItem.chapter.isAdChapter == newItem.chapter.isAdChapter &&
                oldItem.chapter.isRpLockChapter == newItem.chapter.isRpLockChapter &&
                oldItem.chapter.isRpUnLockChapter == newItem.chapter.isRpUnLockChapter &&
                oldItem.chapter.isWelroTorFreeChapter == newItem.chapter.isWelroTorFreeChapter &&
                oldItem.chapter.isWelroTorAdvanceChapter == newItem.chapter.isWelroTorAdvanceChapter &&
                oldItem.chapter.isVipChapter == newItem.chapter.isVipChapter &&
                TextUtils.equals(oldItem.chapter.buyTips, newItem.chapter.buyTips)
        }
        // Items that are not both chapter wrappers never match, even when they are equal.
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }
}

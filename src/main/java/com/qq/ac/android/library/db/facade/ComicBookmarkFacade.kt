/*
 * Stores reader bookmarks as ComicBookMarkPO rows identified by comic, chapter and picture ids,
 * and reads them back as Bookmark beans for one comic. addBookmark consults hasBookmark before
 * inserting, and removeBookmark and hasBookmark match on the same three fields. When
 * getStoreIfReady returns null, adds and removes do nothing, hasBookmark reports false and
 * getBookmarks returns an empty list.
 */
package com.qq.ac.android.library.db.facade

import android.text.TextUtils
import app.database.model.BoxStoreHolder
import com.qq.ac.android.bean.Bookmark
import com.qq.ac.database.entity.ComicBookMarkPO
import com.qq.ac.database.entity.ComicBookMarkPO_

object ComicBookmarkFacade {
    /**
     * Field names differ between the two types: chapterName maps to chapterTitle, imageId to
     * pictureIndex and addTime to createTime.
     */
    private fun ComicBookMarkPO.toBookmark() = Bookmark().apply {
        this.comicId = this@toBookmark.comicId
        this.chapterId = this@toBookmark.chapterId
        this.chapterTitle = this@toBookmark.chapterName
        this.pictureIndex = this@toBookmark.imageId
        this.createTime = this@toBookmark.addTime
    }

    fun addBookmark(comicId: String, chapterId: String, chapterName: String, pictureId: String) {
        // A triple that is already saved is not added again, so this method keeps at most one row
        // per triple. addTime records when the bookmark was added.
        if (hasBookmark(comicId, chapterId, pictureId)) {
            return
        }
        // id 0 lets the store assign a new id on put.
        val comicPO = ComicBookMarkPO(
            id = 0,
            comicId = comicId,
            chapterId = chapterId,
            chapterName = chapterName,
            imageId = pictureId,
            addTime = System.currentTimeMillis()
        )
        BoxStoreHolder.getStoreIfReady()?.boxFor(ComicBookMarkPO::class.java)?.put(comicPO)
    }

    fun removeBookmark(comicId: String, chapterId: String, pictureId: String) {
        // Removes every row matching all three values; chained equal conditions are combined with
        // AND.
        BoxStoreHolder.getStoreIfReady()?.boxFor(ComicBookMarkPO::class.java)?.query()
            ?.equal(ComicBookMarkPO_.comicId, comicId)
            ?.equal(ComicBookMarkPO_.chapterId, chapterId)
            ?.equal(ComicBookMarkPO_.imageId, pictureId)
            ?.build()?.remove()
    }

    fun hasBookmark(comicId: String, chapterId: String, pictureId: String): Boolean {
        // Returns true as soon as one row matches all three ids.
        val result = BoxStoreHolder.getStoreIfReady()?.boxFor(ComicBookMarkPO::class.java)?.query()
            ?.equal(ComicBookMarkPO_.comicId, comicId)
            ?.equal(ComicBookMarkPO_.chapterId, chapterId)
            ?.equal(ComicBookMarkPO_.imageId, pictureId)
            ?.build()?.findFirst()
        return result != null
    }

    fun getBookmarks(comicId: String): ArrayList<Bookmark> {
        // An empty id returns early without touching the store.
        if (TextUtils.isEmpty(comicId)) {
            return ArrayList()
        }
        val bookmarkLists = BoxStoreHolder.getStoreIfReady()?.boxFor(ComicBookMarkPO::class.java)
            ?.query()?.equal(ComicBookMarkPO_.comicId, comicId)
            ?.build()?.find()

        // Covers both a missing store and no matches; the check also lets Kotlin smart-cast the
        // list to non-null below.
        if (bookmarkLists.isNullOrEmpty()) {
            return ArrayList()
        }

        val list = ArrayList<Bookmark>()
        // No sort is applied, so bookmarks come back in the store's query order.
        bookmarkLists.forEach {
            list.add(it.toBookmark())
        }

        return list
    }

}

/*
 * Holds up to three comics shown side by side in one shelf row.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

class ComicLine : BookShelfItem {

    var leftComic: CollectionDetailInfo? = null

    var centerComic: CollectionDetailInfo? = null

    var rightComic: CollectionDetailInfo? = null

    /**
     * True while any slot is still null, so the row can take another comic.
     */
    fun isNeedFill(): Boolean {
        return leftComic == null || centerComic == null || rightComic == null
    }
}

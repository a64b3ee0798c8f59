/*
 * Paged bookshelf response: PagingData fields plus the list of collected animation entries.
 */
package com.qq.ac.android.bookshelf.drama.bean

import com.qq.ac.android.bean.httpresponse.PagingData

data class BookShelfComicDramaResponse(
    var list: MutableList<ComicDramaCollectionInfo>
) : PagingData()

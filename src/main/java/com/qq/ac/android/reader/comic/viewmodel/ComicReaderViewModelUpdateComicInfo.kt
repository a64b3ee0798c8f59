/*
 * Stores the comic from a successful response that carries both data and a comic, and marks a
 * famous comic deleted in history; null or failed responses change nothing.
 */
package com.qq.ac.android.reader.comic.viewmodel

import com.qq.ac.android.bean.httpresponse.ComicInfoResponse
import com.qq.ac.android.library.db.facade.ComicHistoryFacade

internal fun ComicReaderViewModel.applyComicInfo(
    comicInfoResponse: ComicInfoResponse?
) {
    comicInfoResponse?.let { response ->
        if (response.isSuccess && response.data != null && response.comic != null) {
            comic = response.comic
            if (response.comic.isFamousComic) {
                ComicHistoryFacade.markComicDeleted(response.comic.comicId)
            }
        }
    }
}

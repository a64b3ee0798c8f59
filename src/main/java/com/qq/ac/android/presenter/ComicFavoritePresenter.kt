/*
 * Adds a comic to the bookshelf or fetches the user's info for a comic through
 * BookshelfCollectModel, and turns each result into a PageControlView callback.
 * loadComicWithHistory seeds the add request with the locally stored reading position.
 * loadComicInfo reports success or failure through a separate pair of handlers. Each request runs
 * on ioThread and its handler runs on mainLooper.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.ApiResponse
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.model.BookshelfCollectModel
import com.qq.ac.android.model.ComicDetailModel
import com.qq.ac.android.utils.NumberParser
import app.view.presenter.PageControlView
import rx.functions.Action1

/**
 * The view may be null, so every handler checks it before calling back.
 */
class ComicFavoritePresenter(private val view: PageControlView?) : BasePresenter() {

    private val comicDetailModel: ComicDetailModel

    init {
        this.comicDetailModel = ComicDetailModel()
    }
    
    /**
     * A thrown error carries no server code, so onPageRetry receives 0.
     */
    private fun createLoadErrorHandler(): Action1<Throwable> {
        return Action1 {
            if (view != null) {
                view.onPageRetry(0)
            }
        }
    }

    private fun createLoadSuccessHandler(): Action1<BaseResponse> {
        return Action1 {
            // error code 3 is handled like a success
            if (it.isSuccess || it.errorCode == 3) {
                if (view != null) {
                    view.onPageReset()
                }
            } else {
                if (view != null) {
                    view.onPageRetry(it.errorCode)
                }
            }
        }
    }

    private fun createFavErrorHandler(): Action1<Throwable> {
        return Action1 {
            if (view != null) {
                view.onPageSelected(0)
            }
        }
    }

    private fun createFavSuccessHandler(): Action1<ApiResponse> {
        return Action1 {
            if (it.isSuccess) {
                if (view != null) {
                    view.onPageFinished()
                }
            } else {
                if (view != null) {
                    view.onPageSelected(it.errorCode)
                }
            }
        }
    }

    fun loadComicWithHistory(comicId: String) {
        // History is null when nothing is stored for this id, and both chapter values then fall
        // back to 0.
        val history = ComicHistoryFacade.getHistory(NumberParser.parseLong(comicId))
        val chapterId = history?.lastReadChapter ?: 0
        val chapterSeq = history?.readNo ?: 0
        addSubscribes(BookshelfCollectModel().addCollection(comicId, 1, chapterId, chapterSeq, 0, 0, 0)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe(createLoadSuccessHandler(), createLoadErrorHandler()))
    }

    fun loadComicInfo(comicId: String) {
        addSubscribes(BookshelfCollectModel().getUserComicInfo(comicId)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe(createFavSuccessHandler(), createFavErrorHandler()))
    }

}

/*
 * Sends bookshelf collection add and delete requests for one comic and maps each outcome onto the
 * nullable PanelView. Each public method builds its request on a new BookshelfCollectModel, runs
 * it on the IO thread, delivers the result on the main looper and hands the subscription to
 * addSubscribes. The paired success and error callbacks then pick the view method. Adding first
 * reads the local reading history so the request carries the last chapter and read number.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.model.BookshelfCollectModel
import com.qq.ac.android.model.ComicDetailModel
import com.qq.ac.android.utils.ParseHelper
import rx.functions.Action1
import ui.view.PanelView

/**
 * Description:漫画详情
 */
class ComicDetailPresenter(private val detailView: PanelView?) : BasePresenter() {

    private var detailModel = ComicDetailModel()

    /**
     * A thrown error carries no server code, so 0 is passed to onPanelSelect.
     */
    private fun detailErrorCallback(): Action1<Throwable> = Action1 { _ ->
        detailView?.onPanelSelect(0)
    }

    private fun detailSuccessCallback():Action1<BaseResponse> = Action1 { result ->
        if (!result.isSuccess
                && result.errorCode != 3) {
            detailView?.onPanelSelect(result.errorCode)
        } else {
            detailView?.onPanelShown()
        }
    }

    private fun favoriteErrorCallback(): Action1<Throwable> = Action1 { _ ->
        detailView?.onPanelTab(0)
    }

    private fun favoriteSuccessCallback(): Action1<BaseResponse> = Action1 { result ->
        if (result.isSuccess) {
            detailView?.onPanelHidden()
        } else {
            detailView?.onPanelTab(result.errorCode)
        }
    }

    fun loadComicDetail(comicId: String) {
        val history = ComicHistoryFacade.getHistory(ParseHelper.parseLongOrZero(comicId))
        // With no stored history, both sequence numbers fall back to 0.
        val chapterSeqNo = history?.lastReadChapter ?: 0
        val hitsSeqNo = history?.readNo ?: 0
        addSubscribes(BookshelfCollectModel().addCollection(comicId, 1, chapterSeqNo, hitsSeqNo, 0, 0, 0)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(detailSuccessCallback(), detailErrorCallback()))
    }


    fun loadFavoriteStatus(comicId: String) {
        // Sends deleteCollection; success ends in onPanelHidden, while a failed response passes
        // its error code to onPanelTab.
        addSubscribes(BookshelfCollectModel().deleteCollection(comicId, 1)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(favoriteSuccessCallback(), favoriteErrorCallback()))
    }
}

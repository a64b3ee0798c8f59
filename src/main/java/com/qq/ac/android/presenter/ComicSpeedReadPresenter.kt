/*
 * Drives the speed-read screen through two nullable views. speedReadView receives collection add
 * and delete results, and netView receives the speed-read detail. Both views are attached through
 * chaining setters and must be set before a load, because each callback does nothing while its
 * view is null. Network calls run on the IO thread, are observed on the main looper and are
 * registered with addSubscribes. The remaining methods write reading history and favorites
 * locally, with no callbacks.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.model.BookshelfCollectModel
import com.qq.ac.android.model.ComicDetailModel
import com.qq.ac.android.model.ComicSpeedReadModel
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.RecordUtil2
import rx.functions.Action1
import app.log.LogsManager
import ui.view.ComicReadView
import ui.view.SpeedReadView

/**
 * Description:漫画速看
 */
class ComicSpeedReadPresenter : BasePresenter() {

    private var speedReadView: ComicReadView? = null
    private var netView: SpeedReadView? = null

    private var speedReadModel = ComicSpeedReadModel()
    private var detailModel = ComicDetailModel()

    private fun unlockSuccessCallback(): Action1<BaseResponse> = Action1 { result ->
        if (!result.isSuccess && result.errorCode != 3) {
            speedReadView?.onSpeedPage(result.errorCode)
        } else {
            speedReadView?.onSpeedPageChange(result.errorCode)
        }
    }

    private fun unlockErrorCallback() = Action1<Throwable> {
        // A thrown error has no server code, so 0 is reported as the failure code.
        speedReadView?.onSpeedPage(0)
    }

    private fun favoriteSuccessCallback(): Action1<BaseResponse> = Action1 { result ->
        if (result.isSuccess) {
            speedReadView?.onSpeedRefresh()
        } else {
            // A failed response and a thrown error (below) both end in onSpeedCleared.
            speedReadView?.onSpeedCleared()
        }
    }

    private fun favoriteErrorCallback() = Action1<Throwable> {
        speedReadView?.onSpeedCleared()
    }

    fun loadSpeedReadProgress(comicId: String) {
        // Reads the local history so the collection request carries the last read chapter and read
        // number, with both set to 0 when no history exists.
        val history = ComicHistoryFacade.getHistory(ParseHelper.parseLongOrZero(comicId))
        val chapterSeqNo = history?.lastReadChapter ?: 0
        val hitsSeqNo = history?.readNo ?: 0
        addSubscribes(BookshelfCollectModel().addCollection(comicId, 1, chapterSeqNo, hitsSeqNo, 0, 0, 0)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(unlockSuccessCallback(), unlockErrorCallback()))
    }


    fun readComic(comicId: String) {
        // Sends deleteCollection for the comic; the outcome goes to onSpeedRefresh or
        // onSpeedCleared.
        addSubscribes(BookshelfCollectModel().deleteCollection(comicId, 1)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(favoriteSuccessCallback(), favoriteErrorCallback()))
    }

    /**
     * 添加浏览记录
     */
    fun startSpeedRead(comic: Comic, chapter: Chapter, chapStartNum: Int, chapEndNum: Int) {
        // Chapter id, sequence number and title come from the Chapter, and the start and end
        // numbers give the page range. The final argument is always true here.
        RecordUtil2.saveComicHistory(comic, chapter.chapterId, chapter.seqNo, chapter.chapterTitle, chapStartNum,
                chapEndNum, true)
    }

    fun saveComicHistory(comic: Comic) {
        // Always passes 0 as the second argument to addFavorite.
        ComicHistoryFacade.addFavorite(comic,0)
    }

    fun clearComicHistory(comicId: String) {
        ComicHistoryFacade.removeFavorite(ParseHelper.parseLongOrZero(comicId))
    }

    /**
     * Returns this so the setters can be chained, e.g.
     * presenter.setNetView(a).setSpeedReadView(b).
     */
    fun setNetView(iNet: SpeedReadView): ComicSpeedReadPresenter {
        this.netView = iNet
        return this
    }

    fun setSpeedReadView(iview: ComicReadView): ComicSpeedReadPresenter {
        this.speedReadView = iview
        return this
    }

    fun loadSpeedReadDetail(comicId: String?, chapterId: String?, pageId: String?) {
        LogsManager.debug(TAG, "getDetail comicId=" + comicId)
        addSubscribes(speedReadModel.getSpeedReadDetail(comicId, chapterId, pageId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({ result ->
                    val unlockType = result.data?.report?.unlockType?:0
                    // The discount is stored on the shared ComicChapterManager before the view is
                    // notified, so showSpeedRead already sees it.
                    ComicChapterManager.getInstance().setDiscount(chapterId, unlockType)
                    LogsManager.debug(TAG, "getDetail success  comicId=" + comicId)
                    netView?.showSpeedRead(result, comicId, chapterId)
                }, { onSpeedError(comicId, it) }))
    }

    private fun onSpeedError(comicId: String?, e: Throwable) {
        // The view receives only the comic id, not the throwable.
        netView?.onSpeedError(comicId)
    }

    companion object {
        private const val TAG = "ComicSpeedReadPresenter-ComicSpeedReadManager"
    }
}

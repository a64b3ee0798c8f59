/*
 * loadHistory requests the works detail on the IO thread and handles it on the main looper. The
 * response handler turns the detail into a Comic, saves it as a history entry and posts a change
 * event. If the comic is a favorite, it also refreshes that favorite. Both the handled response
 * and the error path end with unSubscribe, so each load is one-shot.
 */
package com.qq.ac.android.presenter

import app.event3.RecordComicAsyncData
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.httpresponse.WorksDetailResponse
import com.qq.ac.android.eventbus.event.RecordEventType
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.model.WorksDetailModel
import com.qq.ac.android.utils.ParseHelper
import rx.functions.Action1
import org.greenrobot.eventbus.EventBus

/**
 * 根据作品详情更新阅读历史
 */
class WorksDetailPresenter : BasePresenter() {

    private var model = WorksDetailModel()

    private fun errorHandler(): Action1<Throwable> {
        return Action1 {
            // Errors only call unSubscribe; nothing is passed to a view.
            unSubscribe()
        }
    }

    private fun responseHandler(): Action1<WorksDetailResponse> {
        return Action1 { mWorksDetailResponse ->
            if (mWorksDetailResponse?.data == null) {
                return@Action1
            }
            //更新历史
            val worksDetail = mWorksDetailResponse?.data
            val comic = worksDetail?.changeToHisory()
            if (comic != null) {
                val comicList = ArrayList<Comic>()
                comicList.add(comic)
                ComicHistoryFacade.saveHistories(comicList)
                EventBus.getDefault().post(RecordComicAsyncData(RecordEventType.CHANGE_DATA_EVENT, comic.comicId))

                //更新收藏
                if (ComicHistoryFacade.hasFavorite(ParseHelper.parseLongOrZero(comic.comicId))) {
                    ComicHistoryFacade.removeFavorite(ParseHelper.parseLongOrZero(comic.comicId), false)
                    ComicHistoryFacade.touchFavorite(ParseHelper.parseLongOrZero(comic.comicId))
                }
            }
            unSubscribe()
        }
    }

    fun loadHistory(type: String, id: String, cid: String, offset: String) {
        val disposable = model.getWorksDetail(type, id, cid, offset).subscribeOn(getIOThread())
                .observeOn(getMainLooper()).subscribe(responseHandler(), errorHandler())
        addSubscribes(disposable)
    }
}

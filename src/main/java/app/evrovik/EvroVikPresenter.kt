/*
 * Runs the purchase and pay-intercept requests for a reader screen and hands each outcome to
 * EvroVikView2 callbacks. Rx requests are subscribed on the IO thread, observed on the main looper
 * and passed to addSubscribes, while loadDqIntercept uses a ResponseCallback instead. The
 * wait-time, ticket, read-ticket and volume purchases record elapsed realtime when called and send
 * the duration, with the endpoint name, to PayReporter on both success and failure. The intercept
 * loaders copy comic id, chapter id, picture list and an error code onto the returned data before
 * the view receives it.
 */
package app.evrovik

import android.os.SystemClock
import app.view.presenter.EvroVikView2
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse
import com.qq.ac.android.model.DqPayModel
import com.qq.ac.android.model.PayModel
import com.qq.ac.android.model.EvroVikModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData
import event.BuyComicEvent
import org.greenrobot.eventbus.EventBus
import report.PayReporter
import rx.Observable

/**
 * Each of the three models is created once with the presenter and reused by every call that needs
 * it.
 */
class EvroVikPresenter(val view: EvroVikView2) : BasePresenter() {

    private var payModel = PayModel()

    private var evroVikModel = EvroVikModel()

    private var dqPayModel = DqPayModel()


     /**
      * On success the view is notified and a BuyComicEvent carrying priceType is posted on the
      * default EventBus for other subscribers. A non-success response forwards the server error
      * code and message. A thrown error forwards 0 and an empty string, so the view gets code 0
      * for that case.
      */
     fun loadBuyStatus(comicId: String, isLock: Int, priceType: Int) {
         addSubscribes(payModel.queryBuyStatus(comicId, isLock)
             .subscribeOn(getIOThread())
             .observeOn(getMainLooper())
             .subscribe({ response ->
                 if (response.isSuccess) {
                     view.onBuyComicSuccess(isLock, priceType)
                     EventBus.getDefault().post(BuyComicEvent(priceType))
                 } else {
                     view.onBuyComicFailed(isLock, response.errorCode, response.msg)
                 }
             }, {
                 view.onBuyComicFailed(isLock, 0, "")
             }))
     }

     /**
      * Only comicId goes into the request. chapterId and picList are copied onto the returned data
      * so the view gets them back together. Null data and a thrown error both close the pay dialog
      * rather than showing anything.
      */
     fun loadEvroVikInfo(comicId: String, chapterId: String, picList: List<Picture>) {
         addSubscribes(evroVikModel.getFullBuyIntercept(comicId)
             .subscribeOn(getIOThread())
             .observeOn(getMainLooper())
             .subscribe({ response ->
                 val data = response.data
                 if (data != null) {
                     data.comicId = comicId
                     data.chapterId = chapterId
                     data.pictureList = picList
                     // This fixed code is written whatever the server returned, whereas
                     // loadChapterPayInfo stores the errCode given by its caller.
                     data.errCode = -123
                     view.showEvroVikInfo(data)
                 } else {
                     view.onPayDialogClose()
                 }
             }, { _ ->view.onPayDialogClose() }))
     }

    fun buyChapterByWaitTime(comicId: String, chapterId: String) {
        // Taken before the request is built, so the reported duration covers the thread hops as
        // well. If the call starts at 1000 ms elapsed and the response is handled at 1350 ms, 350
        // is reported.
        val startTime = SystemClock.elapsedRealtime()
        val observable = payModel.buyChapterByWaitTime(comicId, chapterId)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
        val onResponse = {   response: BuyChapterResponse ->
            val duration = SystemClock.elapsedRealtime() - startTime
            if (response.isSuccess) {
                val data = response.data
                // If data or expireTime is null the view gets an empty string. The ticket purchase
                // path uses "0" in the same case.
                view.onBuyByWaitTimeSuccess(data?.expireTime?.toString() ?: "")
                PayReporter.reportPaySuccess("Pay/buyChapterByWaitTime",
                    view.pageId, comicId, chapterId, duration, view.layoutState)
            } else {
                // The view gets the message with null replaced by an empty string, while the
                // reporter gets the raw getMsg() value.
                view.onBuyByWaitTimeFailed(response.errorCode, response.msg ?: "")
                PayReporter.reportPayError("Pay/buyChapterByWaitTime",
                    view.pageId, comicId, chapterId, duration,
                        response.errorCode, response.getMsg(), view.layoutState)
            }
        }
        // For a thrown error the view gets code 0 and an empty message, while the reporter gets
        // the throwable's message, which may be null.
        val onError = {   it: Throwable? ->
            val duration = SystemClock.elapsedRealtime() - startTime
            view.onBuyByWaitTimeFailed(0, "")
            PayReporter.reportPayError("Pay/buyChapterByWaitTime",
                view.pageId, comicId, chapterId, duration, 0,
                    it?.message, view.layoutState)
        }
        addSubscribes(observable.subscribe(onResponse, onError))
    }

    /**
     * Both handlers delegate to companion functions and pass this presenter explicitly. The report
     * parameter joins ticketType and isTicket with a hyphen, so ticketType "A" with isTicket true
     * becomes "A-true".
     */
    fun buyChapterByTicket(comicId: String, chapterId: String, ticketType: String, isTicket: Boolean) {
        val startTime = SystemClock.elapsedRealtime()
        addSubscribes(payModel.buyChapter(comicId, chapterId, ticketType, isTicket)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe(
                { response: BuyChapterResponse -> dispatchBuyChapterResponse(startTime, this, ticketType, comicId, chapterId, "$ticketType-$isTicket", isTicket, response) },
                { it: Throwable? -> dispatchBuyChapterError(startTime, this, comicId, chapterId, ticketType, isTicket, "$ticketType-$isTicket", it) }
            ))
    }


    /**
     * The response is handed to the view as is, with no isSuccess branch, and the caller's
     * ticketType and type are echoed back with it. On error only the two ids reach the view.
     */
    fun loadTicketInfo(comicId: String?, chapterId: String?, ticketType: Int, type: Int) {
        addSubscribes(payModel.getTicketInfo(comicId, chapterId)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({
                view.showTicketInfo(it, comicId, chapterId, ticketType, type )

            }, {
                view.onTicketInfoError(comicId, chapterId)
            }))
    }


    /**
     * Follows the same success/failure split as loadBuyStatus, but posts no event. A thrown error
     * reaches onUnlockFailed with code 0 and an empty message.
     */
    fun queryUnlockState(comicId: String) {
        addSubscribes(payModel.queryUnlockState(comicId)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response ->
                if (response.isSuccess) {
                    view.onUnlockSuccess()
                } else {
                    view.onUnlockFailed( response.errorCode, response.msg)
                }
            }, {
                view.onUnlockFailed( 0, "")
            }))
    }


     fun buyReadTicket(comicId: String, ticketType: String, buyCount: Int, sourceId: String, buySource: String, reportInfo: String?, callbackData: String?) {
        // The report parameter built in both handlers joins six arguments with hyphens. A null
        // reportInfo or callbackData is written into it as the text "null", through string
        // templates.
        val startTime = SystemClock.elapsedRealtime()
        val observable: Observable<BaseResponse> = payModel.buyReadTicket(comicId, ticketType, buyCount, sourceId, buySource, reportInfo, callbackData)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
        // The response is handled in the companion helper. The error lambda below reports an empty
        // chapter id, because a read-ticket purchase has none.
        val onResponse: (resp: BaseResponse) -> Unit = { response -> dispatchBuyReadTicketResponse(startTime, this, ticketType, buyCount, callbackData, comicId, "$ticketType-$buyCount-$sourceId-$buySource-$reportInfo-$callbackData", response) }
        addSubscribes(observable.subscribe(onResponse, { it: Throwable? ->
            val duration = SystemClock.elapsedRealtime() - startTime
            view.onBuyFailed(0, "")
            PayReporter.reportError("Pay/buyReadTicket", view.pageId, comicId, "", duration, 0, it?.message, view.layoutState, "$ticketType-$buyCount-$sourceId-$buySource-$reportInfo-$callbackData")
        }))
    }

    /**
     * 购买卷
     */
     fun buyVolume(comicId: String, volumeId: String, sourceId: String, buySource: String, reportInfo: String?, callbackData: String?) {
        // volumeId is passed to PayReporter in the position other purchases use for the chapter
        // id. On success the view receives the whole response plus callbackData.
        val startTime = SystemClock.elapsedRealtime()
        val observable: Observable<BaseResponse> = payModel.buyVolume(comicId, volumeId, sourceId, buySource, reportInfo, callbackData).subscribeOn(getIOThread()).observeOn(getMainLooper())
        addSubscribes(observable.subscribe({ response ->
            val duration = SystemClock.elapsedRealtime() - startTime
            if (response.isSuccess) {
                view.onBuyVolumeSuccess(response, callbackData)
                PayReporter.reportSuccess("Pay/buyVolume", view.pageId, comicId, volumeId, duration, view.layoutState, "$sourceId-$buySource-$reportInfo-$callbackData")
            } else {
                view.onBuyFailed(response.errorCode, response.msg ?: "")
                PayReporter.reportError("Pay/buyVolume", view.pageId, comicId, volumeId, duration, response.errorCode, response.getMsg(), view.layoutState, "$sourceId-$buySource-$reportInfo-$callbackData")
            }
        }, { it: Throwable? ->
            val duration = SystemClock.elapsedRealtime() - startTime
            view.onBuyFailed(0, "")
            PayReporter.reportError("Pay/buyVolume", view.pageId, comicId, volumeId, duration, 0, it?.message, view.layoutState, "$sourceId-$buySource-$reportInfo-$callbackData")
        }))
    }

    fun loadDqIntercept(pageName: String, scene: String) {
        // The callback object is not passed to addSubscribes, unlike the Rx requests in this
        // class. Both failure and a success with null data end in getDqPayError.
        dqPayModel.getInterceptData(pageName, scene, object: ResponseCallback<DqInterceptData>(){
            override fun onFailed(response: Response<DqInterceptData>?, throwable: Throwable?) {
                // The label is needed inside the anonymous object to refer to the presenter's view
                // property.
                this@EvroVikPresenter.view.getDqPayError()
            }

            override fun onSuccess(response: Response<DqInterceptData>) {
                val data = response.data
                if (data != null) {
                    this@EvroVikPresenter.view.onDqIntercept(data)
                } else {
                    view.getDqPayError()
                }
            }

        })
    }

    /**
     * errCode is both sent to the model and stored on the returned data. Null data passes the
     * server errorCode to the view, while a thrown error passes 0.
     */
    fun loadChapterPayInfo(comicId: String, chapterId: String, picList: List<Picture>, errCode: Int) {
        addSubscribes(evroVikModel.payIntercept(comicId, chapterId, errCode)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response ->
                val data = response.data
                if (data != null) {
                    data.comicId = comicId
                    data.chapterId = chapterId
                    data.pictureList = picList
                    data.errCode = errCode
                    view.showChapterPayInfo(data, chapterId)
                } else {
                    view.onChapterPayInfoError(response.errorCode)
                }
            },{
                view.onChapterPayInfoError(0)
            }))
    }

    /**
     * Has the same shape as loadChapterPayInfo but calls readChapterIntercept. The stored error
     * code is a fixed value rather than a caller argument.
     */
    fun loadPicsPayInfo(comicId: String, chapterId: String, picList: List<Picture>) {
        addSubscribes(evroVikModel.readChapterIntercept(comicId, chapterId)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response ->
                val data = response.data
                if (data != null) {
                    data.comicId = comicId
                    data.chapterId = chapterId
                    data.pictureList = picList
                    data.errCode = -119
                    view.showPicsPayInfo(data, chapterId)
                } else {
                    view.onPicsPayInfoError(response.errorCode)
                }
            },{
                view.onPicsPayInfoError(0)
            }))
    }

    /**
     * These helpers take the presenter as a parameter instead of using an implicit receiver. The
     * subscribe lambdas in buyChapterByTicket and buyReadTicket supply this for it.
     */
    companion object {
        /**
         * The duration is measured from the startTime captured when the purchase was requested.
         * The view receives code 0, an empty message and the purchase identifiers, so it can tell
         * which chapter purchase failed.
         */
        private fun dispatchBuyChapterError(startTime: Long, presenter: EvroVikPresenter, comicId: String, chapterId: String, ticketType: String, isTicket: Boolean, param: String, it: Throwable?) {
            val duration = SystemClock.elapsedRealtime() - startTime
            presenter.view.onBuyChapterFailed(0, "", comicId, chapterId, ticketType, isTicket)
            PayReporter.reportError("Pay/buyChapter", presenter.view.pageId, comicId, chapterId, duration, 0, it?.message, presenter.view.layoutState, param)
        }

        private fun dispatchBuyChapterResponse(startTime: Long, presenter: EvroVikPresenter, ticketType: String, comicId: String, chapterId: String, param: String, isTicket: Boolean, response: BuyChapterResponse) {
            val duration = SystemClock.elapsedRealtime() - startTime
            if (response.isSuccess) {
                val data = response.data
                // When data or expireTime is null the view gets "0", unlike the empty string used
                // by buyChapterByWaitTime.
                presenter.view.onBuyChapterSuccess(ticketType, data?.expireTime?.toString() ?: "0")
                PayReporter.reportSuccess("Pay/buyChapter", presenter.view.pageId, comicId, chapterId, duration, presenter.view.layoutState, param)
            } else {
                presenter.view.onBuyChapterFailed(response.errorCode, response.msg ?: "", comicId, chapterId, ticketType, isTicket)
                PayReporter.reportError("Pay/buyChapter", presenter.view.pageId, comicId, chapterId, duration, response.errorCode, response.getMsg(), presenter.view.layoutState, param)
            }
        }

        /**
         * On success the ticketType, buyCount and callbackData of the request are passed back to
         * the view unchanged. Failure reports an empty chapter id, like the error path in
         * buyReadTicket.
         */
        private fun dispatchBuyReadTicketResponse(startTime: Long, presenter: EvroVikPresenter, ticketType: String, buyCount: Int, callbackData: String?, comicId: String, param: String, response: BaseResponse) {
            val duration = SystemClock.elapsedRealtime() - startTime
            if (response.isSuccess) {
                presenter.view.onBuyReadTicketSuccess(ticketType, buyCount, callbackData)
                PayReporter.reportSuccess("Pay/buyReadTicket", presenter.view.pageId, comicId, "", duration, presenter.view.layoutState, param)
            } else {
                presenter.view.onBuyFailed( response.errorCode, response.msg ?: "")
                PayReporter.reportError("Pay/buyReadTicket", presenter.view.pageId, comicId, "", duration, response.errorCode, response.getMsg(), presenter.view.layoutState, param)
            }
        }


    }
}

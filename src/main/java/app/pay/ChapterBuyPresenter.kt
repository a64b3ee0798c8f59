/*
 * Starts purchase, unlock and intercept requests for a comic's chapters, volumes and reading
 * tickets, and turns each outcome into one or more calls on the view. Most methods build a request
 * from one of three model objects, pass it through the same chain with getIOThread() and
 * getMainLooper(), and hand that chain to addSubscribes with one callback for a result and one for
 * an error. Purchase methods record a start time from SystemClock.elapsedRealtime() and send the
 * elapsed milliseconds to EvroVikReporter on both success and failure. The buyChapter and
 * buyTicket purchases use the private action classes at the end instead of lambdas, and those
 * classes reach the view through the presenter they hold. Every error callback passes a code of 0
 * and an empty message to the view.
 */
package app.pay

import android.os.SystemClock
import callback.ResultCallback
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse
import com.qq.ac.android.model.ComicPayModel
import com.qq.ac.android.model.DqPayModel
import com.qq.ac.android.model.EvroVikModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData
import app.event3.ChapterBoughtEvent
import org.greenrobot.eventbus.EventBus
import garlevex.EvroVikReporter
import ui.view.EvroVikView2

/**
 * The view is public so that the nested action classes, which are not inner classes, can reach it
 * through their presenter field.
 */
class ChapterBuyPresenter(val view: EvroVikView2) : BasePresenter() {

    /**
     * The three models are created per presenter; each request method picks one, and checkDqPay is
     * the only user of dqPayModel.
     */
    private val buyModel = ComicPayModel()
    private val evroVikModel = EvroVikModel()
    private val dqPayModel = DqPayModel()

    
    /**
     * Requests gift tickets for the chapter at start; end is used only for the view update and the
     * event.
     */
    fun requestWaitTimeUnlock(comicId: String, start: Int, end: Int) {
        addSubscribes(buyModel.receiveGiftTickets(comicId, start)
            .A(getIOThread())
            .l(getMainLooper())
            .z({
                // On success the view gets both bounds, and other EventBus subscribers learn that
                // chapters up to end are bought.
                if (it.isSuccess()) {
                    view.onPriceChanged(start, end)
                    EventBus.getDefault().post(ChapterBoughtEvent(end))
                } else {
                    // A response that is not a success forwards its own code and message; a thrown
                    // error falls to the next callback and reports 0 with an empty message.
                    view.onChapterLoaded(start, it.errorCode, it.msg)
                }
            }, {
                view.onChapterLoaded(start, 0, "")
            }))
    }

    /**
     * Fills the intercept data with the caller's comic, chapter and picture list before showing
     * it, so the view receives them together in one object.
     */
    fun loadPictureList(comicId: String, chapterId: String, picList: List<Picture>) {
        addSubscribes(evroVikModel.getFullBuyIntercept(comicId)
            .A(getIOThread())
            .l(getMainLooper())
            .z({ result ->
                if (result.data != null) {

                    result.data?.comicId = comicId
                    result.data?.chapterId = chapterId
                    result.data?.pictureList = picList
                    // The fixed value -123 is written into errCode for this path, and
                    // loadUnlockPictures writes -119 on its own path.
                    result.data?.errCode = -123
                    result.data?.let { view.showEvroVikInfo(it) }
                } else {
                    // Missing data and a failed request both close the intercept in the same way.
                    view.onEvroVikClose()
                }
            }, {
                view.onEvroVikClose()
            }))
    }

    fun buyChapterByWaitTime(comicId: String, chapterId: String) {
        // Elapsed realtime is monotonic, so costTime is unaffected by wall-clock changes; a start
        // of 10000 and a callback at 10350 give 350 ms.
        val start = SystemClock.elapsedRealtime()
        addSubscribes(buyModel.buyChapterByWaitTime(comicId, chapterId)
            .A(getIOThread())
            .l(getMainLooper())
            .z({
                val costTime = SystemClock.elapsedRealtime() - start
                if (it.isSuccess()) {
                    // A missing data object or expireTime shows an empty tip instead of failing.
                    view.onPayTip(it.data?.expireTime?.toString() ?: "")
                    EvroVikReporter.reportSuccess("Pay/buyChapterByWaitTime", view.pageId,
                            comicId, chapterId, costTime, view.layoutState)
                } else {
                    // The view receives msg with a null replaced by "", while the report uses
                    // getMsg().
                    view.onBuyResult(it.errorCode, it.msg ?: "")
                    EvroVikReporter.reportFailure("Pay/buyChapterByWaitTime", view.pageId,
                            comicId, chapterId, costTime, it.errorCode, it.getMsg(), view.layoutState)
                }
            }, {
                val costTime = SystemClock.elapsedRealtime() - start
                view.onBuyResult(0, "")
                EvroVikReporter.reportFailure("Pay/buyChapterByWaitTime", view.pageId,
                        comicId, chapterId, costTime, 0, it?.message, view.layoutState)
            }))
    }

    /**
     * Success and failure are handled by BuyChapterSuccessAction and BuyChapterErrorAction, which
     * both get the same start time and report string.
     */
    fun buyChapter(comicId: String, chapterId: String, ticketType: String, followAutumn: Boolean) {
        // For ticketType "x" and followAutumn true the report string is "x-true".
        val reportParams = "$ticketType-$followAutumn"
        val start = SystemClock.elapsedRealtime()
        addSubscribes(buyModel.buyChapter(comicId, chapterId, ticketType, followAutumn)
            .A(getIOThread())
            .l(getMainLooper())
            .z(BuyChapterSuccessAction(
                startTime = start,
                presenter = this,
                ticketType = ticketType,
                comicId = comicId,
                chapterId = chapterId,
                reportParams = reportParams,
                followAutumn = followAutumn
            ), BuyChapterErrorAction(
                startTime = start,
                presenter = this,
                comicId = comicId,
                chapterId = chapterId,
                ticketType = ticketType,
                followAutumn = followAutumn,
                reportParams = reportParams
            )))
    }

    /**
     * Nothing checks whether the response succeeded: any result goes straight to showBuyChapter,
     * and only an error goes to onCoupon.
     */
    fun fetchBuyStatus(comicId: String?, chapterId: String?, start: Int, end: Int) {
        addSubscribes(buyModel.buyChapterByAd(comicId, chapterId)
            .A(getIOThread())
            .l(getMainLooper())
            .z({
                view.showBuyChapter(it, comicId, chapterId, start, end)
            }, {
                view.onCoupon(comicId, chapterId)
            }))
    }

    /**
     * Only isSuccess decides the outcome; a success dismisses the view and everything else asks it
     * to retry.
     */
    fun loadTicketInfo(comicId: String) {
        addSubscribes(buyModel.buyComic(comicId)
            .A(getIOThread())
            .l(getMainLooper())
            .z({ response ->
                if (response.isSuccess()) {
                    view.onEvroVikDismiss()
                } else {
                    view.onPayRetry(response.errorCode, response.msg)
                }
            }, {
                view.onPayRetry(0, "")
            }))
    }

    /**
     * Success goes to BuyTicketSuccessAction; the error lambda reports under the same
     * "Pay/buyReadTicket" key with an empty chapter id.
     */
    fun buyTicket(comicId: String, ticketType: String, millTime: Int, sourceId: String, buySource: String, productId: String?, extra: String?) {
        // String concatenation writes a null productId or extra as "null", so "a-5-s-b-null-null"
        // is a possible value.
        val reportParams = ticketType + "-" + millTime + "-" + sourceId + "-" + buySource + "-" + productId + "-" + extra
        val start = SystemClock.elapsedRealtime()
        addSubscribes(buyModel.buyReadTicket(comicId, ticketType, millTime, sourceId, buySource, productId, extra)
            .A(getIOThread())
            .l(getMainLooper())
            .z(BuyTicketSuccessAction(
                startTime = start,
                presenter = this,
                ticketType = ticketType,
                millTime = millTime,
                productId = extra,
                comicId = comicId,
                reportParams = reportParams
            ), {
                // This path has no chapter, so the report passes "" in its place.
                val costTime = SystemClock.elapsedRealtime() - start
                view.onPayResult(0, "")
                EvroVikReporter.reportFailure("Pay/buyReadTicket",
                        view.pageId, comicId, "", costTime, 0, it?.message,
                        view.layoutState, reportParams)
            }))
    }

    /**
     * The volume id takes the chapter slot in both reports under "Pay/buyVolume".
     */
    fun buyVolume(comicId: String, volumeId: String, sourceId: String, buySource: String, prePrice: String?, extra: String?) {
        // A null prePrice or extra is written as "null" by the string template.
        val reportParams = "$sourceId-$buySource-$prePrice-$extra"
        val start = SystemClock.elapsedRealtime()
        addSubscribes(buyModel.buyVolume(comicId, volumeId, sourceId, buySource, prePrice, extra)
            .A(getIOThread())
            .l(getMainLooper())
            .z({
                val costTime = SystemClock.elapsedRealtime() - start
                if (it.isSuccess()) {
                    // On success the whole response and extra go to the view, unlike the other
                    // purchases, which pass single fields.
                    view.onPayResponse(it, extra)
                    EvroVikReporter.reportSuccess("Pay/buyVolume",
                            view.pageId, comicId, volumeId, costTime, view.layoutState, reportParams)
                } else {
                    view.onPayResult(it.errorCode, it.msg ?: "")
                    EvroVikReporter.reportFailure("Pay/buyVolume",
                            view.pageId, comicId, volumeId, costTime, it.errorCode, it.getMsg(),
                            view.layoutState, reportParams)
                }
            }, {
                val costTime = SystemClock.elapsedRealtime() - start
                view.onPayResult(0, "")
                EvroVikReporter.reportFailure("Pay/buyVolume",
                        view.pageId, comicId, volumeId, costTime, 0, it?.message, view.layoutState,
                        reportParams)
            }))
    }

    /**
     * Uses a ResponseCallback rather than the chain used elsewhere, so this request is not passed
     * to addSubscribes.
     */
    fun checkDqPay(pageName: String, scene: String) {
        dqPayModel.getDqInterceptData(pageName, scene, object : ResponseCallback<DqInterceptData?>() {
            override fun onSuccess(response: Response<DqInterceptData?>) {
                // A success with no data goes to getDqPayError, the same as a failure.
                response.data?.let {
                    view.showDqIntercept(it)
                } ?: view.getDqPayError()
            }

            override fun onFailed(response: Response<DqInterceptData?>?, throwable: Throwable?) {
                view.getDqPayError()
            }
        })
    }
    /**
     * Same flow as loadPictureList, but the caller's offset is written into errCode and the data
     * is shown with the chapter id.
     */
    fun loadPicturesAt(comicId: String, chapterId: String, picList: List<Picture>, offset: Int) {
        addSubscribes(evroVikModel.getPayIntercept(comicId, chapterId, offset)
            .A(getIOThread())
            .l(getMainLooper())
            .z({ result ->
                if (result.data != null) {
                    result.data?.comicId = comicId
                    result.data?.chapterId = chapterId
                    result.data?.pictureList = picList
                    result.data?.errCode = offset
                    result.data?.let { view.showPayDialog(it, chapterId) }
                } else {
                    // With no data the response's own errorCode goes to the view; a thrown error
                    // sends 0.
                    view.onChapterChanged(result.errorCode)
                }
            }, {
                view.onChapterChanged(0)
            }))
    }

    /**
     * Shows the read-chapter intercept with the fixed errCode -119; with no data, onBuyClicked
     * gets the response's code, or 0 on error.
     */
    fun loadUnlockPictures(comicId: String, chapterId: String, picList: List<Picture>) {
        addSubscribes(evroVikModel.getReadChapterIntercept(comicId, chapterId)
            .A(getIOThread())
            .l(getMainLooper())
            .z({ result ->
                if (result.data != null) {
                    result.data?.comicId = comicId
                    result.data?.chapterId = chapterId
                    result.data?.pictureList = picList
                    result.data?.errCode = -119
                    result.data?.let { view.showEvroVik(it, chapterId) }
                } else {
                    view.onBuyClicked(result.errorCode)
                }
            }, {
                view.onBuyClicked(0)
            }))
    }

    /**
     * Holds everything the chapter purchase result needs, because as a nested class it cannot read
     * the enclosing call's locals.
     */
    private class BuyChapterSuccessAction(
        private val startTime: Long,
        private val presenter: ChapterBuyPresenter,
        private val ticketType: String,
        private val comicId: String,
        private val chapterId: String,
        private val reportParams: String,
        private val followAutumn: Boolean
    ) : ResultCallback<BuyChapterResponse> {
        override fun run(obj: BuyChapterResponse) {
            val costTime = SystemClock.elapsedRealtime() - startTime
            if (obj.isSuccess()) {
                // A missing expireTime becomes "0" here, while buyChapterByWaitTime shows "" in
                // that case.
                presenter.view.onUnlockRequest(ticketType, obj.data?.expireTime?.toString() ?: "0")
                EvroVikReporter.reportSuccess("Pay/buyChapter",
                        presenter.view.pageId, comicId, chapterId, costTime, presenter.view.layoutState, reportParams)
            } else {
                // On failure the view gets enough to offer the purchase again: the code, the
                // message, and the original comic, chapter, ticket type and followAutumn flag.
                presenter.view.showPayOption(obj.errorCode, obj.msg ?: "", comicId, chapterId, ticketType, followAutumn)
                EvroVikReporter.reportFailure("Pay/buyChapter",
                        presenter.view.pageId, comicId, chapterId, costTime, obj.errorCode, obj.getMsg(), presenter.view.layoutState, reportParams)
            }
        }
    }

    /**
     * Error path for buyChapter; it measures from the same start time as the success action.
     */
    private class BuyChapterErrorAction(
        private val startTime: Long,
        private val presenter: ChapterBuyPresenter,
        private val comicId: String,
        private val chapterId: String,
        private val ticketType: String,
        private val followAutumn: Boolean,
        private val reportParams: String
    ) : ResultCallback<Throwable> {
        override fun run(obj: Throwable?) {
            val costTime = SystemClock.elapsedRealtime() - startTime
            // Code 0 and an empty message mark a failure with no server response, and the original
            // purchase arguments are passed along as on the failure path.
            presenter.view.showPayOption(0, "", comicId, chapterId, ticketType, followAutumn)
            EvroVikReporter.reportFailure("Pay/buyChapter",
                    presenter.view.pageId, comicId, chapterId, costTime, 0, obj?.message, presenter.view.layoutState, reportParams)
        }
    }

    /**
     * Success path for buyTicket; the productId field holds whatever buyTicket passed into it.
     */
    private class BuyTicketSuccessAction(
        private val startTime: Long,
        private val presenter: ChapterBuyPresenter,
        private val ticketType: String,
        private val millTime: Int,
        private val productId: String?,
        private val comicId: String,
        private val reportParams: String
    ) : ResultCallback<BaseResponse> {
        override fun run(obj: BaseResponse) {
            val costTime = SystemClock.elapsedRealtime() - startTime
            if (obj.isSuccess()) {
                // The view is given the ticket type, millTime and productId for its update.
                presenter.view.onBalanceChanged(ticketType, millTime, productId)
                EvroVikReporter.reportSuccess("Pay/buyReadTicket",
                        presenter.view.pageId, comicId, "", costTime, presenter.view.layoutState,
                        reportParams)
            } else {
                // A failed response is shown with its code and non-null message, like the
                // buyVolume failure path.
                presenter.view.onPayResult(obj.errorCode, obj.msg ?: "")
                EvroVikReporter.reportFailure("Pay/buyReadTicket",
                        presenter.view.pageId, comicId, "", costTime, obj.errorCode, obj.getMsg(),
                        presenter.view.layoutState, reportParams)
            }
        }
    }
}

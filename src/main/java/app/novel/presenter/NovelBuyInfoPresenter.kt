/*
 * Runs two purchase requests for a novel on the I/O thread and delivers each outcome to the
 * BuyNovelView on the main looper. loadNovelInfo sends the purchase through model.buyNovel and on
 * success only signals onBuyStart, ignoring the response body. loadBuyInfo fetches purchase info
 * and hands the response, plus a flag from the caller, to onBuyResult. Each subscription is passed
 * to addSubscribes.
 */
package app.novel.presenter

import app.novel.view.BuyNovelView
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.readengine.bean.response.BuyNovelInfoResponse
import com.qq.ac.android.readengine.model.NovelPayModel

class NovelBuyInfoPresenter(iView: BuyNovelView) : BasePresenter() {
    private val view: BuyNovelView = iView
    private var model: NovelPayModel = NovelPayModel()

    fun loadNovelInfo(novelId: String) {
        addSubscribes(model.buyNovel(novelId)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ response -> onNovelInfoSuccess(response) }, { e -> onNovelInfoError(e) }))
    }

    /**
     * isBuyInfo is not sent to the model. It is only carried through to onBuyResult as its
     * showReport argument.
     */
    fun loadBuyInfo(novelId: String, isBuyInfo: Boolean) {
        addSubscribes(model.getBuyNovelInfo(novelId)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ response -> onBuyInfoSuccess(isBuyInfo, response) }, { e -> onBuyInfoError(e) }))
    }

    private fun onNovelInfoSuccess(response: BaseResponse) {
        view.onBuyStart()
    }

    private fun onNovelInfoError(e: Throwable) {
        view.onBuyError(e)
    }

    private fun onBuyInfoSuccess(showReport: Boolean, response: BuyNovelInfoResponse) {
        view.onBuyResult(response, showReport)
    }

    private fun onBuyInfoError(e: Throwable) {
        view.onBuyResultError(e)
    }
}

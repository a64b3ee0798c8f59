/*
 * Bridges NovelPayModel and a NovelBuyView: requestBuyState starts a purchase and requestNovelInfo
 * loads purchase info for a novel. Each request runs on ioThread, is delivered on mainLooper and
 * is registered through addSubscribes. A private handler then forwards the success or the error to
 * exactly one view method.
 */
package app.presenter

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.readengine.bean.response.BuyNovelInfoResponse
import com.qq.ac.android.readengine.model.NovelPayModel
import novelview.NovelBuyView

class NovelBuyPresenter(private val iView: NovelBuyView) : BasePresenter() {

    private var model = NovelPayModel()

    fun requestBuyState(novelId: String) {
        addSubscribes(model.buyNovel(novelId)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe(
                        { response -> onBuySuccess(response) },
                        { throwable -> onBuyError(throwable) }
                ))
    }

    /**
     * isFromBuy never reaches the model; it is only passed back unchanged to onBuyInfoLoaded
     * together with the response.
     */
    fun requestNovelInfo(novelId: String, isFromBuy: Boolean) {
        addSubscribes(model.getBuyNovelInfo(novelId)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe(
                        { response -> onNovelInfoLoaded(isFromBuy, response) },
                        { throwable -> onNovelInfoError(throwable) }
                ))
    }

    /**
     * The response body is not read, so any emitted response counts as a purchase success for the
     * view.
     */
    private fun onBuySuccess(response: BaseResponse) {
        iView.postBuySuccess()
    }

    private fun onBuyError(exception: Throwable) {
        iView.onLoadError(exception)
    }

    private fun onNovelInfoLoaded(isFromBuy: Boolean, response: BuyNovelInfoResponse) {
        iView.onBuyInfoLoaded(response, isFromBuy)
    }

    private fun onNovelInfoError(exception: Throwable) {
        iView.onError(exception)
    }

}

/*
 * Loads the pay home page and claims recharge prizes through DqPayModel, passing each callback
 * result straight to DqPayView. A home-page failure goes to getDqPayError. The two prize calls use
 * separate model endpoints and separate view methods. Both treat a success without data the same
 * as a failure and show the server msg. These requests use callbacks rather than Rx, so none of
 * them goes through addSubscribes.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.model.DqPayModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.evrovik.dq.bean.DqHomePageData
import com.qq.ac.android.evrovik.dq.bean.DqReceiveRechargePrizeData
import com.qq.ac.android.retrofit.BaseNetworkCallback
import ui.view.DqPayView

class DqPayPresenter(private val view: DqPayView) : BasePresenter() {

    private val payModel: DqPayModel = DqPayModel()

    fun loadHomePage(source: String) {
        // The whole Response is passed to showHomePage, not just its data, so the view does the
        // unpacking.
        payModel.getDqHomePage(source, object : ResponseCallback<DqHomePageData?> {
            override fun onFailed(
                response: Response<DqHomePageData?>?,
                error: Throwable?
            ) {
                view.getDqPayError()
            }

            override fun onSuccess(response: Response<DqHomePageData?>) {
                view.showHomePage(response)
            }
        })
    }

    fun receiveRechargePrize(type: Int) {
        payModel.getLimitPrizes(type, object : BaseNetworkCallback<DqReceiveRechargePrizeData>() {
            override fun onFailed(
                response: Response<DqReceiveRechargePrizeData>?,
                error: Throwable?
            ) {
                // response can be null here, and then showRechargeTip receives a null message.
                view.showRechargeTip(response?.msg)
            }

            override fun onSuccess(response: Response<DqReceiveRechargePrizeData>) {
                val data = response.data
                // A successful response with null data is shown as a tip carrying the server msg
                // instead of a received prize.
                if (data != null) {
                    view.showLimitPrizeReceived(data)
                } else {
                    view.showRechargeTip(response.msg)
                }
            }
        })
    }

    /**
     * Uses getPrizes rather than getLimitPrizes. Data goes to showPrizeReceived, and everything else
     * goes to showDqError with the server msg.
     */
    fun receiveRechargeBonus(type: Int) {
        payModel.getPrizes(type, object : BaseNetworkCallback<DqReceiveRechargePrizeData>() {
            override fun onFailed(
                response: Response<DqReceiveRechargePrizeData>?,
                error: Throwable?
            ) {
                // A null response here gives showDqError a null message.
                view.showDqError(response?.msg)
            }

            override fun onSuccess(response: Response<DqReceiveRechargePrizeData>) {
                val data = response.data
                if (data != null) {
                    view.showPrizeReceived(data)
                } else {
                    view.showDqError(response.msg)
                }
            }
        })
    }
}

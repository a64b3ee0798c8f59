/*
 * Relays the pay panel's reward ad callbacks to the caller's IReward and keeps adShowing in step
 * with the ad: exposure sets it true, close or error sets it false, and callers may set it through
 * either setter. unlockChapter runs separately from the ad flow. It requests the chapter on the io
 * scheduler and reports to IState on the main thread.
 */
package com.qq.ac.android.library.manager

import android.content.Context
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse
import com.qq.ac.android.model.ComicPayModel
import com.qq.e.tg.rewardAD.TangramRewardAD
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The pay panel's reward ad: shows the ad through GdtRewardAdManager and unlocks the chapter the
 * ad pays for through Pay/buyChapterByAd.
 */
object GDTEvroVikManager {

    interface IReward {
        fun onClose()
        fun onError(code: Int?)
        fun onReward(isRewarded: Boolean)
    }

    interface IState {
        fun onFail(errorCode: String?, errorMsg: String?, retCode: Int?)
        fun onTip(title: String?, msg: String?)
        fun onSuccess(data: BuyChapterResponse, errorCode: String, getTicketType: String, expireTime: String)
    }

    /** True while a reward ad is on screen. */
    var adShowing = false
        /**
         * Only this object writes the field; outside code goes through setAdShowing or
         * setShowingAd.
         */
        private set

    fun setAdShowing(showing: Boolean) {
        adShowing = showing
    }

    /**
     * Same effect as setAdShowing under a second name.
     */
    fun setShowingAd(showing: Boolean) = setAdShowing(showing)

    fun showRewardAd(context: Context, posId: String, reward: IReward?) {
        GdtRewardAdManager.showRewardVideoAd(context, posId, object : GdtRewardAdManager.RewardAdCallback {
            // The rewarded flag is not passed on; IReward hears of a reward only through onReward,
            // which always carries true.
            override fun onClose(rewarded: Boolean) {
                adShowing = false
                reward?.onClose()
            }

            override fun onExpose() {
                adShowing = true
            }

            override fun onReward() {
                reward?.onReward(true)
            }

            // Loading alone leaves adShowing unchanged; only exposure marks the ad as showing.
            override fun onADLoad(ad: TangramRewardAD?) {
            }

            override fun onError(errorCode: Int?) {
                adShowing = false
                reward?.onError(errorCode)
            }
        })
    }

    /** The chapter unlocked by a watched ad is a borrow (ticket type "1"). */
    fun unlockChapter(comicId: String?, chapterId: String?, state: IState?) {
        // A failure hands IState only the error's message, with null error code and retCode.
        ComicPayModel().buyChapterByAd(comicId, chapterId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val expireTime = response.data?.expireTime?.toString() ?: "0"
                // Example: a response without data gives expireTime "0", so onSuccess receives the
                // response, its error code as a string, "1" and "0".
                state?.onSuccess(response, response.errorCode.toString(), "1", expireTime)
            }, { error ->
                state?.onFail(null, error?.message, null)
            })
    }
}

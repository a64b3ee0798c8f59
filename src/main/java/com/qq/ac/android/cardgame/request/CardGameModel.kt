/*
 * Sends a card-game gift request and publishes the outcome through the giftResult LiveData. The
 * loading flag drops any new request while one is still in flight. On success and on server error,
 * the posted value wraps the caller's ViewAction, so observers can tell which action the result
 * belongs to.
 */
package com.qq.ac.android.cardgame.request

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.resource3.Resource
import com.qq.ac.android.cardgame.bean.CardGameGfit
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.BaseNetworkCallback
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.view.dynamicview.bean.ViewAction

open class CardGameModel : ViewModel() {

    var loading = false
    val giftResult = MutableLiveData<Resource<CardGameGfit>>()

    fun sendCardGameGift(action: ViewAction, comicId: String, scene: Int, pageId: String, modId: String) {
        // A call made while a request is pending returns at once and posts nothing.
        if (loading) return
        loading = true
        val retrofitService= RetrofitManager.getRetrofit().create(CardGameGiftApi::class.java)
        RetrofitExecutor.executeLegacy(suspend { retrofitService.sendCardGameGift(comicId, scene, pageId, modId) }, object: BaseNetworkCallback<CardGameGfit>() {
            override fun onSuccess(response: Response<CardGameGfit>) {
                loading = false
                // Only errorCode 2 counts as success. Any other code posts an error whose data
                // carries the action and the server message.
                if(response.errorCode == 2) {
                    giftResult.value = Resource.success(CardGameGfit(action))
                } else {
                    giftResult.value = Resource.error(data = CardGameGfit(action, response.msg))
                }
            }

            // On a transport failure the posted error has no data, so observers get neither the
            // action nor a message.
            override fun onFailed(response: Response<CardGameGfit>?, e: Throwable?) {
                super.onFailed(response, e)
                // Clearing the flag here and in onSuccess lets the next send go through.
                loading = false
                giftResult.value = Resource.error()
            }
        })
    }

}

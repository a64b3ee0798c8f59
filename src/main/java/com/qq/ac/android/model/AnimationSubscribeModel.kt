/*
 * Sends animation subscription requests through RetrofitExecutor.doRequest on viewModelScope: one
 * reads the subscription state, one subscribes and one unsubscribes. Each request hands doRequest
 * a lambda that calls the matching AnimationApi method. It also passes a private ResponseCallback
 * that reduces the reply to one Boolean for the caller's optional lambda. Every failure reports
 * false.
 */
package com.qq.ac.android.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qq.ac.android.bean.AnimationSubscribeInfo
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.network.ResponseCallback
import animation2.AnimationApi

class AnimationSubscribeModel : ViewModel() {

    fun getSubscribeState(animationId : String,
                          type: Int,
                          callback: ((Boolean) -> Unit)?){
        RetrofitExecutor.doRequest(viewModelScope, AnimationApi::class.java, {
            // The AnimationApi method on the service handed in, not this class's overload.
            it.getSubscribeState(animationId, type)
        }, SubscribeStateCallback(callback))
    }

    fun subscribe(animationId: String,
                  videoId: String?,
                  type : Int,
                  callback: ((Boolean) -> Unit)?){
        RetrofitExecutor.doRequest(viewModelScope, AnimationApi::class.java, {
            // videoId is forwarded as given, including null.
            it.subscribe(animationId, videoId, type)
        }, SubscribeCallback(callback))
    }

    fun unsubscribe(animationId: String,
                    videoId: String?,
                    type : Int,
                    callback: ((Boolean) -> Unit)?){
        RetrofitExecutor.doRequest(viewModelScope, AnimationApi::class.java, {
            it.unsubscribe(animationId, videoId, type)
        }, UnsubscribeCallback(callback))
    }

    /**
     * Maps the state reply to "is subscribed", so false can mean either a failed request or an
     * unsubscribed animation.
     */
    private class SubscribeStateCallback(
            private val callback: ((Boolean) -> Unit)?
    ) : ResponseCallback<AnimationSubscribeInfo?> {
        override fun onFailed(response: Response<AnimationSubscribeInfo?>?, e: Throwable?) {
            callback?.invoke(false)
        }

        override fun onSuccess(response: Response<AnimationSubscribeInfo?>) {
            // A success with null data counts as not subscribed. For example, data == null gives
            // hasSubscribed() not called and false.
            callback?.invoke(response.data?.hasSubscribed() ?: false)
        }

    }

    private class SubscribeCallback(
            private val callback: ((Boolean) -> Unit)?
    ) : ResponseCallback<Void?> {
        override fun onFailed(response: Response<Void?>?, e: Throwable?) {
            callback?.invoke(false)
        }

        /**
         * The body is Void?, so true only means the request succeeded; the subscription state is
         * not re-read.
         */
        override fun onSuccess(response: Response<Void?>) {
            callback?.invoke(true)
        }

    }

    private class UnsubscribeCallback(
            private val callback: ((Boolean) -> Unit)?
    ) : ResponseCallback<Void?> {
        override fun onFailed(response: Response<Void?>?, e: Throwable?) {
            callback?.invoke(false)
        }

        /**
         * As with subscribing, false from this callback means the unsubscribe request failed, not
         * that the animation is still subscribed.
         */
        override fun onSuccess(response: Response<Void?>) {
            callback?.invoke(true)
        }

    }
}

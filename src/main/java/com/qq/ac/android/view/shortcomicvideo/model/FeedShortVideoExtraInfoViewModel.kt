/*
 * Requests extra play-page data for a cartoon and video through RetrofitExecutor in GlobalScope.
 * It passes the result to an optional callback and also keeps it in a LiveData. ExtraInfoCallback
 * writes the requested ids onto the returned data, so the result can be matched to the request
 * that produced it.
 */
package com.qq.ac.android.view.shortcomicvideo.model

import androidx.lifecycle.MutableLiveData

import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.view.shortcomicvideo.bean.FeedShortVideoExtraData

import kotlinx.coroutines.GlobalScope

import animation2.AnimationApi

class FeedShortVideoExtraInfoViewModel {
    /**
     * Only ExtraInfoCallback.onSuccess sets this value; failures and null data leave the earlier
     * value in place.
     */
    private val extraInfo = MutableLiveData<FeedShortVideoExtraData>()

    /**
     * This nested class reaches the view model's private LiveData through the model it is given.
     */
    class ExtraInfoCallback(
        private val cartoonId: String,
        private val videoId: String?,
        private val model: FeedShortVideoExtraInfoViewModel,
        private val callback: ((FeedShortVideoExtraData?) -> Unit)?
    ):ResponseCallback<FeedShortVideoExtraData>{
        // A failure gives null to the callback and leaves the LiveData unchanged.
        override fun onFailed(response: Response<FeedShortVideoExtraData>?, throwable: Throwable?) {
            callback?.invoke(null)
        }

        override fun onSuccess(response: Response<FeedShortVideoExtraData>) {
            val data = response.data
            if (data != null) {
                // The ids are stamped on the data before it is published, so observers and the
                // callback both see them.
                data.extraCartoonId = cartoonId
                data.extraVideoId = videoId
                // Setting value directly, not through postValue, requires this callback to run on
                // the main thread.
                model.extraInfo.value = data
                callback?.invoke(data)
            } else {
                callback?.invoke(null)
            }
        }

    }

    fun getPlayPageExtra(cartoonId: String, videoId: String?, type: Int, callback: ((FeedShortVideoExtraData?) -> Unit)?) {
        RetrofitExecutor.doRequest(
            GlobalScope,
            AnimationApi::class.java,
            {
                it.getPlayerPageExtra(cartoonId, videoId, type)
            },
            ExtraInfoCallback(cartoonId, videoId, this, callback)
        )
    }
}

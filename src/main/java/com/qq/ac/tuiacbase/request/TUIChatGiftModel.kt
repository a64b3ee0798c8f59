/*
 * Keeps one character's gift list in a ViewModel. fetchCharacterGifts runs the getCharacterGifts
 * request in viewModelScope through RetrofitExecutor. It then publishes the result to gifts and
 * passes the same value to the optional callback. On failure it publishes null, so observers and
 * currentGifts show nothing instead of keeping the previous character's gifts.
 */
package com.qq.ac.tuiacbase.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.LogsManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.tuiacbase.request.bean.TUIChatGiftData
import api.TuiChatApi

class TUIChatGiftModel: ViewModel() {

    private val mutableGifts = MutableLiveData<TUIChatGiftData>()
    val gifts: LiveData<TUIChatGiftData> = mutableGifts
    /**
     * Holds the last value posted to gifts. It is null before any fetch completes and after a
     * failed one.
     */
    val currentGifts get() = gifts.value

    fun fetchCharacterGifts(characterId: String?, callback: ((data: TUIChatGiftData?) -> Unit)? = null) {
        LogsManager.debug(TAG, "getCharacterGifts: characterId=$characterId")
        RetrofitExecutor.doRequest(viewModelScope, TuiChatApi::class.java, {
            it.getCharacterGifts(characterId)
        }, object : ResponseCallback<TUIChatGiftData> {
            override fun onFailed(
                data: Response<TUIChatGiftData>?,
                tr: Throwable?
            ) {
                LogsManager.error(TAG, "getCharacterGifts onFailed: characterId=$characterId, error=${tr?.message}")
                mutableGifts.setValue(null)
                callback?.invoke(null)
            }

            override fun onSuccess(response: Response<TUIChatGiftData>) {
                LogsManager.debug(TAG, "getCharacterGifts onSuccess: characterId=$characterId, data=${response.data}")
                // response.data may itself be null. In that case null is published and passed to
                // the callback, just as on failure.
                mutableGifts.setValue(response.data)
                callback?.invoke(response.data)
            }
        })
    }

    companion object {
        private const val TAG = "TUIChatGiftModel"
    }
}

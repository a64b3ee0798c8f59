/*
 * Loads a character's user closeness ranking. fetchClosenessRank starts a request in
 * viewModelScope, and ClosenessRankCallback writes the outcome to the model's MutableLiveData,
 * then calls the optional callback. Observers read that LiveData through getClosenessRankData. A
 * failure writes null, so any earlier ranking is cleared for observers.
 */
package com.qq.ac.tuiacbase.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.TuiChatApi
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.tuiacbase.request.bean.TUIClosenessRankData
import app.log.LogsManager

class TUIChatClosenessRankModel : ViewModel() {
    private val closenessRankLiveData = MutableLiveData<TUIClosenessRankData?>()
    /**
     * Read-only view of the same LiveData, so outside code can observe it but cannot set it.
     */
    private val closenessRankData: LiveData<TUIClosenessRankData?> = closenessRankLiveData
    
    fun fetchClosenessRank(characterId: String?, callback: ((TUIClosenessRankData?) -> Unit)? = null) {
        LogsManager.debug(TAG, "getCharacterGifts: characterId=${characterId}")
        RetrofitExecutor.doRequest(
            viewModelScope,
            TuiChatApi::class.java,
            { it.getCharacterUserClosenessRank(characterId) },
            ClosenessRankCallback(characterId, this, callback)
        )
    }

    class ClosenessRankCallback(
        private val characterId: String?,
        private val model: TUIChatClosenessRankModel,
        private val callback: ((TUIClosenessRankData?) -> Unit)?
    ) : ResponseCallback<TUIClosenessRankData> {
        /**
         * Both outcomes write the LiveData first and then invoke the callback with the same value,
         * with failure passing null in both places.
         */
        override fun onFailed(response: Response<TUIClosenessRankData>?, e: Throwable?) {
            LogsManager.error(TAG, "getCharacterGifts onFailed: characterId=${characterId}, error=${e?.message}")
            model.closenessRankLiveData.value = null
            callback?.invoke(null)
        }

        override fun onSuccess(response: Response<TUIClosenessRankData>) {
            LogsManager.debug(
                TAG,
                "getCharacterGifts onSuccess: characterId=${characterId}, data=${response.data}"
            )
            // Response data is stored as given, so a null body reaches observers and the callback
            // just as a failure does.
            model.closenessRankLiveData.value = response.data
            callback?.invoke(response.data)
        }
    }

    fun getClosenessRankData(): LiveData<TUIClosenessRankData?> = closenessRankData

    companion object {
        private const val TAG = "TUIChatGiftModel"
    }
}

/*
 * Holds a character's album card data for observers. fetchCharacterCards starts a request in
 * viewModelScope, and CardCallback stores the result in the shared MutableLiveData before calling
 * the optional callback. A failed request stores null, so observers, getCardData and hasCards all
 * see the cleared state.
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
import com.qq.ac.tuiacbase.request.bean.TUIChatAlbumCardData
import app.log.LogsManager

class TUIChatCardModel : ViewModel() {
    private val cardLiveData = MutableLiveData<TUIChatAlbumCardData?>()
    private val cardDataLiveData: LiveData<TUIChatAlbumCardData?> = cardLiveData

    /**
     * True only when data is present and its card list is non-null and non-empty.
     */
    fun hasCards(): Boolean = cardLiveData.value?.cards?.isNotEmpty() == true

    fun getCardDataLiveData(): LiveData<TUIChatAlbumCardData?> = cardDataLiveData

    fun getCardData(): TUIChatAlbumCardData? = cardLiveData.value

    /**
     * The callback gets the same value written to the LiveData: the response data on success, or
     * null on failure.
     */
    fun fetchCharacterCards(characterId: String?, callback: ((TUIChatAlbumCardData?) -> Unit)? = null) {
        LogsManager.debug(TAG, "getCharacterGifts: characterId=${characterId}")
        RetrofitExecutor.doRequest(
            viewModelScope,
            TuiChatApi::class.java,
            { it.getCharacterCards(characterId) },
            CardCallback(characterId, this, callback)
        )
    }

    class CardCallback(
        private val characterId: String?,
        private val model: TUIChatCardModel,
        private val callback: ((TUIChatAlbumCardData?) -> Unit)?
    ) : ResponseCallback<TUIChatAlbumCardData> {
        override fun onFailed(response: Response<TUIChatAlbumCardData>?, e: Throwable?) {
            LogsManager.error(TAG, "getCharacterCardData onFailed: characterId=${characterId}, error=${e?.message}")
            model.cardLiveData.value = null
            callback?.invoke(null)
        }

        override fun onSuccess(response: Response<TUIChatAlbumCardData>) {
            LogsManager.debug(
                TAG,
                "getCharacterCardData onSuccess: characterId=${characterId}, data=${response.data}"
            )
            // The LiveData is updated before the callback runs, so a callback that reads
            // getCardData or hasCards sees the new value.
            model.cardLiveData.value = response.data
            callback?.invoke(response.data)
        }
    }

    companion object {
        private const val TAG = "TUIChatCardModel"
    }
}

/*
 * Builds the Retrofit service on each call and passes the request lambda and the callback to
 * RetrofitExecutor.executeLegacy; it holds no state, so results reach only that callback.
 */
package com.qq.ac.android.evrovik.limitcard

import androidx.lifecycle.ViewModel
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.reader.comic.pay.data.LimitCardInfo
import com.qq.ac.android.retrofit.RetrofitManager

class LimitCardViewModel : ViewModel() {

    fun receiveLimitCardAndUnlockComic(comicId: String, callback: ResponseCallback<LimitCardInfo>) {
        val limitCardService = RetrofitManager.retrofit.create(LimitCardService::class.java)
        RetrofitExecutor.executeLegacy({
            limitCardService.receiveLimitCardAndUnlockComic(comicId)
        }, callback)
    }
}

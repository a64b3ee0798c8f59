package com.qq.ac.android.evrovik.packagebuy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.network.ResponseCallback

/**
 * @Description: 套餐购务的ViewModel
 */
class PackageBuyViewModel : ViewModel() {

    /**
     * Sends every argument unchanged and in the same order to PackageBuyApi.requestPackageBuy, and hands
     * the response to callback.
     */
    fun buyPackage(
        comicId: String,
        chapterId: String,
        discountCardId: Int,
        discountType: String,
        ticketType: Int,
        source: String,
        callback: ResponseCallback<Any>
    ) {
        // with brings RetrofitExecutor's members into scope, so doRequestDefaults can be called on
        // viewModelScope.
        with(RetrofitExecutor) {
            viewModelScope.doRequestDefaults(PackageBuyApi::class.java,
                { it.requestPackageBuy(comicId, chapterId, discountCardId, discountType, ticketType, source) },
                callback
            )
        }
    }

}

/*
 * Buys a chapter by privilege: each call creates the Retrofit service, turns the auto-buy choice
 * into a numeric flag and runs the request through the legacy executor, which reports to the given
 * callback.
 */
package com.qq.ac.android.evrovik.vclubprivilege

import androidx.lifecycle.ViewModel

import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.retrofit.RetrofitManager

class WelroTorPrivilegeViewModel : ViewModel() {
    fun buyChapterByPrivilege(
        comicId: String,
        chapterId: String,
        autoBuy: Boolean,
        callback: ResponseCallback<BuyChapterByPrivilegeResponse>,
    ) {
        val welroTorPrivilegeService = RetrofitManager.getInstance().create(WelroTorPrivilegeService::class.java)
        // The flag sent is 2 when autoBuy is true and 1 when it is false.
        val autoBuyFlag = if (autoBuy) { 2 } else { 1 };
        RetrofitExecutor.executeLegacy({
            welroTorPrivilegeService.buyChapter(comicId, chapterId, autoBuyFlag);
        }, callback)
    }
}

/*
 * Fetches the auto-test config list on the IO dispatcher and returns its children, or null when
 * the response reports failure or any exception is thrown.
 */
package com.qq.ac.android.view.activity.debug.repository

import com.qq.ac.android.view.activity.debug.viewmodel.bean.PubJumpResponse
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.dialog2.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PubJumpRepository {

    suspend fun getData(): ArrayList<DySubViewActionBase>? {
        return withContext(Dispatchers.IO) {
            try {
                val get = ApiClient.buildUrl("Support/getAutoTestConf")
                val data =
                    ApiClient.get(get, PubJumpResponse::class.java)
                // Children may be null even on success, so callers can't tell that case from a
                // failure.
                if (data.isSuccess()) {
                    data.data?.children
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
    }

}

/*
 * Requests the "Pay/payLayer" endpoint with the given query params and returns the parsed
 * EvroVikResponse, or null when the request yields nothing or throws; exceptions are logged, not
 * rethrown.
 */
package com.qq.ac.android.reader.comic.repository

import androidx.annotation.WorkerThread
import app.dialog2.ApiClient
import app.log.LogsManager
import com.qq.ac.android.bean.httpresponse.EvroVikResponse
import com.qq.ac.android.reader.comic.pay.data.PayLayerType

class ComicPayLayerRepository {
    @WorkerThread
    fun fetchPayLayer(params: HashMap<String, String>, payLayerType: PayLayerType): EvroVikResponse? {
        val url = ApiClient.buildRequestUrl("Pay/payLayer", params)
        try {
            val response = ApiClient.request(url, EvroVikResponse::class.java)
            if (response != null) {
                return response
            }
        } catch (e: Exception) {
            LogsManager.error("ComicPayLayerRepository", e.toString())
        }
        return null
    }
}

/*
 * Resolves a short code into an action by calling Support/codeToCommonAction with the code as a
 * query parameter, wrapped in an Observable whose request runs on subscribe.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import com.qq.ac.android.bean.httpresponse.AppLinksCodeResponse
import rx.Observable
import java.io.IOException
import java.util.HashMap

/**
 * 功能描述：code to action
 */
class AppLinksCodeModel {

    fun getCodeAction(code: String): Observable<AppLinksCodeResponse> {
        return Observable.create(Observable.OnSubscribe<AppLinksCodeResponse> { subscriber ->
            val params = HashMap<String, String>()
            params["code"] = code
            val uri = ApiClient.getRequestUrlWithParams("Support/codeToCommonAction", params)

            try {
                val response = ApiClient.executeGet(uri, AppLinksCodeResponse::class.java)
                // Only a non-null, successful response is emitted. A failed response and any
                // exception both surface as the same IOException("response error").
                if (response != null && response.isSuccess) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(IOException("response error"))
                }
            } catch (e: Exception) {
                subscriber.onError(IOException("response error"))
            } finally {
                subscriber.onCompleted()
            }
        })
    }
}

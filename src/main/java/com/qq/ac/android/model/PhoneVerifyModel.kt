/*
 * Covers three community endpoints for phone verification and user rights. Each one is an
 * Observable whose create lambda builds query params, makes a GET request and emits the parsed
 * response. None of them checks isSuccess, so subscribers must judge success from the body. A null
 * response or a thrown exception goes to onError, and onCompleted follows in every case.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.UserRightResponse
import com.qq.ac.android.bean.httpresponse.VerifyCodeResponse
import java.io.IOException
import rx.Observable

class PhoneVerifyModel {
    fun getVerifyCode(phone: String): Observable<VerifyCodeResponse> {
        return Observable.create { subscriber ->
            val map = HashMap<String, String>().apply {
                put("phone", phone)
            }
            val url = ApiClient.getUrlWithParams("Community/getVerifyCode", map)
            try {
                val response =
                    ApiClient.requestGet(url, VerifyCodeResponse::class.java)
                // Any non-null response is emitted, including a failed one, so the caller reads
                // the result code from the response.
                if (response != null) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(IOException("response error"))
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            }
            subscriber.onCompleted()
        }
    }

    fun verifyPhone(phone: String, code: String): Observable<BaseResponse> {
        return Observable.create { subscriber ->
            val map = HashMap<String, String>().apply {
                put("phone", phone)
                put("code", code)
            }
            // The phone number and the code both travel as GET query params.
            val url = ApiClient.getUrlWithParams("Community/verifyPhone", map)
            try {
                val response = ApiClient.requestGet(
                    url,
                    BaseResponse::class.java
                )
                if (response != null) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(IOException("response error"))
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            }
            subscriber.onCompleted()
        }
    }

    fun checkUserRight(scene: String?): Observable<UserRightResponse> {
        return Observable.create { subscriber ->
            val map = HashMap<String, String>()
            // scene is omitted when null, in which case the request carries no params.
            if (scene != null) map["scene"] = scene
            try {
                val response = ApiClient.requestGet(ApiClient.getUrlWithParams("Community/checkUserRight", map), UserRightResponse::class.java)
                if (response != null) subscriber.onNext(response) else subscriber.onError(IOException("response error"))
            } catch (e: Exception) {
                subscriber.onError(e)
            }
            subscriber.onCompleted()
        }
    }
}

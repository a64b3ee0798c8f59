/*
 * Fetches one page of "more" items for a home section from an endpoint path the caller supplies,
 * wrapped in an RxJava Observable that runs on subscription.
 */
package com.qq.ac.android.readengine.model

import rx.Subscriber
import com.qq.ac.android.readengine.bean.response.NovelHomeMore
import app.dialog2.ApiClient
import rx.Observable

class NovelHomeMoreModel {

    /**
     * requestKey is used directly as the endpoint path, with page, tab_key and type in the query
     * string. A null type is sent as an empty string.
     */
    private fun homeMoreRequest(page:Int,requestParam:String,type:String?, requestKey:String,subscrbe: Subscriber<in NovelHomeMore>){
        try {
            val params: HashMap<String, String> = HashMap()
            params["page"] = page.toString()
            params["tab_key"] = requestParam
            params["type"] = if (type != null) type else ""
            val url: String = ApiClient.buildUrlWithParams(requestKey, params)
            val response: NovelHomeMore? =  ApiClient.executeGet(url, NovelHomeMore::class.java)
            // Only error code 2 counts as success. onCompleted follows either outcome unless an
            // exception is thrown, in which case only onError is called.
            if (response != null && response.errorCode == 2 ) {
                subscrbe.onNext(response)
            } else {
                subscrbe.onError(java.lang.Exception("response error"))
            }
            subscrbe.onCompleted()
        } catch (ex: java.lang.Exception) {
            subscrbe.onError(ex)
        }
    }

    fun getHomeMore(requestKey:String, requestParam: String, page: Int,type: String?):Observable<NovelHomeMore> {
        return Observable.create<NovelHomeMore>{
            homeMoreRequest(page,requestParam,type, requestKey,it)
        }
    }
}

/*
 * Buys a novel and fetches its purchase info, each through an RxJava Observable whose request runs
 * on subscription. Both request methods emit the response when isSuccess holds. Otherwise they
 * report an Exception whose message is the response's error code as text, then call onCompleted in
 * a finally block.
 */
package com.qq.ac.android.readengine.model

import rx.Subscriber
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.readengine.bean.response.BuyNovelInfoResponse
import app.dialog2.ApiClient
import rx.Observable

class NovelPayModel {

    /**
     * The purchase is a POST with novel_id in the form body.
     */
    private fun buyNovelRequest(novelId:String,subscriber: Subscriber<in BaseResponse>){
        val  params: HashMap<String, String> = HashMap()
        params["novel_id"] = novelId
        try {
            val  url:String = ApiClient.buildUrl("NovelPay/buyNovel")
            val respon: BaseResponse? = ApiClient.executePost(url,params, BaseResponse::class.java)
            if (respon != null && respon.isSuccess){
                subscriber.onNext(respon)
            }else{
                // The message carries only the code, so code 5 gives "5". When no response was
                // parsed, the ?. call yields null and the message becomes "null".
                subscriber.onError(java.lang.Exception(respon?.errorCode.toString()))
            }
        } catch (e:Exception){
            subscriber.onError(e)
        } finally {
            subscriber.onCompleted()
        }
    }

    /**
     * The info lookup is a GET with novel_id in the query string.
     */
    private fun getBuyNovelInfoRequest(novelId:String,subscriber: Subscriber<in BuyNovelInfoResponse>){
        val  params: HashMap<String, String> = HashMap()
        params["novel_id"] = novelId
        try {
            val  url:String = ApiClient.buildUrlWithParams("NovelPay/getBuyNovelInfo",params)
            val  respon: BuyNovelInfoResponse? =  ApiClient.executeGet(url,BuyNovelInfoResponse::class.java)
            if (respon != null && respon.isSuccess){
                subscriber.onNext(respon)
            }else{
                subscriber.onError(java.lang.Exception(respon?.errorCode.toString()))
            }
        } catch (e:Exception){
            subscriber.onError(e)
        } finally {
            subscriber.onCompleted()
        }
    }

    fun buyNovel(novelId: String):Observable<BaseResponse>{
        return Observable.create<BaseResponse>{
            buyNovelRequest(novelId,it)
        }
    }

    fun getBuyNovelInfo(novelId: String):Observable<BuyNovelInfoResponse>{
        return Observable.create<BuyNovelInfoResponse>{
            getBuyNovelInfoRequest(novelId,it)
        }
    }
}

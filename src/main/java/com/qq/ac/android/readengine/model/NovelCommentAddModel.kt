/*
 * Posts a comment or a reply on a novel and returns the result as an RxJava Observable. addComment
 * hands off to addCommentRequest, which builds the form parameters, adds the current user's name
 * from the login service and posts them to "Comment/addComment". The request runs at subscription
 * time, on the subscribing thread.
 */
package com.qq.ac.android.readengine.model

import rx.Subscriber
import com.qq.ac.android.bean.httpresponse.SendCommentResponse
import com.qq.ac.export.ILoginService
import java.io.IOException
import app.dialog2.ApiClient
import rx.Observable
import locator.ServiceLocator

class NovelCommentAddModel {

    private fun addCommentRequest(novelId:String,toUin:String?,toNick:String?,content:String,subscriber: Subscriber<in SendCommentResponse>){
        val params = HashMap<String,String?>()
        params["novel_id"] = novelId
        // to_uin and to_nick are sent only when given; a null value leaves that key out of the
        // form.
        if(toUin != null){
            params["to_uin"] = toUin
        }
        if (toNick != null){
            params["to_nick"] = toNick
        }
        params["content"] = content
        // The service lookup and its non-null assertion sit outside the try, so a missing login
        // service throws out of this method instead of reaching the catch below.
        val loginService =
            ServiceLocator.getService(ILoginService::class.java)
        params["nick_name"] = loginService!!.getName()
        try {
            val url: String = ApiClient.buildUrl("Comment/addComment")
            val response: SendCommentResponse? =
                ApiClient.executePost(url,params, SendCommentResponse::class.java)
            // A null response or a non-success flag becomes an IOException, and the finally block
            // still calls onCompleted.
            if (response != null && response.isSuccess) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("response error"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        } finally {
            subscriber.onCompleted()
        }
    }

    fun addComment(novelId: String,toUin:String?,toNick:String?,content:String):Observable<SendCommentResponse>{
        return Observable.create<SendCommentResponse>{
            addCommentRequest(novelId,toUin,toNick,content,it)
        }
    }
}

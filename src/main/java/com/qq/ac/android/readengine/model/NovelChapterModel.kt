/*
 * Loads a novel's chapter list either from the server or from the local chapter store, and wraps
 * each source in an RxJava Observable. Each public method hands its work to Observable.create, so
 * nothing runs until subscription, and every subscription repeats the work on the subscribing
 * thread. The network path calls the "Novel/chapterList" endpoint. The local path wraps cached
 * chapters in the same response type, so callers can handle both results alike.
 */
package com.qq.ac.android.readengine.model

import rx.Subscriber
import com.qq.ac.android.readengine.bean.NovelChapter
import com.qq.ac.android.readengine.bean.response.NovelChapterResponse
import com.qq.ac.android.readengine.bean.response.NovelNetChapterData
import app.listener.DependenceHolder
import app.dialog2.ApiClient
import rx.Observable

class NovelChapterModel {

    /**
     * Makes a blocking GET and emits the response only when it parses and reports success.
     * Otherwise, or on any exception, it passes an error. The finally block then calls onCompleted
     * in every case.
     */
    private fun chapterListRequest(novelId:String,suberScriber:Subscriber<in NovelChapterResponse>){
        try {
            val params = HashMap<String,String>()
            params["novel_id"] = novelId
            val url:String = ApiClient.buildUrlWithParams("Novel/chapterList",params)
            val response=  ApiClient.executeGet(url, NovelChapterResponse::class.java)
            if (response != null && response.isSuccess()) {
                suberScriber.onNext(response)
            } else {
                suberScriber.onError(Exception("response error"))
            }
        } catch (e: java.lang.Exception) {
            suberScriber.onError(e)
        } finally {
            suberScriber.onCompleted()
        }
    }

    private fun localChapterListRequest(novelId: String,subscriber: Subscriber<in NovelChapterResponse>){
        var catcheChapter:ArrayList<NovelChapter>? = DependenceHolder.dependence.loadChapterList(novelId)
        // A null list and an empty list both count as having no local copy.
        if (catcheChapter == null || catcheChapter.isEmpty()){
            subscriber.onError(java.lang.Exception("no local catche"))
        } else {
            // Builds a response with a null first field and the cached chapters.
            val data = NovelNetChapterData(null,catcheChapter)
            val chapterRep = NovelChapterResponse(data)
            // Error code 2 is the value the other models here check as success, so consumers
            // handle this cached result like a server one.
            chapterRep.setErrorCode(2)
            subscriber.onNext(chapterRep)
        }
        subscriber.onCompleted()
    }

    /**
     * Cold observable: the request runs once per subscription, on the thread that subscribes.
     */
    fun getChapterList(novelId: String):Observable<NovelChapterResponse>{
        return Observable.create<NovelChapterResponse>{
            chapterListRequest(novelId,it)
        }
    }

    fun getLocalChapterList(novelId: String):Observable<NovelChapterResponse>{
        return Observable.create<NovelChapterResponse>{
            localChapterListRequest(novelId,it)
        }
    }
}

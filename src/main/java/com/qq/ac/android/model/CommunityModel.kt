/*
 * Wraps three community requests as cold RxJava Observables: posting a chapter comment, posting a
 * topic, and submitting a grade. Each public method only hands a private worker to
 * Observable.create, so no request is sent until subscription, and each subscription sends its own
 * request on the subscribing thread. Each worker builds a parameter map and resolves a URL through
 * HttpClient. It then makes a blocking call and reports the parsed response, or an error, to the
 * subscriber before onCompleted.
 */
package com.qq.ac.android.model

import com.qq.ac.android.bean.httpresponse.AddScoreResponse
import com.qq.ac.android.bean.httpresponse.TopicAddResponse
import com.qq.ac.android.community.publish.data.PublishTopicParams
import com.qq.ac.android.library.manager.login.LoginManager
import app.dialog2.ApiClient as HttpClient
import rx.Subscriber as ActionSubscriber
import rx.Observable
import java.io.IOException

class CommunityModel {

    /**
     * Every argument may be null; postChapterTopic turns each null into an empty string before
     * posting.
     */
    fun addChapterTopic(comicId: String?, chapterId: String?, content: String?, attach: String?): Observable<TopicAddResponse> {
        return Observable.create({
            postChapterTopic(comicId, chapterId, content, attach, it)
        })
    }

    private fun postChapterTopic(comicId: String?, chapterId: String?, content: String?, attach:String?, subscriber: ActionSubscriber<in TopicAddResponse>) {
        // Each null value is replaced with "" so the map holds only non-null strings; e.g. a null
        // attach is sent as attach="". The nick name is read from LoginManager at subscription
        // time, not when addChapterTopic was called.
        var param = HashMap<String, String>()
        var nickName = LoginManager.getNickName();
        param.put("nick_name", nickName ?: "")
        param.put("comic_id", comicId ?: "")
        param.put("chapter_id", chapterId ?: "")
        param.put("content", content ?: "")
        param.put("attach", attach ?: "")
        var url = HttpClient.getUrl("Community/addChapterTopic")
        try {
            // Parameters go in the POST body here, unlike postGrade, which puts them in the query
            // string and sends a GET.
            var response = HttpClient.executePost(url, param, TopicAddResponse::class.java)
            if (response != null) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("null empty"))
            }
        } catch (e: IOException) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }

    fun addTopic(param: PublishTopicParams): Observable<TopicAddResponse> {
        return createTopic(param)
    }

    private fun createTopic(param: PublishTopicParams): Observable<TopicAddResponse> {
        return Observable.create({
            postTopic(param, it)
        })
    }

    private fun postTopic(param: PublishTopicParams, subscriber: ActionSubscriber<in TopicAddResponse>) {
        var paramMap = param.genMap()
        var url = HttpClient.getUrl("Community/addTopic")
        try {
            var response = HttpClient.executePost(url, paramMap, TopicAddResponse::class.java)
            if (response != null) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("null empty"))
            }
        } catch (e: IOException) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }

    fun addGrade(targetId: String, grade: String, targetType: String?): Observable<AddScoreResponse> {
        return Observable.create({
            postGrade(targetId, grade, targetType, it)
        })
    }

    private fun postGrade(targetId: String, grade: String, targetType: String?, subscriber: ActionSubscriber<in AddScoreResponse>) {
        var param = HashMap<String, String?>()
        param.put("target_id", targetId)
        param.put("grade", grade)
        param.put("target_type", targetType)
        var url = HttpClient.getUrlWithParams("Grade/addGrade", param)
        try {
            var response = HttpClient.executeGet(url, AddScoreResponse::class.java)
            if (response != null) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("null empty"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }
}

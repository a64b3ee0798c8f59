/*
 * Wraps the video detail, comment, danmu and user-record requests in RxJava Observables. The
 * request runs only when an Observable is subscribed, and it calls ApiClient synchronously on the
 * subscribing thread. The instance holds two pieces of state. cartoonType is set through
 * setCartoonType, and getAnimationInfo and getUserRecord read it at subscribe time to pick their
 * endpoint and parameter names. animationInfo is the last detail fetched, which updateCartoonTypes
 * stamps with that type. Comment and danmu calls ignore this state, and getAnimationHistory reads
 * local history synchronously.
 */
package com.qq.ac.android.model

import com.google.gson.reflect.TypeToken
import com.qq.ac.android.bean.AnimationHistory
import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.DanmuListResponse
import com.qq.ac.android.bean.httpresponse.GenericResponse
import com.qq.ac.android.bean.httpresponse.SendCommentResponse
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.readengine.bean.response.VideoCommentListResponse
import com.qq.ac.android.readengine.bean.response.VideoUserRecordResponse
import app.dialog2.ApiClient
import rx.Observable
import java.io.IOException
import java.util.HashMap

class AnimationModel {

    /**
     * Holds the detail from the most recent getAnimationInfo response. response.data is stored as
     * it comes, so it can be null, and updateCartoonTypes only modifies this copy.
     */
    private var animationInfo: AnimationInfo? = null
    /**
     * Defaults to 1. The value 2 switches getAnimationInfo and getUserRecord to their animation_id
     * variants, and whatever value is set is written onto each item of a fetched detail.
     */
    private var cartoonType = 1


    fun postComment(targetType: Int, targetId: String?, toUin: String?, toNick: String?, content: String?): Observable<SendCommentResponse> {
        // The body runs on each subscription, not here, so values such as the user name are read
        // when subscribed. A null response or an IOException becomes onError; otherwise exactly
        // one value is emitted before completion.
        return Observable.create(Observable.OnSubscribe<SendCommentResponse> { subscriber ->
            val params = HashMap<String, String?>()
            params["target_type"] = targetType.toString()
            params["target_id"] = targetId
            // The recipient keys are left out entirely when null rather than sent empty, so a
            // comment with no recipient carries only target_type, target_id, content and
            // nick_name.
            if (toUin != null) {
                params["to_uin"] = toUin
            }
            if (toNick != null) {
                params["to_nick"] = toNick
            }
            params["content"] = content
            // Taken from LoginManager at subscribe time, not passed in by the caller.
            params["nick_name"] = LoginManager.getUserName()

            val uri = ApiClient.getRequestUrl("Comment/addComment")
            try {
                val response = ApiClient.executePost(uri, params, SendCommentResponse::class.java)
                if (response != null) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(IOException("response error"))
                }
            } catch (e: IOException) {
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        })
    }

    /**
     * Synchronous and not wrapped in an Observable. It returns null when
     * CartoonCollectHistoryFacade has no valid record for the id; otherwise it copies the stored
     * fields into a fresh AnimationHistory, with the play time becoming position.
     */
    fun getAnimationHistory(animationId: String?): AnimationHistory? {
        val history = CartoonCollectHistoryFacade.getValidHistory(animationId) ?: return null

        val localHistory = AnimationHistory()
        localHistory.animationId = history.getCartoonId()
        localHistory.vid = history.getPlayVid()
        localHistory.title = history.getTitle()
        localHistory.position = history.getPlayTime()
        localHistory.seasonTitle = history.getSeasonTitle()
        localHistory.seqNo = history.getSeqNo()
        return localHistory
    }

    /**
     * Branches on cartoonType at subscribe time. With 2 it requests Animation/detail by
     * animation_id and adds vid only when non-empty; with any other value it requests
     * Cartoon/cartoonDetail by cartoon_id and ignores vid. For example, cartoonType 2 with vid ""
     * sends just animation_id. Both branches store response.data, stamp cartoonType on its items
     * and emit it, so the emitted value may be null.
     */
    fun getAnimationInfo(animationId: String, vid: String): Observable<AnimationInfo?> {
        return Observable.create(Observable.OnSubscribe<AnimationInfo?> { subscriber ->
            val params = HashMap<String, String>()

            if (cartoonType == 2) {
                params["animation_id"] = animationId
                if (vid.isNotEmpty()) {
                    params["vid"] = vid
                }
                val url = ApiClient.getRequestUrlWithParams("Animation/detail", params)
                try {
                    // The TypeToken keeps the generic AnimationInfo argument available at runtime,
                    // so executeGetGeneric can parse the wrapped data field.
                    val type = object : TypeToken<GenericResponse<AnimationInfo>>() {}.type
                    val response: GenericResponse<AnimationInfo?>? = ApiClient.executeGetGeneric(url, type)
                    if (response == null) {
                        subscriber.onError(IOException("null response"))
                    } else {
                        // Assigned before updateCartoonTypes runs, because that method reads the
                        // field rather than taking a parameter. Reversing the two lines would
                        // stamp the previous detail.
                        animationInfo = response.data
                        updateCartoonTypes()
                        subscriber.onNext(animationInfo)
                    }
                } catch (e: IOException) {
                    subscriber.onError(e)
                } finally {
                    subscriber.onCompleted()
                }

            } else {
                params["cartoon_id"] = animationId
                val url = ApiClient.getRequestUrlWithParams("Cartoon/cartoonDetail", params)

                try {
                    val type = object : TypeToken<GenericResponse<AnimationInfo>>() {}.type
                    val response: GenericResponse<AnimationInfo?>? = ApiClient.executeGetGeneric(url, type)
                    if (response == null) {
                        subscriber.onError(IOException("null response"))
                    } else {
                        animationInfo = response.data
                        updateCartoonTypes()
                        subscriber.onNext(animationInfo)
                    }
                } catch (e: IOException) {
                    subscriber.onError(e)
                } finally {
                    subscriber.onCompleted()
                }
            }
        })
    }

    /**
     * Errors are not forwarded. Any exception or a null response leads straight to onCompleted
     * with no value, so a subscriber sees an empty stream instead of onError. Null arguments are
     * sent as empty strings.
     */
    fun getDanmuList(videoId: String?, timePoint: String?): Observable<DanmuListResponse> {
        return Observable.create(Observable.OnSubscribe<DanmuListResponse> { subscriber ->
            val params = HashMap<String, String>()
            params["video_id"] = videoId ?: ""
            params["time_point"] = timePoint ?: ""
            val url = ApiClient.getRequestUrlWithParams("Danmu/getVideoDanmuList", params)

            try {
                val response = ApiClient.executeGet(url, DanmuListResponse::class.java)
                if (response != null) {
                    subscriber.onNext(response)
                }
            } catch (e: Exception) {
            } finally {
                subscriber.onCompleted()
            }
        })
    }

    /**
     * With cartoonType 2 the request also carries animation_id and type "3". Only a non-null
     * response whose isSuccess() is true is emitted. Anything else, including a thrown exception,
     * ends in onError.
     */
    fun getUserRecord(cartoonId: String): Observable<VideoUserRecordResponse> {
        return Observable.create(Observable.OnSubscribe<VideoUserRecordResponse> { subscriber ->
            val params = HashMap<String, String>()

            if (cartoonType == 2) {
                params["animation_id"] = cartoonId
                params["type"] = "3"
            } else {
                params["cartoon_id"] = cartoonId
            }
            params["cartoon_id"] = cartoonId

            try {
                val url = ApiClient.getRequestUrlWithParams("Cartoon/userRecord", params)
                val response = ApiClient.executeGet(url, VideoUserRecordResponse::class.java)
                if (response != null && response.isSuccess()) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(Exception())
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        })
    }

    /**
     * Requests one page of comments for targetId, with target_type fixed at "12" and page sent as
     * its decimal text. A null or unsuccessful response, and any exception, become onError with a
     * newly created Exception, so the original cause is not passed on.
     */
    fun getCommentList(targetId: String, page: Int): Observable<VideoCommentListResponse?> {
        return Observable.create(Observable.OnSubscribe<VideoCommentListResponse?> { subscriber ->
            val params = HashMap<String, String>()
            params["target_id"] = targetId
            params["target_type"] = "12"
            params["page"] = page.toString()
            try {
                val response = ApiClient.executeGet(ApiClient.getRequestUrlWithParams("Comment/getCommonCommentList", params), VideoCommentListResponse::class.java)
                if (response != null && response.isSuccess()) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(Exception("json 解析失败"))
                }
            } catch (e: Exception) {
                subscriber.onError(Exception("获取数据异常"))
            } finally {
                subscriber.onCompleted()
            }
        })
    }

    /**
     * Null arguments are sent as empty strings. A caught IOException is dropped, and so is a null
     * response, so in those cases the caller gets completion without a value. Other exception
     * types are not caught here.
     */
    fun sendDanmu(videoId: String?, timePoint: String?, content: String?): Observable<BaseResponse?> {
        return Observable.create(Observable.OnSubscribe<BaseResponse?> { subscriber ->
            val params = HashMap<String, String>()
            params["video_id"] = videoId ?: ""
            params["time_point"] = timePoint ?: ""
            params["content"] = content ?: ""

            try {
                val response = ApiClient.executePost(ApiClient.getRequestUrl("Danmu/addVideoDanmu"), params, BaseResponse::class.java)
                if (response != null) {
                    subscriber.onNext(response)
                }
            } catch (e: IOException) {
            } finally {
                subscriber.onCompleted()
            }
        })
    }

    /**
     * Walks animationInfo's cartoon groups and each group's cartoonList, setting every item's type
     * to the current cartoonType. A null info, group list or item list is skipped, so this does
     * nothing before any detail has loaded.
     */
    private fun updateCartoonTypes() {
        animationInfo?.let { info ->
            info.cartoon?.forEach { cartoon ->
                cartoon.cartoonList?.forEach { cartoonItem ->
                    cartoonItem.setCartoonType(cartoonType)
                }
            }
        }
    }

    /**
     * Must be called before subscribing to getAnimationInfo or getUserRecord, since both read the
     * field inside their subscribe body. It does not restamp an animationInfo that is already
     * loaded.
     */
    fun setCartoonType(cartoonType: Int) {
        this.cartoonType = cartoonType
    }
}

/*
 * Wraps two blocking profile HTTP calls, a JPEG upload and a profile-field update, in RxJava 1
 * Observables. Each public method only creates the Observable, so the request runs when it is
 * subscribed, on the subscribing thread, and emits one parsed response or an error. Exceptions
 * raised inside each request's try block are passed to the subscriber's onError, and both request
 * methods then call onCompleted.
 */
package com.qq.ac.android.usercard.view.edit

import app.dialog2.ApiClient
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.usercard.view.bean.ProfileUploadPicResponse
import com.qq.ac.android.usercard.view.bean.UpdateUserProfileResponse
import com.qq.ac.android.utils.JsonUtils
import java.io.File
import java.io.IOException
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import rx.Observable
import rx.Subscriber

/*
 * Uploads the header picture and updates the user profile.
 * */
internal class ProfileService {

    /**
     * Nothing is sent until subscription, and each new subscription repeats the upload.
     */
    fun uploadPic(path: String): Observable<ProfileUploadPicResponse> {
        return Observable.create { subscriber ->
            uploadPicRequest(path, subscriber)
        }
    }

    fun updateProfile(headerStr: String?, nickName: String?, introduce: String?): Observable<UpdateUserProfileResponse> {
        return Observable.create { subscriber ->
            updateProfileRequest(headerStr, nickName, introduce, subscriber)
        }
    }

    private fun uploadPicRequest(path: String, subscriber: Subscriber<in ProfileUploadPicResponse>) {
        try {
            val retrofit = RetrofitManager.getInstance().retrofit

            val oriImage = File(path)
            // The file is sent typed as image/jpeg whatever its actual format, and the full path
            // is also used as the filename of the "attach" part.
            val reqFile = RequestBody.create(MediaType.parse("image/jpeg"), oriImage)

            val requestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("attach", path, reqFile)
                    .build()

            val map = HashMap<String, String>()
            // This pair goes to getRequestUrl together with the endpoint, not into the multipart
            // body.
            map["type"] = "1"

            val b = Request.Builder()
            val urlStr = ApiClient.getRequestUrl("Profile/uploadPic", map)
            b.url(urlStr)
            b.post(requestBody)
            // execute() is synchronous, so the subscribing thread waits for the server here. A
            // missing body is read as an empty string and still goes through parsing.
            val r = retrofit.callFactory().newCall(b.build()).execute()
            val body = r.body()?.string() ?: ""
            val en = JsonUtils.fromJson(body, ProfileUploadPicResponse::class.java)

            // A null parse result is reported as an IOException instead of emitting null.
            if (en != null) {
                subscriber.onNext(en)
            } else {
                subscriber.onError(IOException("response is empty"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }


    /**
     * Builds the form map field by field. headerStr and nickName are left out when null or empty,
     * but introduce is sent even when empty, so updateProfile(null, "", "") posts only
     * introduce="".
     */
    private fun updateProfileRequest(headerStr: String?, nickName: String?, introduce: String?, subscriber: Subscriber<in UpdateUserProfileResponse>) {
        val map = HashMap<String, String>()
        if (!headerStr.isNullOrEmpty()) {
            map.put("qq_head", headerStr)
        }
        if (!nickName.isNullOrEmpty()) {
            map.put("nick_name", nickName)
        }
        if (introduce != null) {
            map.put("introduce", introduce)
        }
        val url = ApiClient.buildUrl("Profile/updateUserInfo")

        try {
            val response: UpdateUserProfileResponse? =
                ApiClient.request<UpdateUserProfileResponse>(url, map, UpdateUserProfileResponse::class.java, null)
            // A null response becomes an IOException, the same as in uploadPicRequest.
            if (response != null) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("Response is empty"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }


}

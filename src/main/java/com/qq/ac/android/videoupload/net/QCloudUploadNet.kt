/*
 * Fetches an upload signature from the community API through the legacy Retrofit executor and
 * passes the result to a single callback, with any failure turned into null.
 */
package com.qq.ac.android.videoupload.net

import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.videoupload.net.bean.UploadSignature
import app.community.upload.CommunityApi

class QCloudUploadNet {
    // Delivers the upload signature, or null when the request fails.
    fun requestSignature(callback: ((UploadSignature?) -> Unit)) {
        val service = RetrofitManager.getInstance().create(CommunityApi::class.java)
        // Success forwards response.data unchanged, so the callback can also get null on success;
        // error details from a failure are dropped.
        RetrofitExecutor.executeLegacy({ service.applySignature() }, object : ResponseCallback<UploadSignature> {
            override fun onFailed(response: Response<UploadSignature>?, e: Throwable?) {
                callback.invoke(null)
            }

            override fun onSuccess(response: Response<UploadSignature>) {
                callback.invoke(response.data)
            }
        })
    }
}

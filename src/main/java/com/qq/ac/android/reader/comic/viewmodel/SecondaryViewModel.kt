/*
 * A ViewModel that sends one reading report for a comic and only logs the result.
 * reportRecommendRead gets a ReadReportService from RetrofitManager and passes the request to
 * RetrofitExecutor with a RecommendReadCallback. That callback's success and failure methods each
 * write one log line under TAG, and nothing is returned or stored.
 */
package com.qq.ac.android.reader.comic.viewmodel

import androidx.lifecycle.ViewModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.reader.comic.data.api.ReadReportService
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.LogUtil

/**
 * @Description 续航相关VM
 */
class SecondaryViewModel : ViewModel() {
    companion object {
        private const val TAG = "SecondaryViewModel"
    }

    /**
     * 上报本次阅读章节数
     * @param comicId String
     * @param traceId String
     * @param readChapterCount Int
     * @param duration Long
     */
    fun reportRecommendRead(comicId: String, traceId: String, readChapterCount: Int, duration: Long) {
        val service = RetrofitManager.getInstance().getService(ReadReportService::class.java)
        // The request is passed as a lambda for RetrofitExecutor to run, and its outcome reaches
        // only the callback, so the caller gets no result.
        RetrofitExecutor.execute({ service.reportRead(comicId, traceId, readChapterCount, duration) }, RecommendReadCallback())
    }


    class RecommendReadCallback : ResponseCallback<Any> {
        override fun onSuccess(response: Response<Any>) {
            LogUtil.log(TAG, "onSuccess: $response")
        }

        override fun onFailed(response: Response<Any>?, e: Throwable?) {
            LogUtil.log(TAG, "onFailed: $e")
        }
    }

}

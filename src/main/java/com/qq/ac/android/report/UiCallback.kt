package com.qq.ac.android.report

import android.os.Handler
import android.os.Looper
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback

/**
 * A request callback that hands a successful response's data to onSuccess on the main thread. A
 * failure is dropped unless a subclass overrides onFailed.
 */
abstract class UiCallback : ResponseCallback<Any?> {

    abstract fun onSuccess(result: Any?)

    override fun onSuccess(response: Response<Any?>) {
        val data = response.data
        mainHandler.post { onSuccess(data) }
    }

    override fun onFailed(response: Response<Any?>?, error: Throwable?) {
    }

    private companion object {
        val mainHandler = Handler(Looper.getMainLooper())
    }
}

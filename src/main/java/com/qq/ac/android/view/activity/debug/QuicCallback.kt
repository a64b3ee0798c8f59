/*
 * Event handler for the TnetQuicRequest built in singleRequest. onConnect sends the request
 * through the shared ref, and onComplete logs the total time since the startTime that
 * singleRequest recorded. All other events only log.
 */
package com.qq.ac.android.view.activity.debug

import android.os.SystemClock
import android.util.Log
import com.tencent.qqlive.modules.vb.tquic.impl.TnetQuicRequest
import kotlin.jvm.internal.Ref

class QuicCallback(
    private val ref: Ref.ObjectRef<TnetQuicRequest>,
    private val startTime: Long
) :
    TnetQuicRequest.Callback() {
    override fun onConnect(ret: Int) {
        Log.i("NetworkDebugActivity", "onConnect: ")
        // The request is read through ref because it does not exist yet when this callback is
        // constructed.
        ref.element?.sendRequest(byteArrayOf(), 0, true)
    }

    override fun onNetworkLinked() {
        Log.i("NetworkDebugActivity", "onNetworkLinked: ")
    }

    override fun onHeaderRecv(headers: String?) {
        Log.i("NetworkDebugActivity", "onHeaderRecv: ")
    }

    override fun onDataRecv(data: ByteArray?) {
        Log.i("NetworkDebugActivity", "onDataRecv: ")
    }

    override fun onComplete(ret: Int) {
        val endTime = SystemClock.elapsedRealtime()
        Log.i("NetworkDebugActivity", "onComplete: time=${endTime - startTime}")
    }

    override fun onClose(ret: Int, reason: String?) {
        Log.i("NetworkDebugActivity", "onClose: ")
    }

}

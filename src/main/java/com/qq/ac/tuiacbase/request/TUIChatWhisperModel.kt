/*
 * Loads the whisper data for a room and exposes it, with a loading flag, as LiveData. loadWhisper
 * remembers the room id, sets loading, runs the whisper request in viewModelScope and clears
 * loading on either outcome. reloadWhisper repeats the request for the remembered room. A
 * successful result reaches whisper only while the open flag from updateWhisperOpen is true, but a
 * failure always publishes null.
 */
package com.qq.ac.tuiacbase.request

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.LogsManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.tuiacbase.request.bean.TUIWhisperData
import api.TuiChatApi

// 小纸条
class TUIChatWhisperModel: ViewModel() {

    /**
     * Overwritten on every loadWhisper call, even with null. reloadWhisper does nothing while this
     * is null.
     */
    private var roomId: String? = null
    private val mutableWhisper = MutableLiveData<TUIWhisperData>()
    val whisper: LiveData<TUIWhisperData> = mutableWhisper
    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    var owner: LifecycleOwner? = null
        private set
    /**
     * Checked when a success arrives, not when the request starts. Closing before the reply
     * therefore drops the data.
     */
    private var whisperOpen: Boolean = false

    fun bindOwner(owner: LifecycleOwner) {
        this.owner = owner
    }

    fun updateWhisperOpen(open: Boolean) {
        whisperOpen = open
    }

    fun reloadWhisper() {
        LogsManager.debug(TAG, "reloadWhisper: roomID=$roomId")
        roomId?.let { loadWhisper(it) }
    }

    fun loadWhisper(roomId: String?, autoShow: Boolean = false) {
        LogsManager.debug(TAG, "whisper: roomID=$roomId")
        this@TUIChatWhisperModel.roomId = roomId
        // Set before the request starts, and cleared in both callbacks before whisper changes.
        mutableLoading.value = true
        RetrofitExecutor.doRequest(viewModelScope, TuiChatApi::class.java, {
            it.whisper(roomId)
        }, object : ResponseCallback<TUIWhisperData> {
            override fun onFailed(data: Response<TUIWhisperData>?, tr: Throwable?) {
                LogsManager.debug(TAG, "whisper: failed")
                mutableLoading.value = false
                mutableWhisper.value = null
            }

            override fun onSuccess(data: Response<TUIWhisperData>) {
                LogsManager.debug(TAG, "whisper: data=${data.data?.data?.size}")
                // autoShow is stored on the response object so observers get it together with the
                // data. With a null body the value is lost.
                data.data?.autoShow = autoShow
                mutableLoading.value = false
                // 只有当小纸条打开时，才更新数据
                if (whisperOpen) {
                    mutableWhisper.value = data.data
                } else {
                    LogsManager.debug(TAG, "whisper: whisperOpen is false, not update data")
                }
            }
        })
    }

    companion object {
        private const val TAG = "TUIChatWhisperModel"
    }
}

/*
 * Bridges a delete request's callback into a Boolean producer channel: each callback sends exactly
 * one result and then closes the channel, so a collector receives a single value and completes.
 */
package com.qq.ac.android.community.draft.model.repository

import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import kotlinx.coroutines.channels.ProducerScope

class DelDraftCallback(private val channel: ProducerScope<Boolean>) :
    ResponseCallback<Any> {

    override fun onFailed(response: Response<Any>?, e: Throwable?) {
        // A failure carrying error code 3 is still reported as true, the same as success; any
        // other failure, including a null response, sends false.
        if (response?.errorCode == 3) {
            channel.trySend(true)
        } else {
            channel.trySend(false)
        }
        channel.close()
    }

    override fun onSuccess(response: Response<Any>) {
        channel.trySend(true)
        channel.close()
    }
}

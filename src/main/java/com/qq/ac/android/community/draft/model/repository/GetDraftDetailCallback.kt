/*
 * Adapts a draft-detail request's callback into one Resource sent on a producer channel, closing
 * the channel afterwards; success with data yields the data, and each other outcome becomes an
 * error Resource carrying a message and code.
 */
package com.qq.ac.android.community.draft.model.repository

import com.qq.ac.android.community.draft.bean.DraftDetailData
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import kotlinx.coroutines.channels.ProducerScope
import app.resource3.Resource

class GetDraftDetailCallback(private val channel: ProducerScope<Resource<DraftDetailData>>) :
    ResponseCallback<DraftDetailData> {

    override fun onFailed(response: Response<DraftDetailData>?, e: Throwable?) {
        // When the response itself is null, the message is null and the code falls back to 0.
        channel.trySend(Resource.errorWithCode(e, null, response?.msg, response?.errorCode ?: 0))
        channel.close()
    }

    override fun onSuccess(response: Response<DraftDetailData>) {
        response.data?.let {
            channel.trySend(Resource.success(it))
        } ?: let {
            channel.trySend(Resource.errorWithCode(null, null, response.msg, response.errorCode))
        }
        channel.close()
    }
}

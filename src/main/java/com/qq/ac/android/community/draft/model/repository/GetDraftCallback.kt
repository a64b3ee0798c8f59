/*
 * Turns a draft-list request's callback into a single emission on a producer channel, then closes
 * it so the collecting flow ends after one value.
 */
package com.qq.ac.android.community.draft.model.repository

import com.qq.ac.android.community.draft.bean.DraftBriefData
import com.qq.ac.android.community.draft.bean.DraftBriefResponse
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import kotlinx.coroutines.channels.ProducerScope

class GetDraftCallback(private val channel: ProducerScope<ArrayList<DraftBriefData>?>) :
    ResponseCallback<DraftBriefResponse> {

    override fun onFailed(response: Response<DraftBriefResponse>?, e: Throwable?) {
        channel.trySend(null)
        channel.close()
    }

    override fun onSuccess(response: Response<DraftBriefResponse>) {
        // A successful response with no data or no list sends null, which the collector cannot
        // tell apart from a failure.
        channel.trySend(response.data?.list)
        channel.close()
    }
}

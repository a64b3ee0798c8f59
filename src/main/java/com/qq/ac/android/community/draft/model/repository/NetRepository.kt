/*
 * Wraps three draft network calls as cold flows, so each collection starts a new request that
 * emits at most one value and then completes. Each method starts a request through
 * RetrofitExecutor in the given scope, turns the callback result into a channel send, closes the
 * channel and suspends in awaitClose until then. getDraftDetail reports failures as a Resource
 * with message and code, while getDraft and delDraft reduce outcomes to a list or a boolean.
 */
package com.qq.ac.android.community.draft.model.repository

import app.log.LogsManager
import app.resource3.Resource
import community.draft.api.DraftApi
import com.qq.ac.android.community.draft.bean.DraftBriefData
import com.qq.ac.android.community.draft.bean.DraftBriefResponse
import com.qq.ac.android.community.draft.bean.DraftDetailData
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * The scope is passed to every request this class starts.
 */
class NetRepository(
    val context: CoroutineScope,
) {

    fun getDraftDetail(topicId: Long) = callbackFlow {
        RetrofitExecutor.doRequest(context, DraftApi::class.java,{
            it.getUnauditedTopic(topicId.toString())
        },
            object :ResponseCallback<DraftDetailData>{
                override fun onFailed(response: Response<DraftDetailData>?, e: Throwable?) {
                    // The error code falls back to 0 when there is no response or it has no code.
                    trySend(
                        Resource.errorWithCode(
                        e,
                        msg = response?.msg,
                        errorCode = response?.errorCode?:0
                    )
                    )
                    close()
                }

                override fun onSuccess(response: Response<DraftDetailData>) {
                    // A success callback without data is still reported as an error, carrying the
                    // server message and code but no exception.
                    if(response.data != null){
                        trySend(
                            Resource.success(
                            data=response.data
                        ))
                    }else{
                        trySend(
                            Resource.errorWithCode(
                            null,
                            msg = response.msg,
                            errorCode = response.errorCode
                        ))
                    }
                    close()
                }
            })
        // callbackFlow needs the block to suspend here until a callback closes the channel;
        // otherwise the flow would end before the request answers.
        awaitClose()
    }

    fun getDraft() =
        callbackFlow<ArrayList<DraftBriefData>> {
            RetrofitExecutor.doRequest(context,
                DraftApi::class.java,
                { it.getDrafts() },
                object : ResponseCallback<DraftBriefResponse> {
                    override fun onFailed(response: Response<DraftBriefResponse>?, e: Throwable?) {
                        // A failure closes without emitting, so collectors see an empty flow
                        // rather than an error.
                        close()
                    }

                    override fun onSuccess(response: Response<DraftBriefResponse>) {
                        // Missing data or list becomes an empty list, so an empty result looks the
                        // same as having no drafts.
                        trySend(response.data?.list ?: arrayListOf())
                        close()
                    }
                })
            awaitClose()
        }

    fun delDraft(topicId:Long?) = callbackFlow<Boolean> {
        LogsManager.debug("NetRepository","delDraft: $topicId")
        // A null id is reported as deleted without sending any request.
        if(topicId==null){
            trySend(true)
            close()
            // Returning before awaitClose is allowed here because the channel is already closed.
            return@callbackFlow
        }
        RetrofitExecutor.doRequest(context,
            DraftApi::class.java,
            { it.deleteDraft(topicId) },
            object : ResponseCallback<Any> {
                override fun onFailed(response: Response<Any>?, e: Throwable?) {
                    // Every failure, whatever its cause, is reduced to false.
                    trySend(false)
                    close()
                }

                override fun onSuccess(response: Response<Any>) {
                    trySend(true)
                    close()
                }
            })
        awaitClose()
    }

}

/*
 * Runs the join vote and shows its progress through LiveData that starts as Idle. vote sets
 * Loading at once with setValue, then hands the request to RetrofitExecutor. The callback posts
 * Success, NeedRecharge with the caller's price, or Error with a message. Observers read these
 * states through getState.
 */
package com.qq.ac.android.lorderio.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qq.ac.android.comicreward.request.ComicRewardApi
import com.qq.ac.android.comicreward.request.VoteComicRewardInfo
import com.qq.ac.android.lorderio.bean.LordeRioJoinParams
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.BaseNetworkCallback
import com.qq.ac.android.retrofit.RetrofitManager

/**
 * 加入粉丝团ViewModel
 */
class LordeRioJoinViewModel : ViewModel() {

    sealed class ViewState {
        object Idle : ViewState()
        object Loading : ViewState()
        object Success : ViewState()
        data class NeedRecharge(val price: Int) : ViewState()
        data class Error(val message: String) : ViewState()
    }

    private val state = MutableLiveData<ViewState>(ViewState.Idle)

    /**
     * Returns the MutableLiveData itself, so callers can also write states into it.
     */
    fun getState() = state

    /**
     * 执行投票加入
     */
    fun vote(params: LordeRioJoinParams) {
        performVote(params)
    }

    private fun performVote(params: LordeRioJoinParams) {
        // setValue needs the main thread, so vote must be called there. The callbacks use
        // postValue, which works from any thread.
        state.value = ViewState.Loading

        val comicRewardApi = RetrofitManager.getInstance()
            .create(ComicRewardApi::class.java)

        RetrofitExecutor.execute(
            {
                // The gift id is sent as a string, together with two fixed literal arguments.
                comicRewardApi.voteComicReward(
                    params.comicId,
                    params.giftId.toString(),
                    params.tagId,
                    "LordeRioPage",
                    1
                )
            },
            object : BaseNetworkCallback<VoteComicRewardInfo>() {
                override fun onSuccess(response: Response<VoteComicRewardInfo>) {
                    state.postValue(ViewState.Success)
                }

                override fun onFailed(response: Response<VoteComicRewardInfo>?, error: Throwable?) {
                    // Only error code -1104 becomes NeedRecharge. The price comes from the request
                    // params, not from the response.
                    if (response?.errorCode == -1104) {
                        state.postValue(ViewState.NeedRecharge(params.price))
                    } else {
                        // Falls back to the default text when the response is null, has no
                        // message, or its message is empty.
                        val errMsg = response?.msg?.takeIf { it.isNotEmpty() } ?: "加入失败，请重试"
                        state.postValue(ViewState.Error(errMsg))
                    }
                }
            }
        )
    }
}

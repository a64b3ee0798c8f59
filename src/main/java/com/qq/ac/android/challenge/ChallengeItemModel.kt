/*
 * ViewModel that runs the challenge-task network calls and publishes their outcomes as Resource
 * states in LiveData. getReward and startChallenge set a loading state at once, then launch in
 * viewModelScope and run the Retrofit call through RetrofitExecutor, whose callback writes
 * success, failure or error into the matching LiveData. watchAdOver is fire-and-forget and updates
 * no state. The loading flags are read back from the current LiveData values.
 */
package com.qq.ac.android.challenge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qq.ac.android.challenge.request.ChallengeItemBean
import com.qq.ac.android.challenge.request.ChallengeRewardBean
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import app.resource3.Resource
import kotlinx.coroutines.launch
import challenge.ChallengeApi

class ChallengeItemModel : ViewModel(){

    val challengeLiveData = MutableLiveData<Resource<ChallengeItemBean>>()
    val rewardLiveData = MutableLiveData<Resource<ChallengeRewardBean>>()

    /**
     * A null value, before any request, counts as not loading.
     */
    private val isRewardLoading: Boolean get() = rewardLiveData.value?.status == Status.LOADING

    val isChallengeLoading: Boolean get() = challengeLiveData.value?.status == Status.LOADING

    fun getReward(taskId: String) {
        // Drops repeat calls while a reward request is pending; the flag clears once a callback
        // writes a non-loading state.
        if (isRewardLoading) {
            return
        }
        // Set synchronously before launching so the guard sees LOADING straight away; assigning
        // value requires the main thread.
        rewardLiveData.value = Resource.loading()
        viewModelScope.launch {
            val service = RetrofitManager.getRetrofit().create(ChallengeApi::class.java)
            RetrofitExecutor.execute({ service.receiveTaskReward(taskId) }, object : ResponseCallback<ChallengeRewardBean> {
                override fun onSuccess(response: Response<ChallengeRewardBean>) {
                    // Data without taskInfo is reported as a plain failure, not success.
                    if (response.data?.taskInfo != null) {
                        rewardLiveData.setValue(Resource.success(response.data))
                    } else {
                        rewardLiveData.setValue(Resource.failure())
                    }
                }

                override fun onFailed(response: Response<ChallengeRewardBean>?, tr: Throwable?) {
                    tr?.printStackTrace()
                    // For this error code the response data is kept inside the error resource;
                    // other errors carry msg and errorCode instead, with code 0 when no response
                    // exists.
                    if (response != null && response.errorCode == REWARD_ERROR_CODE_WITH_DATA) {
                        rewardLiveData.value = Resource.error(tr, response.data)
                    } else {
                        rewardLiveData.value = Resource.errorWithCode(tr, msg = response?.msg, errorCode = response?.errorCode ?: 0)
                    }
                }
            })
        }
    }

    fun startChallenge(taskId: String, stageLevel: String) {
        // Unlike getReward, there is no loading check here, so a second call starts another
        // request.
        challengeLiveData.value = Resource.loading()
        viewModelScope.launch {
            val service = RetrofitManager.getRetrofit().create(ChallengeApi::class.java)
            RetrofitExecutor.execute({ service.startTask(taskId, stageLevel) }, object : ResponseCallback<ChallengeItemBean> {
                override fun onSuccess(response: Response<ChallengeItemBean>) {
                    if (response.data?.getData() != null) {
                        challengeLiveData.setValue(Resource.success(response.data))
                    } else {
                        challengeLiveData.setValue(Resource.failure())
                    }
                }

                override fun onFailed(response: Response<ChallengeItemBean>?, tr: Throwable?) {
                    tr?.printStackTrace()
                    // Only the throwable is kept; the response body and code are dropped.
                    challengeLiveData.setValue(Resource.failure(tr))
                }
            })
        }
    }

    /**
     * Ignores success and only logs failures.
     */
    private class WatchAdOverCallback : ResponseCallback<Void> {
        override fun onSuccess(response: Response<Void>) {
        }

        override fun onFailed(response: Response<Void>?, tr: Throwable?) {
            tr?.printStackTrace()
        }
    }

    /**
     * Runs outside viewModelScope and posts nothing, so its result cannot be observed.
     */
    fun watchAdOver(taskId: String) {
        val service = RetrofitManager.getRetrofit().create(ChallengeApi::class.java)
        RetrofitExecutor.execute({ service.watchAdOver(taskId) }, WatchAdOverCallback())
    }

    companion object {
        // Error code for which a failed reward response still carries its data
        private const val REWARD_ERROR_CODE_WITH_DATA = -1209
    }
}

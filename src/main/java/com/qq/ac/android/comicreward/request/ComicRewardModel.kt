/*
 * Loads a comic's reward info and the red packet entry, and submits reward votes, publishing each
 * outcome as a Resource in its own LiveData. Each method builds a ComicRewardApi service from the
 * shared Retrofit instance and runs one call through RetrofitExecutor. Failure, or a reply whose
 * data is null, becomes an error resource. The reward and vote calls post loading before the
 * request; the entry call does not. Only a vote whose reply carries data also posts a
 * ComicRewardRefreshEvent on the default EventBus.
 */
package com.qq.ac.android.comicreward.request

import androidx.lifecycle.MutableLiveData
import app.event3.ComicRewardRefreshEvent
import app.resource3.Resource
import com.qq.ac.android.cardgame.request.CardGameModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.BaseNetworkCallback
import com.qq.ac.android.retrofit.RetrofitManager
import org.greenrobot.eventbus.EventBus

class ComicRewardModel : CardGameModel() {
    val rewardData = MutableLiveData<Resource<ComicRewardBean>>()
    /**
     * Holds the whole Response rather than just its data, so observers can read the server reply
     * on both success and error.
     */
    val voteData = MutableLiveData<Resource<Response<VoteComicRewardInfo>>>()

    /**
     * Never set to loading, so observers see only the final success or error.
     */
    val redPacketEntryData = MutableLiveData<Resource<RedPacketEntryBean>>()


    fun loadComicReward(comicId: String) {
        rewardData.value = Resource.loading()
        RetrofitManager.getRetrofit().create(ComicRewardApi::class.java).run {
            RetrofitExecutor.execute<ComicRewardBean>({ getPreVoteInfo(comicId) }, object : BaseNetworkCallback<ComicRewardBean>() {

                override fun onFailed(response: Response<ComicRewardBean>?, throwable: Throwable?) {
                    super.onFailed(response, throwable)
                    rewardData.value = Resource.error()
                }

                override fun onSuccess(response: Response<ComicRewardBean>) {
                    // A successful call with null data is reported as an error, so observers can
                    // rely on non-null data in any success resource.
                    if (response.data != null) {
                        rewardData.value = Resource.success(response.data)
                    } else {
                        rewardData.value = Resource.error<ComicRewardBean>()
                    }
                }
            })
        }
    }

    fun loadRedPacketEntry() {
        RetrofitManager.getRetrofit().create(ComicRewardApi::class.java).run {
            RetrofitExecutor.execute<RedPacketEntryBean>({ getStarRecommendRedPacketEntry() }, object : BaseNetworkCallback<RedPacketEntryBean>() {
                override fun onFailed(response: Response<RedPacketEntryBean>?, throwable: Throwable?) {
                    super.onFailed(response, throwable)
                    redPacketEntryData.value = Resource.error()
                }

                override fun onSuccess(response: Response<RedPacketEntryBean>) {
                    if (response.data != null) {
                        redPacketEntryData.value = Resource.success(response.data)
                    } else {
                        redPacketEntryData.value = Resource.error<RedPacketEntryBean>()
                    }
                }
            })
        }
    }

    /**
     * A null tagId is sent as an empty string, and rewardTimes is passed by name to the API
     * method.
     */
    fun voteComicReward(pageId: String, comicId: String, rewardId: String, tagId: String?, rewardTimes: Int) {
        voteData.value = Resource.loading()
        RetrofitManager.getRetrofit().create(ComicRewardApi::class.java).run {
            RetrofitExecutor.execute<VoteComicRewardInfo>({ voteComicReward(comicId, rewardId, tagId ?: "", pageId, rewardTimes = rewardTimes) }, object : BaseNetworkCallback<VoteComicRewardInfo>() {
                override fun onFailed(response: Response<VoteComicRewardInfo>?, throwable: Throwable?) {
                    super.onFailed(response, throwable)
                    // The error carries the failed response, which may be null, so observers can
                    // inspect whatever the server returned.
                    voteData.value = Resource.error(data = response)
                }

                override fun onSuccess(response: Response<VoteComicRewardInfo>) {
                    if (response.data != null) {
                        val resource = Resource.success(response)
                        voteData.value = resource
                        // Posted only after voteData has been set to success, and never on failure
                        // or null data.
                        EventBus.getDefault().post(ComicRewardRefreshEvent())
                    } else {
                        voteData.value = Resource.error(data = response)
                    }
                }
            })
        }
    }


}

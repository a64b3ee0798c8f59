/*
 * Loads the challenge center homepage through a Retrofit call, keeps the returned task children
 * and a sorted, de-duplicated ad list, and derives filtered task lists from them for the screen.
 * loadData must succeed before the getters return anything, because taskList and adList are only
 * filled when a response carries data. The load state is published through challengeData, and the
 * time of a good load through lastRefreshTime. tabIndex, set with updateTabIndex, decides which
 * tasks getChallengeList returns and whether ads are merged into them.
 */
package com.qq.ac.android.challenge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import challenge.ChallengeApi
import com.qq.ac.android.challenge.request.ChallengeCenterBean
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.BaseNetworkCallback
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.resource3.Resource

class ChallengeCenterViewModel : ViewModel() {

    /**
     * Zero means every task; any other value is compared against each task's view tag as text.
     */
    private var tabIndex: Int = 0

    /**
     * 挑战赛主页信息
     */
    val challengeData = MutableLiveData<Resource<ChallengeCenterBean>>()

    /**
     * Set to the current epoch milliseconds only after a load that returned data.
     */
    val lastRefreshTime = MutableLiveData<Long>()
    val messageLiveData = MutableLiveData<String>()

    /**
     * 系列任务列表
     */
    private val taskList: ArrayList<DySubViewActionBase> = arrayListOf()

    /**
     * 广告
     */
    private val adList: ArrayList<DySubViewActionBase> = arrayListOf()

    /**
     * 系列任务卡列表
     */
    fun getCardList(): List<DySubViewActionBase> {
        val result = arrayListOf<DySubViewActionBase>()
        taskList.forEach {
            // Keeps tasks whose view type is "3" or "4", in their original order.
            if (it.view?.type == "3" || it.view?.type == "4") {
                result.add(it)
            }
        }
        return result
    }

    /**
     * 子页面列表
     */
    fun getChallengeList(): List<DySubViewActionBase> {
        val result = arrayListOf<DySubViewActionBase>()
        taskList.forEach {
            if (tabIndex == 0 || it.view?.tag == tabIndex.toString()) {
                // This changes the shared task objects themselves, so the "challenge" type stays
                // on them for later callers.
                it.type = "challenge"
                result.add(it)
            }
        }
        result.insertAds()
        return result
    }

    private fun MutableList<DySubViewActionBase>.insertAds(): MutableList<DySubViewActionBase> {
        // Ads are merged only on tab 0 or tab 4.
        if (adList.isEmpty() || !(tabIndex == 0 || tabIndex == 4)) {
            return this
        }
        // Each ad goes in at its one-based position because normalizeAdList sorted the ads
        // ascending. With tasks [A,B,C] and ads at positions 1 and 3, ad1 goes to index 0, giving
        // [ad1,A,B,C], then ad3 goes to index 2, giving [ad1,A,ad3,B,C].
        adList.forEach { item ->
            item.type = "ad"
            // Ads without a position are skipped
            val index = item.position?.minus(1) ?: return@forEach
            // A position past the end is appended, so position 10 on a four-item list becomes the
            // fifth item.
            if (this.size <= index) {
                this.add(item)
            } else {
                this.add(index, item)
            }
        }
        return this
    }

    fun getType1List(): List<DySubViewActionBase> {
        val result = arrayListOf<DySubViewActionBase>()
        taskList.forEach {
            if (it.view?.type == "1") {
                result.add(it)
            }
        }
        return result
    }

    fun getType2List(): List<DySubViewActionBase> {
        val result = arrayListOf<DySubViewActionBase>()
        taskList.forEach {
            if (it.view?.type == "2") {
                result.add(it)
            }
        }
        return result
    }

    /**
     * Stops at the first type "3" task it finds.
     */
    fun hasType3Task(): Boolean {
        taskList.forEach {
            if (it.view?.type == "3") {
                return true
            }
        }
        return false
    }


    /**
     * 更新当前Tab
     */
    fun updateTabIndex(index: Int) {
        tabIndex = index
    }

    fun loadData(showLoading: Boolean) {
        if (showLoading) {
            challengeData.value = Resource.loading()
        }
        val communityPraiseApi = RetrofitManager.getInstance().create(ChallengeApi::class.java)
        RetrofitExecutor.executeLegacy({
            communityPraiseApi.getHomepage()
        }, object : BaseNetworkCallback<ChallengeCenterBean>() {
            override fun onSuccess(response: Response<ChallengeCenterBean>) {
                // A response without data keeps the previous lists and reports an error.
                if (response.data != null) {
                    taskList.clear()
                    response.data?.taskInfo?.children?.let {
                        // An empty or missing children list leaves taskList empty after the clear.
                        if (it.isNotEmpty())
                        taskList.addAll(it)
                    }
                    adList.clear()
                    normalizeAdList(response.data?.adList)?.let {
                        adList.addAll(it)
                    }
                    challengeData.value = Resource.success(response.data)
                    lastRefreshTime.value = System.currentTimeMillis()
                } else {
                    challengeData.value = Resource.error()
                }
            }

            // On failure the cached lists are left as they were.
            override fun onFailed(response: Response<ChallengeCenterBean>?, throwable: Throwable?) {
                super.onFailed(response, throwable)
                challengeData.value = Resource.error()
            }
        })
    }


    /**
     * Sorts ads by position and drops those with a position below 1 or a repeated position
     */
    private fun normalizeAdList(list: List<DySubViewActionBase>?): List<DySubViewActionBase>? {
        if (list.isNullOrEmpty()) return null
        var lastPos = -1
        val removeList = ArrayList<DySubViewActionBase>()
        // Kotlin's sortedBy puts null positions first, and the check below then drops them as
        // below 1. For example, positions [3,1,3,0] sort to [0,1,3,3], and the result keeps only 1
        // and 3.
        val sortedList = list.sortedBy { it.position }
        sortedList.forEach {
            if ((it.position ?: 0) < 1) {
                removeList.add(it)
            } else if (it.position != null && lastPos == it.position) {
                removeList.add(it)
            } else {
                lastPos = it.position!!
            }
        }
        return if (removeList.isEmpty()) {
            sortedList
        } else {
            val result = sortedList.toMutableList()
            result.removeAll(removeList)
            result
        }
    }

    companion object
}

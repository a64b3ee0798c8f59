/*
 * Backs a home-tab management screen by moving tabs between the shown list and the "more" list
 * held by HomeTagManager, then uploading the user's tag changes. A local save is passed as a
 * callback and runs only after the upload succeeds, or at once when no one is logged in.
 * resultLiveData carries the upload state, and while it is LOADING any further upload call returns
 * without doing anything. obtain hands out one shared instance per activity under a fixed key.
 */
package com.qq.ac.android.hometag

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.hometag.HomeTagManager
import app.hometag2.HomeTagApi
import app.resource3.Resource
import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.hometag.data.UserTagData
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.jectpack.viewmodel.ShareViewModel
import com.qq.ac.android.jectpack.viewmodel.ShareViewModelKeyedFactory
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.LogUtil
import kotlinx.coroutines.launch

class HomeTagManageViewModel : ShareViewModel() {

    /**
     * Upload state is LOADING while a request runs. It becomes success with null data when a guest
     * skips the upload, success with the response data after an upload, or error carrying the
     * throwable.
     */
    val resultLiveData: MutableLiveData<Resource<Void>> = MutableLiveData()

    private fun isLoading(): Boolean {
        // A null value, meaning nothing has been sent yet, counts as not loading.
        return resultLiveData.value?.status == Status.LOADING
    }

    /**
     * Without login the callback runs at once; otherwise the tags are sent and the callback runs on success.
     */
    private fun saveUserDataToNet(userTagData: UserTagData, callback: () -> Unit) {
        LogUtil.debug(TAG, "saveUserDataToNet isLogin=${LoginManager.isLoggedIn()}")
        if (!LoginManager.isLoggedIn()) {
            // The local save runs before success is posted.
            callback()
            resultLiveData.value = Resource.success(null)
            return
        }
        // A call made while a request is in flight is dropped, not queued, and its callback never
        // runs.
        if (isLoading()) {
            return
        }
        resultLiveData.value = Resource.loading()
        scope.launch {
            val homeTagService = RetrofitManager.getInstance().createApi(HomeTagApi::class.java)
            RetrofitExecutor.executeLegacy( {
                val showIds = HomeTagManager.joinIds(userTagData.showIdList)
                val addIds = HomeTagManager.joinIds(userTagData.addIdList)
                val reduceIds = HomeTagManager.joinIds(userTagData.reduceIdList)
                homeTagService.saveUserTabs(showIds, addIds, reduceIds)
            }, object : ResponseCallback<Void> {
                override fun onFailed(response: Response<Void>?, throwable: Throwable?) {
                    LogUtil.debug( TAG, "saveUserDataToNet failure")
                    // The callback is skipped here, so the local HomeTagManager data stays
                    // unchanged on failure.
                    resultLiveData.value = Resource.error(throwable)
                }

                override fun onSuccess(response: Response<Void>) {
                    LogUtil.debug(TAG, "saveUserDataToNet success")
                    callback()
                    resultLiveData.value = Resource.success(response.data)
                }
            })
        }
    }

    /**
     * Example: with shown [A, B, S], where only S sticks right, adding X scans from the end. It
     * skips S, stops at B (index 1) and inserts at index 2, giving [A, B, X, S].
     */
    fun addData(homeTagBean: HomeTagBean) {
        LogUtil.debug(TAG, "addData")
        val moreData = HomeTagManager.getMoreData()
        val size = moreData.size - 1
        var removeBean: HomeTagBean? = null
        for (index in 0..size) {
            val item = moreData[index]
            if (homeTagBean.tagId == item.tagId) {
                // The loop breaks right after removeAt, so the shifted indexes are never read.
                removeBean = moreData.removeAt(index)
                break
            }
        }

        val showData = HomeTagManager.getShowData()
        // If no item in the more list has this tagId, nothing is inserted, but the save below
        // still runs with the id in the add set.
        removeBean?.let {
            val showSize = showData.size - 1
            // insert after the last tab that is not stuck to the right
            for (i in showSize downTo 0) {
                if (!showData[i].isStickRight) {
                    val addIndex = i + 1
                    showData.add(addIndex, it)
                    break
                }
            }
        }
        // Only this one id goes into the add set; the reduce set is null.
        val addList = HashSet<String>().apply { add(homeTagBean.tagId) }
        saveData(showData, moreData, addList, null)
    }

    fun getMoreTags(): ArrayList<HomeTagBean> {
        return HomeTagManager.getMoreData()
    }

    fun getTagsSummary(): String {
        return HomeTagManager.getMoreIdsString()
    }

    fun getCurrentTabs(): ArrayList<HomeTagBean> {
        return HomeTagManager.getShowData()
    }

    fun getCurrentTabsText(): String {
        return HomeTagManager.getShowIdsString()
    }

    fun isEditMode(): Boolean {
        return HomeTagManager.isUserTagDataEmpty()
    }

    fun isTabsChanged(data: ArrayList<HomeTagBean>): Boolean {
        LogUtil.debug(TAG, "isTabsChanged")
        val currentTabs = getCurrentTabs()
        // The size check runs first, so currentTabs[i] stays in range. Order counts, so [A, B]
        // against [B, A] is reported as changed.
        return data.size != currentTabs.size || !data.indices.all { i ->
            currentTabs[i].tagId == data[i].tagId
        }
    }

    fun resetData() {
        LogUtil.debug(TAG, "resetData")
        // An empty UserTagData is uploaded, and HomeTagManager.resetData runs only once that
        // upload succeeds or when no one is logged in.
        val userData = UserTagData()
        saveUserDataToNet(userData) {
            HomeTagManager.resetData()
        }
    }

    fun saveData(data: ArrayList<HomeTagBean>, moreData: ArrayList<HomeTagBean>?, addList: HashSet<String>?, reduceList: HashSet<String>?) {
        LogUtil.debug(TAG, "saveData")
        // The same userTagData object is both uploaded and handed to the local save, so the server
        // and local copies receive one set of ids.
        val userTagData = HomeTagManager.buildUserTagData(data, addList, reduceList)
        saveUserDataToNet(userTagData) {
            HomeTagManager.saveData(data, moreData, userTagData)
        }
    }

    companion object {
        private const val TAG = "HomeTagManageViewModel"

        fun obtain(activity: FragmentActivity): HomeTagManageViewModel {
            // The factory is looked up by TAG, and the same TAG is the provider key, so every
            // caller with the same activity gets the same instance.
            val factory = ShareViewModelKeyedFactory.cache[TAG]
            val provider = ViewModelProvider(activity, factory)
            return provider[TAG, HomeTagManageViewModel::class.java]
        }
    }
}

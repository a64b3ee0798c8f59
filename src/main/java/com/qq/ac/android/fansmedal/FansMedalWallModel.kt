/*
 * Keeps the paged fan-medal wall state for the UI. loadPage sends a request through
 * RetrofitExecutor with a LoadCallback that remembers which page it asked for. On success, page 0
 * clears the shared MedalListData and rebuilds the user info, while later pages only refresh the
 * medal count. Medals are merged by comicId into that one list, which is reposted through
 * listLiveData each time. pageIndex moves forward only after a successful response, so
 * loadNextPage retries the same page after a failure.
 */
package com.qq.ac.android.fansmedal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.resource3.Resource
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.BaseNetworkCallback
import com.qq.ac.android.retrofit.RetrofitManager

class FansMedalWallModel : ViewModel() {
    val listLiveData: MutableLiveData<Resource<MedalListData>> = MutableLiveData()
    val userInfoLiveData: MutableLiveData<MedalUserInfo> = MutableLiveData()

    private val listData = MedalListData()
    private var pageIndex = 0

    private var userInfo = MedalUserInfo(null, null, null, 0)

    companion object

    /**
     * 合并列表数据，加入拿新的粉丝勋章
     */
    private fun mergeMedals(list: List<FansMedalWallData.FansMedalData>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        // Each incoming item is checked against the list as it grows, so repeats inside one page
        // are dropped too: two items with comicId 7 add only the first.
        for (item in list) {
            var hasMedal = false
            for (medal in listData.medalList) {
                if (item.comicId == medal.comicId) {
                    hasMedal = true
                    break
                }
            }
            if (!hasMedal) {
                listData.medalList.add(item)
            }
        }
    }

    /**
     * 加载分页
     */
    private fun loadPage(pageIndex: Int) {
        val apiService = RetrofitManager.getInstance().create(FansMedalService::class.java)
        RetrofitExecutor.executeLegacy({
            apiService.loadMedalPage(pageIndex)
        }, LoadCallback(pageIndex, this))
    }

    fun loadNextPage() {
        // If pageIndex is 2 and page 3 fails, pageIndex stays 2 and the next call asks for 3
        // again.
        loadPage(pageIndex + 1)
    }

    fun refresh() {
        pageIndex = 0
        loadPage(pageIndex)
    }

    fun showLoadingAndRefresh() {
        listLiveData.value = Resource.loading(null)
        pageIndex = 0
        loadPage(pageIndex)
    }

    class LoadCallback(private val pageIndex: Int, private val model: FansMedalWallModel): BaseNetworkCallback<FansMedalWallData>() {
        override fun onFailed(response: Response<FansMedalWallData?>?, throwable: Throwable?) {
            // The existing listData is sent with the error, so items already loaded stay
            // available.
            model.listData.isLoadMore  = pageIndex != 0
            model.listLiveData.value = Resource.error(throwable, model.listData)
        }

        override fun onSuccess(response: Response<FansMedalWallData?>) {
            // 刷新清空数据
            if (pageIndex == 0) {
                model.listData.medalList.clear()
                // A null body posts null here but leaves model.userInfo unchanged.
                model.userInfoLiveData.value = response.data?.run {
                    model.userInfo = MedalUserInfo(niceName, qqHead, avatarBox, fansMedalCount)
                    model.userInfo
                }
            } else {
                // Later pages keep the nickname and head from page 0 and replace only the avatar
                // box and count, and only when the count has changed.
                if (model.userInfo.medalCount != response.data?.fansMedalCount) {
                    model.userInfoLiveData.value = response.data?.run {
                        model.userInfo = MedalUserInfo(model.userInfo.nickName, model.userInfo.qqHead,
                            avatarBox, fansMedalCount)
                        model.userInfo
                    }
                }
            }
            model.mergeMedals(response.data?.medalList)
            // A null body gives null == false, which is false, so hasMore becomes false.
            model.listData.hasMore = response.data?.isNoMore() == false
            model.listData.isLoadMore = pageIndex != 0
            model.listLiveData.value = Resource.success(model.listData)
            model.pageIndex = pageIndex
        }
    }

    /**
     * One instance is changed in place and reposted on every result.
     */
    data class MedalListData(
        var hasMore: Boolean = false,
        var isLoadMore: Boolean = false,
        val medalList: MutableList<FansMedalWallData.FansMedalData> = arrayListOf()
    )

    data class MedalUserInfo(
        val nickName: String?,
        val qqHead: String?,
        val avatarBoxUrl: String?,
        val medalCount: Int?
    )

}

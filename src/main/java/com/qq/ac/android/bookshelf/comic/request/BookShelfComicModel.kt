/*
 * Keeps the comic bookshelf's state for a screen and loads it in two stages: a brief list of every
 * collected item for a sort type, then full details fetched in pages of up to 30 and cached by
 * target id. loadCollectDetail is the entry point. It asks for briefs when none are cached;
 * otherwise it builds the grouped view or pages through the filtered brief list, with
 * currentBriefIndex marking where the next page starts. Results reach the UI only through the
 * LiveData fields, and stateLiveData pairs the filter with a state word such as complete, empty or
 * err. The class also saves and reads a recommendation JSON file, sends collect, favourite and
 * group requests, and checks the push setting. changeFilterType and cleanCache reset the index, so
 * the next load starts at the first page.
 */
package com.qq.ac.android.bookshelf.comic.request

import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import app.log.LogsManager
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bookshelf.comic.request.bean.BookShelfComicBriefResponse
import com.qq.ac.android.bookshelf.comic.request.bean.BookShelfComicDetailResponse
import com.qq.ac.android.bookshelf.comic.request.bean.BookShelfComicPushStatus
import com.qq.ac.android.bookshelf.comic.request.bean.CollectionBriefInfo
import com.qq.ac.android.bookshelf.comic.request.bean.CollectionDetailInfo
import com.qq.ac.android.bookshelf.comic.request.bean.FilterData
import com.qq.ac.android.bookshelf.comic.request.bean.LocalBriefCache
import com.qq.ac.android.bookshelf.comic.request.bean.LocalGroup
import com.qq.ac.android.bookshelf.comic.request.bean.LocalGroupItem
import com.qq.ac.android.bookshelf.comic.request.bean.ReportGroup
import com.qq.ac.android.bookshelf.comic.view.SortItem
import com.qq.ac.android.jectpack.viewmodel.ShareViewModel
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.NotificationHelper
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.ralratix.beacon.ReportTarget
import app.event3.ComicCollectStateChange
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import kotlin.Pair
import kotlin.Triple
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper

/**
 * Every result is published with postValue, which may be called from any thread.
 */
class BookShelfComicModel : ShareViewModel() {
    companion object {
        private const val TAG = "BookShelfComicModel"
        /**
         * Path of the recommendation cache file under the app data directory. saveRecommendCache
         * writes it, and readRecommendCache and deleteRecommendCache read and remove it.
         */
        private val RECOMMEND_CACHE_FILE = PathManager.getDataDir() + "bookShelfCyreVik"
    }

    /**
     * Paged shelf items. First is whether this is the first page, whose items replace the earlier
     * ones. Second is the page's details. Third is the flag buildBriefPage computed for that page.
     */
    val pagingLiveData: MutableLiveData<Triple<Boolean, List<CollectionDetailInfo>, Boolean>> =
        MutableLiveData()
    /**
     * A group page's items, buildBriefPage's flag for that page, and whether the load was a paging
     * call.
     */
    val groupDetailLiveData: MutableLiveData<Triple<List<CollectionDetailInfo>, Boolean, Boolean>> =
        MutableLiveData()
    /**
     * UI state. First is the filter the state applies to; second is one of complete, empty, err or
     * load_more_fail.
     */
    val stateLiveData: MutableLiveData<Pair<String, String>> = MutableLiveData()
    val collectStateLiveData: MutableLiveData<String> = MutableLiveData()
    val recommendLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Posted once a brief list response is accepted, before any details are requested.
     */
    val briefSuccessLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Group ids the server returns. loadGroupList reads its current value, and getSortList checks
     * whether it has entries.
     */
    val groupIdsLiveData: MutableLiveData<ArrayList<Int>> = MutableLiveData()
    val addGroupLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val localGroupLiveData: MutableLiveData<LocalGroup> = MutableLiveData()
    /**
     * Group popup id from the brief response; it is -1 when the response lacks it.
     */
    var popupGroup: Int = -1
    val pushStatusLiveData: MutableLiveData<BookShelfComicPushStatus> = MutableLiveData()
    /**
     * Sort type of the shelf being shown, e.g. collect_time or follow_comic; it is empty after
     * clearState.
     */
    private var currentType: String = ""
    /**
     * Secondary filter key. The value group selects the grouped view instead of a paged list.
     */
    private var filterType: String = "all"

    /**
     * Time in ms of the last detail caching. 0 means none yet, which isDetailCacheExpired treats
     * as not expired.
     */
    private var lastUpdateTime: Long = 0
    /**
     * Brief lists per sort type and filter, filled by loadCollectBriefInfo.
     */
    private var briefCache: LocalBriefCache = LocalBriefCache()
    /**
     * Details keyed by targetId and kept across pages and sort types, so items fetched once are
     * not requested again until cleanCache or clearState.
     */
    private val detailMap: MutableMap<String, CollectionDetailInfo> = LinkedHashMap<String, CollectionDetailInfo>()
    /**
     * All detail items shown so far in the paged list; updateFavState edits them in place.
     */
    private var comicList: ArrayList<CollectionDetailInfo> = ArrayList<CollectionDetailInfo>()
    /**
     * Start of the next page in the filtered brief list. It advances by the number of briefs on
     * each page shown.
     */
    private var currentBriefIndex = 0
    /**
     * Total taken from the last accepted brief response.
     */
    private var totalCount = 0
    /**
     * The three maps share the keys 1 to 3. loadGroupList looks each server group id up in all of
     * them and skips ids that have no filter key here.
     */
    val groupToFilter = hashMapOf<Int, String>(
        1 to "finishRead",
        2 to "takeOff",
        3 to "broken",
    )
    val groupNames = hashMapOf<Int, String>(
        1 to "已看完",
        2 to "下架",
        3 to "90天未更新",
    )
    val groupButtonIds = hashMapOf<Int, String>(
        1 to "over_group",
        2 to "offline_group",
        3 to "broken_group",
    )

    /**
     * Restores the last saved filter, falling back to all.
     */
    init {
        filterType = AppPreferences.getLastBookshelfComicSecondFilter("all")
    }

    fun getCurrentType(): String {
        return currentType
    }

    /**
     * Resets paging first, so the reload starts at the first page. It then saves the filter and
     * reloads the current sort type.
     */
    fun changeFilterType(filterType: String) {
        resetIndex()
        this.filterType = filterType
        AppPreferences.setLastBookshelfComicSecondFilter(filterType)
        reloadCollect(null)
    }

    fun isCollectTime(): Boolean {
        return currentType == "collect_time"
    }

    fun isFollowComic(): Boolean {
        return currentType == "follow_comic"
    }

    fun isGroupFilter(): Boolean {
        return filterType == "group"
    }

    fun isFilterType(filterType: String): Boolean {
        return this.filterType == filterType
    }

    /**
     * Requests the brief list for a sort type and stores it in briefCache. It then moves on to
     * details, the group view or the empty state.
     */
    private fun loadCollectBriefInfo(type: String, filter: String) {
        LogsManager.debug(TAG, "getCollectBriefInfo type=$type,filter=$filter")
        // Set before the request, so a later switch to another type makes this response stale.
        currentType = type
        val api: BookShelfTeltaNix = RetrofitManager.getRetrofit().create(BookShelfTeltaNix::class.java)
        RetrofitExecutor
            .executeLegacy({ api.getCollectionBySortKey(type) }, object : ResponseCallback<BookShelfComicBriefResponse> {
                override fun onSuccess(response: Response<BookShelfComicBriefResponse>) {
                    // Drops a response whose type or filter no longer matches the current ones, so
                    // a slow reply cannot overwrite a newer selection.
                    if (currentType!=type||filterType!=filter){
                        LogsManager.error(TAG,"getCollectBriefInfo onSuccess return with currentType=$currentType"+" type=$type filterType=$filterType filter=$filter")
                        return
                    }
                    groupIdsLiveData.postValue(response.data?.bookshelfGroup)
                    popupGroup = response.data?.bookshelfGroupPopup ?: -1
                    LogsManager.debug(TAG, "getCollectBriefInfo success")
                    totalCount = response.data?.total ?: 0
                    briefSuccessLiveData.postValue("brief_success")
                    val collectionList: ArrayList<CollectionBriefInfo>? = response.data?.list
                    // Cached before branching, so the loadCollectDetail call below finds the data
                    // through briefCache.
                    briefCache.cache(type, collectionList,filter)
                    // With briefs, loadCollectDetail now takes its cached path to paging or
                    // groups. With none, the group filter still builds its view and every other
                    // filter shows empty.
                    if (!collectionList.isNullOrEmpty()){
                        loadCollectDetail(type, filter)
                    }else if (!handleGroupFilter(filter, type)){
                        stateLiveData.postValue(Pair(filterType, "empty"))
                        LogUtil.info(TAG, "getCollectBriefInfo empty,type:$type")
                        LogsManager.error(TAG, "getCollectBriefInfo empty,type:$type")
                    }
                }

                override fun onFailed(response: Response<BookShelfComicBriefResponse>?, e: Throwable?) {
                    // Posts err under the current filter, not the one passed to the request.
                    stateLiveData.postValue(Pair(filterType, "err"))
                    LogsManager.reportException(
                        TAG, e, hashMapOf(
                            "url" to "Bookshelf/userCollection",
                            "msg" to "no brief from net",
                            "type" to type
                        )
                    )
                }
            })
    }

    /**
     * Cuts the next page of up to 30 briefs out of currentType's list for the filter, starting at
     * currentBriefIndex. It returns that page, the briefs in it whose details are missing from
     * detailMap, and a flag. The !! throws when the cache holds no list for the filter. Example:
     * 45 briefs at index 30 give toIndex 60, clamped to 45, so the page holds briefs 30 to 44.
     */
    private fun buildBriefPage(filter: String): Triple<List<CollectionBriefInfo>, List<CollectionBriefInfo>, Boolean> {
        val briefList = briefCache.getCache(currentType)?.getFilter(filter)!!
        val reqDetailList: ArrayList<CollectionBriefInfo> = ArrayList<CollectionBriefInfo>()
        var toIndex = currentBriefIndex + 30
        val hasMore: Boolean
        if (toIndex >= briefList.size) {
            hasMore = true
            toIndex = briefList.size
        } else {
            hasMore = false
        }
        val curBriefList: MutableList<CollectionBriefInfo> = ArrayList<CollectionBriefInfo>()
        // An index at or past the list end yields an empty page; the sizes are only logged.
        if (currentBriefIndex < toIndex){
            val subList = briefList.subList(currentBriefIndex, toIndex)
            curBriefList.addAll(subList)
            for (next in curBriefList) {
                if (!detailMap.containsKey(next.targetId)) {
                    reqDetailList.add(next)
                }
            }
        }else {
            LogsManager.error(TAG,"getBriefList() subList,currentType:$currentType,filterType:$filterType,currentBriefIndex:$currentBriefIndex,toIndex:$toIndex,curBriefList.size:${briefList.size},currentComicList.size:${comicList.size}briefListMap[currentType].size:${briefCache.getCache(currentType)?.allList?.size?:0}")
        }
        return Triple(curBriefList, reqDetailList, hasMore)
    }

    /**
     * Joins briefs as targetType,targetId| each. Example: types 1 and 2 with ids 10 and 20 give
     * 1,10|2,20|, trailing bar included.
     */
    private fun joinTargetIds(reqDetailList:List<CollectionBriefInfo>):String{
        val builder = SpannableStringBuilder("")
        for (brief in reqDetailList) {
            builder.append(brief.targetType.toString())
                .append(",")
                .append(brief.targetId)
                .append("|")
        }
        return builder.toString()
    }

    /**
     * Needs login. It then chooses the empty state, a brief request, the group view or a detail
     * page. currentType is set even when the method returns early.
     */
    fun loadCollectDetail(type: String, filter: String,isPaging:Boolean = false) {
        LogsManager.debug(TAG, "getCollectDetailInfo type=$type filter=$filter isPaging=$isPaging")
        currentType = type
        // A logged-out user gets no state post at all.
        if (!LoginManager.isLoggedIn()) {
            LogsManager.error(TAG, "getCollectDetailInfo return with no login")
            return
        }
        // A brief entry that is cached but reports no data counts as an empty shelf, and no new
        // request is sent.
        if (briefCache.hasCache(type)&&!briefCache.hasData(type)){
            if (!handleGroupFilter(filter,type)){
                stateLiveData.postValue(Pair(filterType, "empty"))
            }
            return
        }
        // With no cached data, briefs are fetched first, and their callback calls back into this
        // method.
        if (!briefCache.hasData(type)){
            loadCollectBriefInfo(type,filter)
        }else{
            LogsManager.debug(TAG, "getCollectDetailInfo hasCache type=$type")
            if (filter== "group"){
                loadGroupList(type)
            }else{
                loadDetailPage(type,filter,isPaging)
            }
        }
    }

    /**
     * Returns true when the group filter took over and built the group view, so callers post empty
     * only for the other filters.
     */
    private fun handleGroupFilter(filter:String,type: String):Boolean{
        if (filter == "group") {
            loadGroupList(type)
            return true
        }
        return false
    }

    /**
     * Shows one page. If every detail is cached, the page is shown at once. Otherwise the missing
     * ids go out in one request and the page is shown in the callback.
     */
    fun loadDetailPage(type: String, filter: String,isPaging:Boolean,isGroup:Boolean = false){
        // Taken before buildBriefPage; index 0 means this page replaces the list.
        val isFirst = currentBriefIndex == 0
        val (curBriefList, reqDetailList, hasMore) = buildBriefPage(filter)
        if (reqDetailList.isEmpty()) {
            //直接显示
            LogsManager.info(TAG, "detail:local comic show")
            if (isGroup){
                showGroupComicList(curBriefList, hasMore,isPaging)
            }else{
                showComicList(curBriefList, isFirst, hasMore)
            }
            return
        }

        loadCollectDetails(joinTargetIds(reqDetailList),type,filter,curBriefList,isFirst,hasMore,isPaging,isGroup)
    }

    /**
     * Fetches the details for ids, caches them and then shows the whole page. curBriefList also
     * holds items whose details were cached earlier.
     */
    private fun loadCollectDetails(ids:String, type: String, filter: String,curBriefList:List<CollectionBriefInfo>,isFirst:Boolean,hasMore:Boolean,isPaging: Boolean,isGroup: Boolean){
        loadDetailFromNet(ids,object :
            ResponseCallback<BookShelfComicDetailResponse> {
            override fun onSuccess(response: Response<BookShelfComicDetailResponse>) {
                val comicDetails = response.data?.detailList
                cacheDetailList(comicDetails)

                LogsManager
                    .info(TAG, "detail:network comic show  comicSize=${response.data?.detailList?.size}")
                if (isGroup){
                    showGroupComicList(curBriefList,hasMore,isPaging)
                }else{
                    showComicList(curBriefList, isFirst, hasMore)
                }
                // Compares the page size with the number of details returned. When cached items
                // were on the page the counts differ; the ids still missing from detailMap are
                // logged.
                val isSuccess = curBriefList.size == (response.data?.detailList?.size?:0)
                if (!isSuccess) {
                    val errorIds = ArrayList<String>()
                    for (entry in curBriefList) {
                        if (!detailMap.containsKey(entry.targetId)) {
                            errorIds.add(entry.targetId ?: "")
                        }
                    }
                    LogsManager.error(TAG, "errorIds:${JsonUtils.toJson(errorIds)}")
                }
            }

            override fun onFailed(response: Response<BookShelfComicDetailResponse>?, e: Throwable?) {
                LogsManager
                    .info(TAG, "getCollectDetailInfo error,type:$type filter=$filter")
                // complete is posted first to end loading. err follows for a first load, or
                // load_more_fail for paging.
                stateLiveData.postValue(Pair(filter, "complete"))
                if (!isPaging) {
                    stateLiveData.postValue(Pair(filter, "err"))
                } else {
                    stateLiveData.postValue(Pair(filter, "load_more_fail"))
                }
            }
        })
    }

    /**
     * Fetches the details missing from the group cards. An empty reply posts empty, yet the groups
     * are still published.
     */
    private fun loadGroupDetails(ids:String,group:LocalGroup){
        loadDetailFromNet(ids,object :ResponseCallback<BookShelfComicDetailResponse>{
            override fun onSuccess(response: Response<BookShelfComicDetailResponse>) {
                val list = ArrayList<CollectionDetailInfo>()
                response.data?.detailList?.let { list.addAll(it) }
                if (list.isEmpty()){
                    stateLiveData.postValue(Pair(filterType, "empty"))
                }else{
                    cacheDetailList(list)
                    fillGroupDetails(group)
                }
                // Runs in both branches, so complete and the group follow an empty post.
                showGroupResult(group)
            }

            override fun onFailed(response: Response<BookShelfComicDetailResponse>?, e: Throwable?) {
                stateLiveData.postValue(Pair(filterType, "err"))
            }
        })
    }

    private fun showGroupResult(group: LocalGroup){
        stateLiveData.postValue(Pair(filterType, "complete"))
        localGroupLiveData.postValue(group)
    }

    /**
     * A later detail replaces an earlier one with the same targetId, and null ids are skipped. The
     * timestamp moves even when the list is null or empty.
     */
    private fun cacheDetailList(comicDetails:ArrayList<CollectionDetailInfo>?){
        for (bean in (comicDetails ?: emptyList())) {
            bean.targetId?.let {
                detailMap.put(it, bean)
            }
        }
        lastUpdateTime = System.currentTimeMillis()
    }

    /**
     * Builds the group view from cached briefs. Each server group id that has a filter key and a
     * cached list gets one item, holding the full count and up to four briefs as cover samples.
     * Example: a finishRead list of 10 briefs gives count 10 and the first 4 briefs.
     */
    private fun loadGroupList(type: String){
        val localGroup = LocalGroup(ArrayList<LocalGroupItem>())
        // Reads the value already set, so ids still pending from postValue are not seen here.
        groupIdsLiveData.value?.forEach { groupState ->
            val filter = groupToFilter[groupState] ?: return@forEach
            val list = briefCache.getCache(type)?.getFilter(filter) ?: return@forEach
            val group = LocalGroupItem()
            group.group = groupState
            group.buttonId = groupButtonIds[groupState]
            group.name = groupNames[groupState]
            group.count = list.size
            group.briefInfos.addAll(list.subList(0,min(4,list.size)))
            localGroup.datas.add(group)
        }
        val localDetails = ArrayList<CollectionBriefInfo>()
        // Cached details go straight into the item; the rest are gathered for a single request.
        localGroup.datas.forEach { item ->
            item.briefInfos.forEach { brief ->
                brief.targetId?.let {
                    if (detailMap.containsKey(it)) {
                        item.representDetails.add(detailMap[it]!!)
                    } else {
                        localDetails.add(brief)
                    }
                }
            }
        }
        // With every detail present, the groups are published without a request.
        if (localDetails.isEmpty()) {
            showGroupResult(localGroup)
        } else {
            loadGroupDetails(joinTargetIds(ArrayList<CollectionBriefInfo>().also { it.addAll(localDetails) }), localGroup)
        }
    }

    /**
     * Adds the fetched details to each item in brief order. It skips ids still missing and details
     * loadGroupList already added.
     */
    private fun fillGroupDetails(localGroup: LocalGroup){
        localGroup.datas.forEach { item ->
            item.briefInfos.forEach {
                if (it.targetId == null || !detailMap.containsKey(it.targetId)) {
                    return@forEach
                }
                if (!item.representDetails.contains(detailMap[it.targetId])) {
                    item.representDetails.add(detailMap[it.targetId]!!)
                }
            }
        }
    }

    /**
     * Resets the filter to all in memory only; the saved second filter is not changed. The sort
     * type is saved after the load starts.
     */
    fun switchToFollow() {
        filterType = "all"
        loadCollectDetail("follow_comic", "all")
        AppPreferences.setBookshelfComicFilter("follow_comic")
    }

    /**
     * Does the same as switchToFollow, for the collect_time sort.
     */
    fun switchToCollectTime() {
        filterType = "all"
        loadCollectDetail("collect_time", "all")
        AppPreferences.setBookshelfComicFilter("collect_time")
    }

    /**
     * Every detail request goes through DetailCallback, which forwards both outcomes unchanged.
     */
    private fun loadDetailFromNet(
        ids: String,
        callback: ResponseCallback<BookShelfComicDetailResponse>
    ) {
        val api: BookShelfTeltaNix =
            RetrofitManager.getRetrofit().create(BookShelfTeltaNix::class.java)
        RetrofitExecutor.executeLegacy({ api.getCollectionDetail(ids) }, DetailCallback(callback))
    }

    /**
     * Maps a page of briefs to cached details, attaching each brief to its detail, and publishes
     * them. Briefs without a cached detail are left out.
     */
    private fun showComicList(nextList: List<CollectionBriefInfo>, isFirst: Boolean, hasMore: Boolean) {
        stateLiveData.postValue(Pair(filterType, "complete"))
        val showList: ArrayList<CollectionDetailInfo> = ArrayList<CollectionDetailInfo>()
        for (entry in nextList) {
            val detail: CollectionDetailInfo? = detailMap[entry.targetId]
            if (detail != null) {
                detail.setBriefInfo(entry)
                showList.add(detail)
            }
        }

        // An empty first page means nothing could be shown, so empty follows complete.
        if (isFirst && showList.isEmpty()){
            stateLiveData.postValue(Pair(filterType, "empty"))
            LogsManager.error(TAG, "showComicList  set STATE_EMPTY")
            return
        }

        if (isFirst) {
            comicList.clear()
        }
        // The index advances by the brief count, not the shown count, and only when something was
        // shown. Example: 30 briefs with 28 details move the index from 0 to 30, while a page with
        // none shown leaves it unchanged.
        if (!showList.isEmpty()) {
            currentBriefIndex = currentBriefIndex + nextList.size
            ComicHistoryFacade.saveCollections(showList)
            comicList.addAll(showList)
            pagingLiveData.postValue(Triple(isFirst, showList, hasMore))
            LogsManager.error(TAG, "showComicList  size=${comicList.size}")
        }
    }

    /**
     * Unlike showComicList, it always advances the index, posts even an empty page, and leaves
     * comicList and stateLiveData alone.
     */
    private fun showGroupComicList(nextList: List<CollectionBriefInfo>, hasMore: Boolean,isPaging: Boolean) {
        LogsManager.info(TAG, "dshowGroupComicList nextList.size=" + nextList.size)
        val showList: ArrayList<CollectionDetailInfo> = ArrayList<CollectionDetailInfo>()
        for (entry in nextList) {
            val detail: CollectionDetailInfo? = detailMap[entry.targetId]
            if (detail != null) {
                detail.setBriefInfo(entry)
                showList.add(detail)
            }
        }
        currentBriefIndex = currentBriefIndex + nextList.size
        groupDetailLiveData.postValue(Triple(showList, hasMore,isPaging))
    }

    fun resetIndex() {
        currentBriefIndex = 0
    }

    /**
     * A null type reloads the current sort type; the filter always comes from filterType.
     */
    fun reloadCollect(type: String? = null, isPaging: Boolean = false) {
        loadCollectDetail(type?:currentType, filterType,isPaging)
    }

    /**
     * favourite and onlyUpdates each have their own tip, and every other filter gets the login
     * tip.
     */
    fun getEmptyTipRes(): Int {
        return if (filterType == "favourite") {
            R.string.book_empty_like_tips
        } else if (filterType == "onlyUpdates") {
            R.string.book_empty_update_tips
        } else {
            R.string.book_empty_login_tips
        }
    }

    /**
     * On success the data is saved before the post, so readers reacting to recommend_success find
     * the new file.
     */
    fun loadRecommend() {
        LogsManager.debug(TAG, "loadRecommend")
        val api: BookShelfTeltaNix =
            RetrofitManager.getRetrofit().create(BookShelfTeltaNix::class.java)
        RetrofitExecutor.executeLegacy({ api.getRecommendDynamicView() },
            object : ResponseCallback<DynamicViewData> {
                override fun onSuccess(response: Response<DynamicViewData>) {
                    saveRecommendCache(response.data)
                    recommendLiveData.postValue("recommend_success")
                    LogsManager.debug(TAG, "loadRecommend success data.isNotEmpty="+(response.data!=null))
                }

                override fun onFailed(response: Response<DynamicViewData>?, e: Throwable?) {
                    recommendLiveData.postValue("recommend_fail")
                    LogsManager.debug(TAG, "loadRecommend failed")
                }
            })
    }

    /**
     * Null data or an empty children list deletes the file. Otherwise the JSON replaces any old
     * content. On a write error the partial file is removed, and errors while closing are only
     * printed.
     */
    private fun saveRecommendCache(data: DynamicViewData?) {
        val file: File = File(RECOMMEND_CACHE_FILE)
        if (data == null || data.children?.isEmpty() == true) {
            file.delete()
            return
        }
        val content: String = JsonUtils.toJson(data)
        if (!file.exists()) {
            file.createNewFile()
        }

        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(file)
            fileOutputStream.write(content.toByteArray())
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            try {
                file.delete()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            e.printStackTrace()
        } finally {
            try {
                fileOutputStream?.close()
            } catch (exception2: Exception) {
                exception2.printStackTrace()
            }
        }
    }

    /**
     * Reads and parses only the first line, so content spread over several lines would not parse
     * whole. A missing file or any failure returns null.
     */
    fun readRecommendCache(): DynamicViewData? {
        val file: File = File(RECOMMEND_CACHE_FILE)
        if (!file.exists()) {
            return null
        }

        var fileReader: FileReader? = null
        var bufferedReader: BufferedReader? = null
        var data: DynamicViewData? = null
        try {
            fileReader = FileReader(file)
            bufferedReader = BufferedReader(fileReader)
            val jsonData: String? = bufferedReader.readLine()
            data = JsonUtils.fromJson<DynamicViewData>(jsonData, DynamicViewData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                bufferedReader?.close()
            } catch (exception2: IOException) {
                exception2.printStackTrace()
            }
            try {
                fileReader?.close()
            } catch (exception2: IOException) {
                exception2.printStackTrace()
            }
        }
        return data
    }

    /**
     * Updates the first matching item in comicList and every matching brief in the current type's
     * all list, so the shown list and the cache agree.
     */
    fun updateFavState(item: CollectionDetailInfo, favouriteState: Int) {
        for (info in comicList) {
            if (item.targetId == info.targetId) {
                info.favouriteState = favouriteState
                break
            }
        }

        briefCache.getCache(currentType)?.allList?.apply {
            for (info in this) {
                if (item.targetId == info.targetId) {
                    info.favouriteState = favouriteState
                }
            }
        }
    }

    /**
     * Throws if the sort list has no entry for all.
     */
    fun getAllSortItem(): SortItem {
        return getSortList().firstOrNull { it.filter == "all" }!!
    }

    /**
     * Passes true only when the server returned at least one group id.
     */
    fun getSortList(): ArrayList<SortItem> {
        val hasGroup = groupIdsLiveData.value.isNullOrEmpty()
        return FilterData.getSort(!hasGroup)
    }

    fun resetSortList(){
        FilterData.resetSortList()
    }

    /**
     * Builds the action that opens the offline-comic page for comicId in the weex/ac view.
     */
    fun getWeexAction(comicId: String?): ViewAction {
        val actionParams = ActionParams()
        actionParams.url =
            "https://m.comic.example/event/appHtmlPage/weex/offline-comic-detail.html?comic_id=$comicId"
        actionParams.title = "作品下架详情"
        return ViewAction("weex/ac", actionParams)
    }

    /**
     * Also resets type and filter, unlike cleanCache, which keeps them and resets the index
     * instead.
     */
    fun clearState() {
        currentType = ""
        filterType = "all"
        comicList.clear()
        detailMap.clear()
        briefCache.clean()
    }

    /**
     * Forwards detail responses to the wrapped callback unchanged.
     */
    private class DetailCallback(private val rawResponseCallback: ResponseCallback<BookShelfComicDetailResponse>) :
        ResponseCallback<BookShelfComicDetailResponse> {
        override fun onSuccess(response: Response<BookShelfComicDetailResponse>) {
            rawResponseCallback.onSuccess(response)
        }

        override fun onFailed(response: Response<BookShelfComicDetailResponse>?, e: Throwable?) {
            rawResponseCallback.onFailed(response, e)
        }
    }

    fun getFilterCount(filter: String): Int {
        return briefCache.getFilterCount(filter)
    }

    /**
     * True only when the current type's all list exists and is non-empty.
     */
    fun getHasAllCache(): Boolean {
        val cache = briefCache.getCache(currentType)?.allList
        return !(null == cache || cache.isEmpty())
    }

    /**
     * Does the same check for the current filter's list.
     */
    fun getHasFilterCache(): Boolean {
        val cache = briefCache.getCache(currentType)?.getFilter(filterType)
        return !(null == cache || cache.isEmpty())
    }

    fun cancelFavourite(item: CollectionDetailInfo, callback: ResponseCallback<BaseResponse>) {
        changeFavState(item, 2, callback)
    }

    fun addFavourite(item: CollectionDetailInfo, callback: ResponseCallback<BaseResponse>) {
        changeFavState(item, 1, callback)
    }

    /**
     * The callers pass 2 to cancel and 1 to add.
     */
    private fun changeFavState(
        item: CollectionDetailInfo,
        state: Int,
        callback: ResponseCallback<BaseResponse>
    ) {
        // When offline, it shows a toast and returns without calling callback.
        if (!NetworkStateManager.getInstance().isConnected()) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(R.string.no_network_please_check))
            return
        }
        // Example: targetId 123 with targetType 1 gives 123_1.
        val comicId = item.targetId + "_" + item.targetType
        val api: BookShelfTeltaNix =
            RetrofitManager.getRetrofit().create(BookShelfTeltaNix::class.java)
        RetrofitExecutor
            .executeLegacy({ api.changeFavouriteState(comicId, state) }, callback)
    }

    /**
     * comicId must not be null; the !! below throws otherwise.
     */
    fun addCollect(
        comicId: String?,
        callback: ResponseCallback<BaseResponse>
    ) {
        if (!NetworkStateManager.getInstance().isConnected()) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(R.string.no_network_please_check))
            return
        }
        val api: BookShelfTeltaNix =
            RetrofitManager.getRetrofit().create(BookShelfTeltaNix::class.java)
        // 加入收藏
        val comicOfRead =
            ComicHistoryFacade.getHistory(ParseHelper.parseLongOrZero(comicId!!))
        val lastReadChapter = comicOfRead?.lastReadChapter ?: 0
        val readNo = comicOfRead?.readNo ?: 0
        // Builds comicId_1_lastReadChapter_readNo_0_0_0. Example: id 100, chapter 5 and readNo 3
        // give 100_1_5_3_0_0_0.
        val sb = StringBuilder()
        sb.append(comicId)
            .append("_")
            .append(1)
            .append("_")
            .append(lastReadChapter)
            .append("_")
            .append(readNo)
            .append("_")
            .append(0)
            .append("_")
            .append(0)
            .append("_")
            .append(0)
        RetrofitExecutor
            .executeLegacy({ api.addCollection(sb.toString()) }, AddCollectCallback(callback,this))
    }

    /**
     * Forwards both outcomes to the caller's callback unchanged.
     */
    private class AddCollectCallback(
        private val rawResponseCallback: ResponseCallback<BaseResponse>,
        val model: BookShelfComicModel
    ) : ResponseCallback<BaseResponse> {
        override fun onSuccess(response: Response<BaseResponse>) {
            rawResponseCallback.onSuccess(response)
        }

        override fun onFailed(response: Response<BaseResponse>?, e: Throwable?) {
            rawResponseCallback.onFailed(response, e)
        }
    }

    /**
     * Sends comicId with a _1 suffix, e.g. 100 becomes 100_1.
     */
    fun delCollect(comicId: String?, callback: ResponseCallback<BaseResponse>) {
        if (!NetworkStateManager.getInstance().isConnected()) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(R.string.no_network_please_check))
            return
        }
        val api: BookShelfTeltaNix =
            RetrofitManager.getRetrofit().create(BookShelfTeltaNix::class.java)
        RetrofitExecutor.executeLegacy({ api.delCollection("${comicId}_1") },
            DelCollectCallback(callback, this))
    }

    /**
     * Removes several comics in one request. comicIds is sent as given, or empty when null, while
     * idList names the ids cleared locally after success.
     */
    fun delCollectList(
        idList: List<String>?,
        comicIds: String?,
    ) {
        if (!NetworkStateManager.getInstance().isConnected()) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(R.string.no_network_please_check))
            return
        }
        val api: BookShelfTeltaNix =
            RetrofitManager.getRetrofit().create(BookShelfTeltaNix::class.java)
        RetrofitExecutor.executeLegacy(
            { api.delCollection(comicIds?:"") },
            RemoveCollectCallback(idList,this))
    }

    private class DelCollectCallback(
        private val rawResponseCallback: ResponseCallback<BaseResponse>,
        val model: BookShelfComicModel,
    ) : ResponseCallback<BaseResponse> {
        override fun onSuccess(response: Response<BaseResponse>) {
            rawResponseCallback.onSuccess(response)
        }

        override fun onFailed(response: Response<BaseResponse>?, e: Throwable?) {
            rawResponseCallback.onFailed(response, e)
        }
    }

    /**
     * On success, for each id it posts a ComicCollectStateChange with state 2 and removes the
     * local favourite record and the cached briefs. It then posts collect_state_remove once. A
     * failed request changes nothing.
     */
    class RemoveCollectCallback(
        private val list:List<String>?,
        val model: BookShelfComicModel,
    ) : ResponseCallback<BaseResponse> {
        override fun onSuccess(response: Response<BaseResponse>) {
            try {
                list?.forEach {
                    EventBus.getDefault()
                        .post(
                            ComicCollectStateChange(
                                it,
                                2
                            )
                        )
                    ComicHistoryFacade.removeFavorite(ParseHelper.parseLongOrZero(it))
                    model.briefCache.removeAll(it)
                }
                model.collectStateLiveData.postValue("collect_state_remove")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onFailed(response: Response<BaseResponse>?, e: Throwable?) {
        }
    }

    /**
     * Reports a group state. Success publishes the returned group ids and, for state 2, posts true
     * to addGroupLiveData. Failure shows the server message, or a generic network error, and posts
     * false.
     */
    fun addGroup(group:String,state:String){
        val api: BookShelfTeltaNix =
            RetrofitManager.getRetrofit().create(BookShelfTeltaNix::class.java)
        RetrofitExecutor
            .executeLegacy({ api.reportGroupState(group,state) }, object : ResponseCallback<ReportGroup> {
                override fun onSuccess(response: Response<ReportGroup>) {
                    groupIdsLiveData.postValue(response.data?.group)
                    if (state == "2"){
                        addGroupLiveData.postValue(true)
                    }
                }

                override fun onFailed(response: Response<ReportGroup>?, e: Throwable?) {
                    ToastHelper.showNoticeToast(response?.msg?:FrameworkApplication.getInstance().getString(R.string.net_err))
                    addGroupLiveData.postValue(false)
                }
            })
    }

    /**
     * Not expired before the first detail caching. After that it is expired once more than
     * 3,600,000 ms, one hour, have passed since the last caching.
     */
    fun isDetailCacheExpired(): Boolean {
        return if (lastUpdateTime==0L) false else {
            val result: Boolean = System.currentTimeMillis() - lastUpdateTime > 1000 * 60 * 60
            if (result) {    LogsManager.debug(TAG, "checkRemoveDetailCache")
            }
            result
        }
    }

    /**
     * Drops briefs and details and restarts paging; type, filter and comicList are kept.
     */
    fun cleanCache() {
        LogsManager.debug(TAG, "cleanCache")
        briefCache.clean()
        detailMap.clear()
        resetIndex()
    }

    fun reportPushSwitch(target: ReportTarget){
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(target)
                .withEventType("push_setting")
                .withCategory("push_switch")
                .withExts("0")
        )
    }

    fun reportPushStatus(target: ReportTarget){
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(target)
                .withEventType("push_setting")
        )
    }

    fun deleteRecommendCache(){
        val file = File(RECOMMEND_CACHE_FILE)
        if (file.exists()){
            file.delete()
        }
    }

    /**
     * Reads the system notification setting and marks first-active when it is off. It then posts
     * the saved show status, whether to show the tip (notifications off and the tips preference
     * set), and whether push is on.
     */
    fun checkPushStatus(){
        val pushOpen =  NotificationHelper.isNotificationEnabled(FrameworkApplication.getInstance())
        if (!pushOpen) {
            AppPreferences.setFirstActive(true)
        }
        val status =  BookShelfComicPushStatus(AppPreferences.getComicPushShowStatus(),!pushOpen&&AppPreferences.getFirstSetComicPushTipsStatus(),pushOpen )
        pushStatusLiveData.postValue(status)
    }

    /** Sets the sort type the shelf loads next; with save, it is kept as the saved sort too. */
    fun changeSortType(type: String, save: Boolean) {
        currentType = type
        if (save) {
            AppPreferences.setBookshelfComicFilter(type)
        }
    }

    /** Loads the shelf of the current sort type and filter (from the caches when they hold it). */
    fun loadData() {
        reloadCollect()
    }

    /** Shows the shelf from the brief cache only: nothing is asked while it holds no briefs. */
    fun loadLocalData() {
        if (briefCache.hasData(currentType)) {
            reloadCollect()
        }
    }

    /** Drops the logged-out user's shelf: the loaded list and the caches; the sort type stays. */
    fun onLogout() {
        // comicList is cleared here because cleanCache does not clear it.
        comicList.clear()
        cleanCache()
    }
}

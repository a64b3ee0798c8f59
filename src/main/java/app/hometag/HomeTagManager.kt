/*
 * Keeps one cached home tab response in memory and arranges its tab lists. sort() takes a new
 * response and orders showData: left-pinned tabs first, then visible tabs, then right-pinned tabs.
 * It copies that order into originalData, replays the user's saved edits (showIdList, addIdList,
 * reduceIdList) and moves everything from the first hidden unpinned tab into moreData.
 * buildUserTagData() and saveData() record a new user arrangement, and resetData() drops it; both
 * saveData() and resetData() write the response to LocalCache as JSON plus its MD5. Every method
 * reads or changes the same shared object state, with no synchronization.
 */
package app.hometag

import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.hometag.data.HomeTagResponse
import com.qq.ac.android.hometag.data.UserHomeTagWrapper
import com.qq.ac.android.hometag.data.UserTagData
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.Md5Utils2
import app.storage.LocalCache
import locator.ServiceLocator

/**
 * 首页 tab 管理器
 */
object HomeTagManager {
    /**
     * This is the one response that every method reads or changes. It stays null until sort() or
     * getLocal() sets it, and most methods do nothing while it is null.
     */
    private var homeTagResponse: HomeTagResponse? = null

    /**
     * Drops the user arrangement and rebuilds showData and moreData from originalData. When no
     * response is cached, the save at the end receives null and writes nothing.
     */
    fun resetData() {
        //将originData转到showData
        homeTagResponse?.data?.userTagData = null
        // originalData holds the order sort() captured before any user edits, so showData is
        // refilled from it before moreData is cut off again.
        homeTagResponse?.data?.addShowData(homeTagResponse?.data?.originalData)
        homeTagResponse?.data?.showData?.let {
            //分割更多数据
            val startIndex = getMoreDataStartIndex(it)
            // For example, with showData [A, B(hidden), C] the tail starts at index 1, so moreData
            // becomes [B, C] and showData keeps [A].
            homeTagResponse?.data?.moreData = takeTailFrom(startIndex, it)
        }
        //因为重置不走排序，所以手动保存一次
        saveHomeTagResponse(homeTagResponse)
    }

    /**
     * Replaces the contents of showData in place, keeping the same list object, then sets
     * userTagData and writes the result to disk. With no cached response, only the moreData step
     * runs, and it finds nothing to change.
     */
    fun saveData(
            data: ArrayList<HomeTagBean>,
            moreData: ArrayList<HomeTagBean>?,
            userTagData: UserTagData,
    ) {
        LogUtil.debug("HomeTagManager", "saveData")
        //更新moreData
        updateMoreData(moreData)
        //将新的数据更新
        homeTagResponse?.data?.let {
            it.showData?.clear()
            it.showData?.addAll(data)
            it.userTagData = userTagData
        }
        homeTagResponse?.let {
            saveHomeTagResponse(it)
        }
    }

    private fun updateMoreData(moreData: ArrayList<HomeTagBean>?) {
        //将新的moreData更新
        moreData?.let {
            // clear() returns Unit, so the elvis branch runs only when moreData is null; it
            // creates a list so the addAll below has a target.
            homeTagResponse?.data?.moreData?.clear() ?: kotlin.run {
                homeTagResponse?.data?.moreData = arrayListOf()
            }
            homeTagResponse?.data?.moreData?.addAll(it)
        } ?: run {
            // A null argument empties the existing moreData instead of keeping it.
            homeTagResponse?.data?.moreData?.clear()
        }
    }

    /**
     * Only the first pass over a response, when originalData is still null, sorts it and splits
     * it; sort() does not save to disk.
     */
    fun sort(homeTagResponse: HomeTagResponse) {
        LogUtil.debug("HomeTagManager", "sort isLogin=${LoginManager.isLogin()}")
        // Returning before the assignment leaves the cached response and its lists unchanged in
        // teen mode.
        if (TeenManager.isTeenMode()) {
            return
        }

        // A logged-out user keeps the local arrangement: cached userTagData replaces whatever the
        // new response carries.
        if (!LoginManager.isLogin() && null != this.homeTagResponse?.data?.userTagData) {
            //没登录走缓存数据
            homeTagResponse.data?.userTagData = this.homeTagResponse?.data?.userTagData
        }

        this.homeTagResponse = homeTagResponse
        // A response that already has originalData is cached as it is, with no sorting and no
        // moreData split.
        if (homeTagResponse.data?.originalData == null) {
            LogUtil.debug("HomeTagManager", "sort originalData=null")
            //首次
            sortShowData(homeTagResponse.data?.showData)
            //将showData存到originalData
            homeTagResponse.data?.addOriginalData(homeTagResponse.data?.showData)

            //前面已经对showData和originalData排好序(没操作状态)
            homeTagResponse.data?.userTagData?.let { data ->
                homeTagResponse.data?.showData?.let { showData ->
                    //操作过的排序，置顶已经排好序了
                    data.showIdList?.let { showIdItem ->
                        //将其中原来存放在showData中的通过showIdList修正回来
                        //1、show前面的在show里面的挪到合适位置
                        var nextIndex = moveShowIdsToFront(showData, showIdItem, data.addIdList)

                        //2、修正showData里面出现但是又被移除的tag
                        if (nextIndex < showData.size) {
                            // Tags the user removed are marked hidden and moved to the tail, so
                            // the sync below stops when it reaches them.
                            hideReducedTags(nextIndex, data.reduceIdList, showData)

                            //操作过剩下的修正
                            nextIndex = syncOrderWithOriginal(nextIndex, homeTagResponse.data?.originalData, showData)
                        }

                        //从第一个隐藏项开始分割更多数据
                        val hideNext = skipVisibleItems(nextIndex, showData)
                        // If every remaining tab is visible or pinned, moreData keeps whatever
                        // value the response already had.
                        if (hideNext < showData.size) {
                            homeTagResponse.data?.moreData = takeTailFrom(hideNext, showData)
                        }
                        // Returning here skips the default split below. That split runs only when
                        // userTagData or its showIdList is null.
                        return
                    }
                }
            }
            //走到这用的是originalData，分割更多数据
            homeTagResponse.data?.showData?.let {
                // If no tab is hidden, this index is the last one, so the last tab still goes to
                // moreData.
                val startIndex = getMoreDataStartIndex(it)
                homeTagResponse.data?.moreData = takeTailFrom(startIndex, it)
            }
        }
    }

    /**
     * 判断tab是否展示全部标签
     */
    fun isTabDisplayAllTags(tabId: String): Boolean {
        // Returns false when the tab is not in originalData or when its style or flag is null.
        return (homeTagResponse?.data?.originalData?.find { it.tagId == tabId }?.style?.displayAllTags
                ?: false)
    }

    /**
     * Hashes the JSON of the given response and compares it with the MD5 stored by
     * saveHomeTagResponse under the same key. The !! throws if the locator returns null.
     */
    fun isHomeDataChanged(homeData: HomeTagResponse): Boolean {
        val diskLocalCache = ServiceLocator.get(LocalCache::class.java)!!
        val md5 = diskLocalCache.getValue(getHeadDataMd5Key())
        val localMd5 = Md5Utils2.getMD5(JsonUtils.toJson(homeData))
        return localMd5 != md5
    }

    fun findTabBean(tabId: String): HomeTagBean? {
        return homeTagResponse?.data?.originalData?.find { it.tagId == tabId }
    }

    fun joinIds(idList: ArrayList<String>?): String {
        // Joins with a bare comma, e.g. ["a", "b"] gives "a,b"; a null list gives "".
        return idList?.joinToString(",") ?: ""
    }

    fun getLocal(): HomeTagResponse {
        LogUtil.debug("HomeTagManager", "getLocal")
        // Teen mode gets a new empty wrapper on every call and never touches the cache, so the
        // non-teen response stays in memory.
        val homeTagResponse = if (TeenManager.isTeenMode()) {
            HomeTagResponse(
                    UserHomeTagWrapper(
                            ArrayList(),
                            null,
                            null,
                            ArrayList(),
                            null
                    )
            )
        } else {
            // On first use, the built-in defaults are built and also cached by
            // getLocalDefaultData.
            this.homeTagResponse ?: getLocalDefaultData()
        }
        return homeTagResponse
    }

    fun getMoreData(): ArrayList<HomeTagBean> {
        // Returns a new list, so callers can change it without touching the cached moreData. The
        // beans inside are still shared.
        return ArrayList<HomeTagBean>().apply {
            homeTagResponse?.data?.moreData?.let {
                addAll(it)
            }
        }
    }

    fun getMoreIdsString(): String {
        return homeTagResponse?.data?.moreData?.let {
            // Pinned tabs are left out, because getShowIdList filters both kinds of pinned tab.
            joinIds(getShowIdList(it))
        } ?: ""
    }

    fun getShowData(): ArrayList<HomeTagBean> {
        return ArrayList<HomeTagBean>().apply {
            homeTagResponse?.data?.showData?.let {
                addAll(it)
            }
        }
    }

    fun getShowIdsString(): String {
        return homeTagResponse?.data?.showData?.let {
            joinIds(getShowIdList(it))
        } ?: ""
    }

    /**
     * 获取缓存首页tab数据的key
     */
    fun getHeadDataKey(): String {
        // Both the teen mode value and the user sexual value are part of the key. Each combination
        // therefore has its own saved entry, and changing either one reads a different entry.
        return "HOME_TABS_HEAD_DATA_" + TeenManager.getTeenModeValue() + "_" + AppPreferences.getUserSexual()
    }

    private fun getHeadDataMd5Key(): String {
        return "HOME_TABS_HEAD_DATA_MD5_" + TeenManager.getTeenModeValue() + "_" + AppPreferences.getUserSexual()
    }

    /**
     * 保存首页tab数据及其md5
     */
    fun saveHomeTagResponse(homeTagBeanResponse: HomeTagResponse?) {
        homeTagBeanResponse?.let {
            val userTabData = JsonUtils.toJson(it)
            val md5 = Md5Utils2.getMD5(userTabData)
            // The MD5 is written before the data. isHomeDataChanged reads this MD5 key.
            ServiceLocator.get(LocalCache::class.java)!!.put(getHeadDataMd5Key(), md5)
            ServiceLocator.get(LocalCache::class.java)!!.put(getHeadDataKey(), userTabData)
        }
    }

    /**
     * Builds the user edits for a new order in data, checked against the current showData. The
     * cached response is not changed, except for isHideState flags on shared beans.
     */
    fun buildUserTagData(
        data: ArrayList<HomeTagBean>,
        deleteShowIds: HashSet<String>?,
        visibleShowIds: HashSet<String>?,
    ): UserTagData {
        // Only addIdList and reduceIdList are copied; showIdList is rebuilt from data below.
        val userTagData = copyUserTagData()
        // deleteShowIds are appended to addIdList and visibleShowIds to reduceIdList, as the calls
        // are written. Appending does not check for duplicates, so an id already present ends up
        // in the list twice.
        applyAddIds(userTagData, deleteShowIds)
        applyReduceIds(userTagData, visibleShowIds)
        //记录当前显示的id，并根据新旧showData修正addIdList和reduceIdList
        homeTagResponse?.data?.let {
            userTagData.showIdList = getShowIdList(data)
            it.showData?.let {
                // A tab in the current showData that is missing from data is marked hidden and
                // loses one addIdList entry. A tab in data that is new compared with showData is
                // marked visible and loses one reduceIdList entry.
                updateAddIds(data, it, userTagData)
                updateReduceIds(data, it, userTagData)
            }
        }
        return userTagData
    }

    /**
     * 判断用户tag数据是否为空
     */
    fun isUserTagDataEmpty(): Boolean {
        // Only showIdList and reduceIdList are checked; a non-empty addIdList alone still counts
        // as empty.
        return if (null != homeTagResponse?.data?.userTagData) {
            homeTagResponse?.data?.userTagData?.showIdList.isNullOrEmpty() && homeTagResponse?.data?.userTagData?.reduceIdList.isNullOrEmpty()
        } else {
            true
        }
    }

    private fun isFirstStyle(): Boolean {
        // Returns true only when the stored value equals 1; any other value selects the
        // alternative tag sets.
        return AppPreferences.getUserSexual() == 1
    }

    private fun getLocalDefaultData(): HomeTagResponse {
        LogUtil.debug("HomeTagManager", "getLocalDefaultData")
        val showData = arrayListOf<HomeTagBean>()
        if (isFirstStyle()) {
            HomeTagProvider.INSTANCE.getDiscoverTags().forEach {
                showData.add(it.value)
            }
            HomeTagProvider.INSTANCE.getMaleTags().forEach {
                showData.add(it.value)
            }
        } else {
            HomeTagProvider.INSTANCE.getDiscoverTagsAlt().forEach {
                showData.add(it.value)
            }
            HomeTagProvider.INSTANCE.getFemaleTags().forEach {
                showData.add(it.value)
            }
        }
        // Every list except showData is null, including originalData, and the result also becomes
        // the cached response.
        return HomeTagResponse(UserHomeTagWrapper(showData, null, null, null, null))
            .apply {
                homeTagResponse = this
            }
    }

    private fun copyUserTagData(): UserTagData {
        return UserTagData().apply {
            homeTagResponse?.data?.userTagData?.addIdList?.let {
                addIdList = arrayListOf<String>().apply {
                    addAll(it)
                }
            }
            homeTagResponse?.data?.userTagData?.reduceIdList?.let {
                reduceIdList = arrayListOf<String>().apply {
                    addAll(it)
                }
            }
        }
    }

    /**
     * Despite the parameter names, the first argument is the new order and the second is the
     * current showData. List contains() compares beans by equals.
     */
    private fun updateAddIds(showData: ArrayList<HomeTagBean>, originData: ArrayList<HomeTagBean>, userTagData: UserTagData) {
        originData.forEach { origin ->
            if (!showData.contains(origin)) {
                //验证验证addIdList剩余数据
                origin.isHideState = true
                if (userTagData.addIdList?.contains(origin.tagId) == true) {
                    // remove() drops only the first occurrence of the id.
                    userTagData.addIdList?.remove(origin.tagId)
                }
            }
        }
    }

    private fun updateReduceIds(showData: ArrayList<HomeTagBean>, originData: ArrayList<HomeTagBean>, userTagData: UserTagData) {
        showData.forEach { show ->
            if (!originData.contains(show)) {
                //验证验证reduceIdList剩余数据
                show.isHideState = false
                if (userTagData.reduceIdList?.contains(show.tagId) == true) {
                    // remove() drops only the first occurrence of the id.
                    userTagData.reduceIdList?.remove(show.tagId)
                }
            }
        }
    }

    private fun applyAddIds(userTagData: UserTagData, addIds: HashSet<String>?) {
        addIds?.forEach {
            addAddId(userTagData, it)
        }
    }

    private fun addAddId(userTagData: UserTagData, addId: String) {
        if (userTagData.addIdList == null) {
            userTagData.addIdList = ArrayList()
        }
        userTagData.addIdList?.add(addId)
    }

    private fun applyReduceIds(userTagData: UserTagData, reduceIds: HashSet<String>?) {
        reduceIds?.forEach {
            addReduceId(userTagData, it)
        }
    }

    private fun addReduceId(userTagData: UserTagData, reduceId: String) {
        if (userTagData.reduceIdList == null) {
            userTagData.reduceIdList = ArrayList()
        }
        userTagData.reduceIdList?.add(reduceId)
    }

    /**
     * 按照showIdList，将originData修正，返回nextIndex
     */
    private fun moveShowIdsToFront(
            originData: ArrayList<HomeTagBean>,
            showIdList: ArrayList<String>,
            addIdList: ArrayList<String>?,
    ): Int {
        // For example, with [L(left-pinned), A, B, C] and showIdList [C, A], C moves to index 1 to
        // give [L, C, A, B], then A is already at index 2, and the method returns 3.
        var nextIndex = 0
        for (index in showIdList.indices) {
            for (originDataIndex in nextIndex until originData.size) {
                val item0 = originData[originDataIndex]
                // The inner range is fixed when the loop starts, so this increment does not
                // shorten the scan. It only makes the pinned tab count as part of the leading
                // block.
                if (item0.isStickLeft) {
                    nextIndex++
                    continue
                }
                val item1 = showIdList[index]

                if (item0.tagId == item1) {
                    //这儿是去修正在show里面，在originData中被隐藏的
                    if (item0.isHideState) {
                        // A hidden tab the user never added is skipped, and the scan goes on
                        // looking for a later match. If there is none, that id places nothing.
                        if (addIdList?.contains(item0.tagId) != true) {
                            //已隐藏又不是add进来的，跳过
                            continue
                        }
                    }
                    //记录被移动过的状态
                    originData[originDataIndex].isHideState = false
                    if (originDataIndex != nextIndex) {
                        moveItem(originData, originDataIndex, nextIndex)
                    }
                    nextIndex++
                    break
                }
            }
        }
        return nextIndex
    }

    private fun moveVisibleItems(originData: ArrayList<HomeTagBean>, nextIndex: Int): Int {
        var newIndex = nextIndex
        for (originDataIndex in nextIndex until originData.size) {
            val item0 = originData[originDataIndex]
            // This checks the hide field, not isHideState. Right-pinned tabs are moved later by
            // moveStickRightToEnd.
            if (item0.isStickRight || item0.hide) {
                //去的是没置顶的
                continue
            }
            if (originDataIndex != newIndex) {
                moveItem(originData, originDataIndex, newIndex)
            }
            newIndex++
        }
        return newIndex
    }

    /**
     * 将置顶放到前面
     * 返回第一个非置顶项的index
     */
    private fun moveStickLeftToFront(originData: ArrayList<HomeTagBean>): Int {
        var nextIndex = 0
        for (originDataIndex in originData.indices) {
            val item0 = originData[originDataIndex]
            if (!item0.isStickLeft) {
                continue
            }
            if (originDataIndex != nextIndex) {
                moveItem(originData, originDataIndex, nextIndex)
            }
            nextIndex++
        }
        return nextIndex
    }

    /**
     * 将右侧置顶项放到nextIndex之后
     */
    private fun moveStickRightToEnd(originData: ArrayList<HomeTagBean>, nextIndex: Int) {
        // Right-pinned tabs are packed right after the visible block. Anything left over, such as
        // items with hide set, ends up behind them.
        var newIndex = nextIndex
        for (originDataIndex in nextIndex until originData.size) {
            val item0 = originData[originDataIndex]
            if (!item0.isStickRight) {
                continue
            }
            if (originDataIndex != newIndex) {
                moveItem(originData, originDataIndex, newIndex)
            }
            newIndex++
        }
    }

    /**
     * 从nextIndex开始跳过可见项，返回第一个隐藏且非置顶项的index
     */
    private fun skipVisibleItems(nextIndex: Int, originData: ArrayList<HomeTagBean>): Int {
        // Pinned tabs are counted as visible even when they are hidden. For example, nextIndex 1
        // over [A, B, C(hidden)] returns 2; with no hidden unpinned tab it returns size.
        var newIndex = nextIndex
        for (originDataIndex in originData.indices) {
            if (originDataIndex < nextIndex) {
                continue
            }
            val item0 = originData[originDataIndex]
            if (item0.isHideState && !item0.isStick) {
                break
            }
            newIndex++
        }
        return newIndex
    }

    private fun hideReducedTags(nextIndex: Int, reduceIdList: ArrayList<String>?, originData: ArrayList<HomeTagBean>) {
        reduceIdList?.forEach { item1 ->
            for (originDataIndex in originData.indices) {
                if (originDataIndex < nextIndex) {
                    continue
                }
                val item0 = originData[originDataIndex]
                // Only the first unpinned match at or after nextIndex is handled. Moving it to the
                // end shifts every later item one place left.
                if (item0.tagId == item1 && !item0.isStick) {
                    originData[originDataIndex].isHideState = true
                    if (originDataIndex != originData.size - 1) {
                        moveItem(originData, originDataIndex, originData.size - 1)
                    }
                    break
                }
            }
        }
    }

    /**
     * Walks originalData once. Each time the item at newIndex has the same id as the current
     * unpinned original entry, newIndex advances, and the item is pulled back to that original
     * index if the index is smaller. The method returns how far the prefix got.
     */
    private fun syncOrderWithOriginal(
            nextIndex: Int,
            originalData: ArrayList<HomeTagBean>?,
            originData: ArrayList<HomeTagBean>,
    ): Int {
        var newIndex = nextIndex
        if (originalData != null) {
            for (originalIndex in originalData.indices) {
                //按顺序走，nextIndex和originalData的下标对齐时才能修正
                if (newIndex >= originalData.size) {
                    break
                }
                val originItem = originData[newIndex]
                if (originItem.isHideState && !originItem.isStick) {
                    //遇到隐藏项，停止修正
                    break
                }
                val item0 = originalData[originalIndex]
                if (!item0.isStick && item0.tagId == originItem.tagId) {
                    //不是置顶
                    if (originalIndex < newIndex) {
                        moveItem(originData, newIndex, originalIndex)
                    }
                    newIndex++
                }
            }
        }
        return newIndex
    }

    /**
     * Keeps only unpinned ids, in list order; pinned tabs are arranged by their flags, not by
     * saved ids.
     */
    private fun getShowIdList(showData: ArrayList<HomeTagBean>): ArrayList<String> {
        LogUtil.debug("HomeTagManager", "getShowIdList")
        val showIdList = arrayListOf<String>()
        showData.forEach { item ->
            if (!item.isStickLeft && !item.isStickRight) {
                showIdList.add(item.tagId)
            }
        }
        return showIdList
    }

    /**
     * Three passes in a row: left-pinned tabs, then items that are neither hidden nor
     * right-pinned, then right-pinned tabs, each pass packing from the index the previous one
     * returned.
     */
    private fun sortShowData(showData: ArrayList<HomeTagBean>?) {
        showData?.let {
            //先把置顶的挪到前面
            var nextIndex = moveStickLeftToFront(showData)
            //将没置顶没隐藏的移到前面
            nextIndex = moveVisibleItems(showData, nextIndex)
            //将右侧置顶的移到可见项之后
            moveStickRightToEnd(showData, nextIndex)
        }
    }

    private fun getMoreDataStartIndex(showData: ArrayList<HomeTagBean>): Int {
        LogUtil.debug("HomeTagManager", "getMoreDataStartIndex")
        //找到第一个隐藏且非置顶的项，没有则取最后一项
        var startIndex = 0
        // For example, [A, B, C] with nothing hidden gives 2, [A, B(hidden)] gives 1, and an empty
        // list gives 0, which makes takeTailFrom return an empty list.
        for (index in showData.indices) {
            if (showData[index].let { item ->
                        item.isHideState && !item.isStick || index == showData.size - 1
                    }) {
                startIndex = index
                break
            }
        }

        return startIndex
    }

    /**
     * 移除并返回从beginIndex到末尾的元素
     */
    private fun takeTailFrom(beginIndex: Int, data: ArrayList<HomeTagBean>): ArrayList<HomeTagBean> {
        // When beginIndex equals size, the result is empty and data is unchanged.
        val tailList = java.util.ArrayList<HomeTagBean>(data.size - beginIndex)
        for (index in data.lastIndex downTo beginIndex) {
            // Removing from the end avoids shifting the remaining items, and inserting at 0 keeps
            // the original order. For example, beginIndex 1 on [A, B, C] returns [B, C] and leaves
            // [A].
            tailList.add(0, data.removeAt(index))
        }
        return tailList
    }

    /**
     * 将fromIndex处的元素移到toIndex，中间的元素依次顺移
     */
    private fun moveItem(list: ArrayList<HomeTagBean>, fromIndex: Int, toIndex: Int) {
        // For example, moving index 3 to index 1 in [A, B, C, D] shifts B and C right and gives
        // [A, D, B, C]; no element is added or removed.
        val item = list[fromIndex]
        if (fromIndex > toIndex) {
            for (index in fromIndex downTo toIndex + 1) {
                list[index] = list[index - 1]
            }
        } else {
            for (index in fromIndex until toIndex) {
                list[index] = list[index + 1]
            }
        }
        list[toIndex] = item
    }
}

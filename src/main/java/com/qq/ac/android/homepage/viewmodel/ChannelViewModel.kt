/*
 * Holds the home page data of one channel tab, keyed by tab, teen mode and account, and feeds it
 * to the UI through two LiveData streams: the tab stream carries whole tab loads and the slots
 * stream carries later changes to the same module list. A load starts from the cached tab and then
 * moves to the network through the presenter. Async modules are filled in place by their recorded
 * index, and slot pages are inserted after an anchor module. The presenter calls back through the
 * HomeTabView methods, which edit the shared homeTabResponse list, rebuild the async index
 * whenever positions change, and post a wrapper whose last argument marks the kind of change.
 * Group refreshes replace one module group and are tracked by pendingGroupId, so responses for a
 * superseded request are dropped.
 */
package com.qq.ac.android.homepage.viewmodel

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.jectpack.viewmodel.ShareViewModel
import com.qq.ac.android.jectpack.viewmodel.ShareViewModelKeyedFactory
import com.qq.ac.android.presenter.HomeTabPresenter
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.home.tab.ChannelImagePreloader
import app.home.tab.HomeTabMsgWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.view.HomeTabView

/**
 * Acts as the presenter's view. The tab stream is posted with refreshReason 1; the slots stream
 * uses 2 for async modules, 3 for slot pages and 4 for child changes.
 */
open class ChannelViewModel : ShareViewModel(), HomeTabView {
    private var presenter: HomeTabPresenter = createPresenter()
    private val tabMsgLiveData = MutableLiveData<HomeTabMsgWrapper>()
    private val slotsLiveData = MutableLiveData<HomeTabMsgWrapper>()

    // async key -> index of the module in the current list
    private var asyncIndexMap = HashMap<String?, Int>()
    /**
     * This is the module list that every method edits in place; only onHomeTabChanged replaces it.
     */
    private var homeTabResponse: HomeTabMsgResponse? = null
    /**
     * Holds the slot page to load next. hasCurrentSlots needs both this and its flag to be
     * non-empty, and isNoMore follows that result.
     */
    private var currentSlots = ""
    private var currentSlotsFlag = ""
    /**
     * Holds the group id of an in-flight refreshModuleGroup request. While it is non-null,
     * loadHomeAsyncIfReady and further group refreshes are blocked, and showHomeTabTitle replaces
     * that group instead of inserting a page.
     */
    private var pendingGroupId: String? = null
    /**
     * Holds the group of the last successful group replacement; every new tab, slot or group load
     * clears it, and so does any failure.
     */
    private var completedGroupId: String? = null
    /**
     * Holds the page last asked for by reloadSlots. onHomeTabChanged keeps it as current when
     * called with true and the list still holds its default-slots module.
     */
    private var requestSlots = ""
    private var requestSlotsFlag = ""
    /**
     * loaded is set once loadData has started and is cleared by finish. loading is true while a
     * tab load from cache or network runs, and slot loads wait on it.
     */
    private var loaded = false
    private var loading = false

    companion object {
        private val factory = ShareViewModelKeyedFactory.KeyedFactoryCache()

        /**
         * The key is passed both to the factory and to get, so each tab, teen mode and account
         * combination gets its own instance in the owner's store; after a mode or account switch a
         * different instance is returned.
         */
        fun createViewModel(owner: ViewModelStoreOwner, tabId: String): ChannelViewModel {
            val key = getChannelKey(tabId)
            return ViewModelProvider(
                owner,
                factory.getOrCreate(key, tabId)
            ).get(key, ChannelViewModel::class.java).also {
                LogUtil.info("ChannelViewModel", "createViewModel: key=$key vm=$it")
            }
        }

        /**
         * For example, tab 12 in normal mode gives "Channel_12_false_" followed by the account
         * key. checkKey compares against this value to notice a mode or account switch after
         * creation.
         */
        fun getChannelKey(tabId: String): String =
            "Channel_" + tabId + "_" + TeenManager.isTeenMode() + "_" + AppPreferences.getAccountKey()

        /**
         * 预加载背景 - 第一阶段完成后触发图片预加载
         */
        fun preload(activity: FragmentActivity, homeTagBean: HomeTagBean) {
            LogUtil.info("ChannelViewModel", "preload: $activity")
            val vm = createViewModel(activity, homeTagBean.tagId)
            // A model whose share is done is left alone. Otherwise loadData starts the
            // cache-then-network load; it does nothing if loaded is already set.
            if (vm.isDone()) return
            vm.loadData()
            // 第一阶段完成 -> 预加载图片
            vm.getTabMsgLiveData().observe(activity, object : Observer<HomeTabMsgWrapper> {
                override fun onChanged(wrapper: HomeTabMsgWrapper?) {
                    if (wrapper != null &&
                        wrapper.status == Status.SUCCESS &&
                        wrapper.hasHomeTabMsgResponse()
                    ) {
                        // The observer detaches after the first successful response, so when the
                        // cache answers first, the network result that follows does not preload a
                        // second time.
                        if (wrapper.refreshReason == 1) {
                            ChannelImagePreloader.preloadImage(activity, wrapper.homeTabMsgResponse!!)
                        }
                        vm.getTabMsgLiveData().removeObserver(this)
                    }
                }
            })
            // 第二阶段完成 -> 预加载异步图片
            vm.getSlotsLiveData().observe(activity, object : Observer<HomeTabMsgWrapper> {
                override fun onChanged(wrapper: HomeTabMsgWrapper?) {
                    if (wrapper != null &&
                        wrapper.refreshReason == 2 &&
                        wrapper.status == Status.SUCCESS &&
                        wrapper.hasHomeTabMsgResponse()
                    ) {
                        // Only a reason-2 success counts here, which comes from the async cache, a
                        // merged async response or showHomeTabMsg. Slot pages posted with reason 3
                        // leave this observer attached.
                        ChannelImagePreloader.preloadHomeAsyncImage(activity, wrapper.homeTabMsgResponse!!)
                        vm.getSlotsLiveData().removeObserver(this)
                    }
                }
            })
        }
    }

    private fun findSlotIndex(slots: String, slotsFlag: String): Int {
        // Finds the anchor for a slot page: the first default-slots module whose slots and flag
        // both match. It returns -1 when there is no response or no match, and showHomeTabTitle
        // then drops the page.
        val data = homeTabResponse?.list?.firstOrNull {
            it.isDefaultSlots() && it.slots == slots && it.slotsFlag == slotsFlag
        } ?: return -1
        return homeTabResponse?.list?.indexOf(data) ?: -1
    }

    // Hidden placeholder that marks where the slots response is inserted
    private fun addPlaceholderSlots(slots: String, slotsFlag: String) {
        val data = DynamicViewData()
        data.moduleId = "display_none"
        data.slots = slots
        data.slotsFlag = slotsFlag
        data.style = "display_none"
        homeTabResponse?.list?.add(data)
    }

    private fun loadDataCache() {
        // Set before the coroutine starts, so a loadHomeAsyncIfReady call in between cannot load
        // slots before the tab list exists.
        loading = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val homeCacheData = presenter.getTabCache(id!!)
                withContext(Dispatchers.Main) {
                    loading = false
                    // On a successful cache the cached list is shown and its cached async modules
                    // are merged. On a miss or failed cache the network tab load starts directly.
                    if (homeCacheData != null && homeCacheData.isSuccess()) {
                        onHomeTabChanged(homeCacheData, false)
                        loadHomeAsyncDataCache()
                    } else {
                        getTabMsg(id!!)
                    }
                }
            }
        }
    }

    private fun loadHomeAsyncDataCache() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val homeAsyncData = getHomeAsyncCacheData(id!!)
                withContext(Dispatchers.Main) {
                    // onHomeTabChanged has already merged this same cache synchronously. This pass
                    // merges it again and posts reason 2 so slot observers such as the preloader
                    // are notified.
                    if (homeAsyncData != null && homeAsyncData.isSuccess()) {
                        mergeAsyncModules(homeAsyncData)
                        slotsLiveData.value = HomeTabMsgWrapper(Status.SUCCESS, getHomeTabResponse(), 2)
                    }
                }
            }
        }
    }

    private fun hasDefaultSlots(response: HomeTabMsgResponse?): Boolean {
        // Matches on requestSlots only and ignores the flag.
        val list = response?.list ?: return false
        for (data in list) {
            if (data.isDefaultSlots() && data.slots == requestSlots) {
                return true
            }
        }
        return false
    }

    private fun clearAsyncIndex() {
        // Clears first because updateAsyncIndex only adds or overwrites keys; otherwise a removed
        // or moved module would keep its old position.
        asyncIndexMap.clear()
        updateAsyncIndex()
    }

    private fun resetCurrentSlots() {
        currentSlots = ""
        currentSlotsFlag = ""
    }

    private fun setRequestSlots(slots: String, slotsFlag: String) {
        requestSlots = slots
        requestSlotsFlag = slotsFlag
    }

    private fun removeSlots(slots: String) {
        // Drops every module tagged with these slots, an earlier placeholder included, so
        // reloadSlots starts the page from scratch.
        val iterator = homeTabResponse?.list?.iterator() ?: return
        while (iterator.hasNext()) {
            if (iterator.next().slots == slots) {
                iterator.remove()
            }
        }
    }

    private fun mergeAsyncModules(response: HomeTabMsgResponse?) {
        val current = homeTabResponse
        // Merges only into a successful current response. Each async module in the response
        // replaces the module at its recorded index, and keys missing from asyncIndexMap are
        // skipped.
        if (current == null || !current.isSuccess() || response == null) return
        val asyncModules = response.list?.filter { !TextUtils.isEmpty(it.async) } ?: return
        for (data in asyncModules) {
            if (!TextUtils.isEmpty(data.async)) {
                val index = asyncIndexMap[data.async] ?: continue
                val oldData = homeTabResponse?.list?.getOrNull(index)
                // A replacement without a group id inherits the old module's id, so group refresh
                // can still match it.
                if (data.moduleGroupId.isNullOrEmpty()) {
                    data.moduleGroupId = oldData?.moduleGroupId
                }
                homeTabResponse?.list?.set(index, data)
            }
        }
    }

    private fun fillEmptySlots(list: List<DynamicViewData>, slots: String) {
        // Tags modules that arrived without slots with the page they came in, which lets
        // removeSlots clear the whole page later.
        for (data in list) {
            if (data.slots.isNullOrEmpty()) {
                data.slots = slots
            }
        }
    }

    private fun applyPendingSlots(response: HomeTabMsgResponse?) {
        // The requested page becomes current and the response is marked as having more. The first
        // matching default-slots module also takes the requested flag.
        currentSlots = requestSlots
        currentSlotsFlag = requestSlotsFlag
        response?.isNoMore = false
        response?.list?.firstOrNull {
            it.isDefaultSlots() && it.slots == requestSlots
        }?.slotsFlag = requestSlotsFlag
    }

    private fun updateCurrentSlots(response: HomeTabMsgResponse?) {
        // Resets first, so a list without a slot module leaves current slots empty. Otherwise the
        // module returned by CurrentSlotsFinder supplies slots and flag, with null values becoming
        // empty strings.
        resetCurrentSlots()
        val data = CurrentSlotsFinder.find(response?.list ?: emptyList())
        if (data != null) {
            currentSlots = data.slots ?: ""
            currentSlotsFlag = data.slotsFlag ?: ""
        }
        // isNoMore is true exactly when no slot and flag pair remains to request.
        response?.isNoMore = !hasCurrentSlots()
    }

    private fun getHomeAsyncCacheData(channel: String): HomeTabMsgResponse? {
        LogUtil.info("ChannelViewModel", "getHomeAsyncCacheData: $channel")
        return presenter.getChannelCache(channel)
    }

    fun loadHomeAsyncIfReady() {
        // Skips while a group refresh is in flight or a tab load is running, so a page is not
        // inserted into a list that is about to be replaced.
        if (!hasPendingGroup() && !loading) {
            presenter.loadSlots(currentSlots, currentSlotsFlag)
        }
    }

    fun getTabMsg(tabId: String, isRefresh: Boolean = false) {
        // Refuses a tab whose key no longer matches this model, for example after an account
        // switch, so its response cannot land in the wrong model.
        if (!checkKey(tabId)) {
            LogUtil.warn("ChannelViewModel", "getTabMsg: key error $tabId")
            return
        }
        // Slot or group requests in flight are cancelled and group state is cleared, because the
        // list they target is about to be replaced.
        presenter.cancelPending()
        // The deduplication backup is restored only when a group refresh was in flight.
        if (hasPendingGroup()) {
            presenter.restoreActions(false)
        }
        pendingGroupId = null
        completedGroupId = null
        loading = true
        LogUtil.info("ChannelViewModel", "getTabMsg: key=$key currentKey=${getChannelKey(tabId)}")
        presenter.loadTab(tabId, isRefresh)
    }

    fun refreshTabMsg(tabId: String) {
        getTabMsg(tabId, true)
    }

    fun hasData(): Boolean {
        return homeTabResponse?.list?.isNotEmpty() == true
    }

    fun hasCurrentSlots(): Boolean {
        return !TextUtils.isEmpty(currentSlots) && !TextUtils.isEmpty(currentSlotsFlag)
    }

    override fun showHomeTabMsg(response: HomeTabMsgResponse?) {
        // Only errorCode 2 is handled, and its async modules are merged into the current list. The
        // check passes when the list is non-empty or absent; mergeAsyncModules itself returns
        // early when there is no current response.
        if (response?.errorCode == 2) {
            if (homeTabResponse?.list?.isEmpty() != true) {
                mergeAsyncModules(response)
                val wrapper = HomeTabMsgWrapper(
                    Status.SUCCESS,
                    homeTabResponse,
                    2
                )
                slotsLiveData.value = wrapper
            }
        }
    }

    fun hideModuleByAsync(async: String?): Boolean {
        // Hides the first module with this async key in place; nothing is posted to the LiveData
        // streams.
        val targetData = homeTabResponse?.list?.firstOrNull {
            it.async == async
        } ?: return false
        targetData.hideMode()
        return true
    }

    override fun showDynamicPair(info: DynamicViewData, newViewData: DynamicViewData?) {
        LogUtil.info("ChannelViewModel", "changeChildrenSuccess: ")
        // Looks up the old module by moduleId. If the list is absent, the !! throws and is caught,
        // index stays -1, and nothing is posted.
        var index = -1
        try {
            val size = homeTabResponse?.list?.size!!
            for (i in 0 until size) {
                if (info.moduleId == homeTabResponse?.list?.get(i)?.moduleId) {
                    index = i
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (index < 0) return
        // The new module replaces the old one only when both share a style; it keeps the old group
        // id if it has none, and it takes the old displayAllTags. Reason 4 is posted either way
        // once the old module was found.
        if (newViewData?.style == info.style) {
            if (newViewData!!.moduleGroupId.isNullOrEmpty()) {
                newViewData.moduleGroupId = info.moduleGroupId
            }
            homeTabResponse?.list?.set(index, newViewData)
            newViewData.displayAllTags = info.displayAllTags
        }
        slotsLiveData.value =
            HomeTabMsgWrapper(Status.SUCCESS, homeTabResponse, 4)
    }

    override fun onHomeTabError(e: Throwable) {
        LogUtil.info("ChannelViewModel", "onGetHomeAsyncError: ")
        // Errors from async module loads go to the slots stream with reason 2 and no response, so
        // the tab stream keeps its last list.
        slotsLiveData.value = HomeTabMsgWrapper(
            Status.ERROR,
            null,
            2
        ).also {
            it.error = e
        }
    }

    fun isLoading(): Boolean = loading

    fun updateAsyncIndex() {
        // Records each module's position under its non-empty async key; a key that appears twice
        // keeps its last index.
        homeTabResponse?.list?.forEachIndexed { index, data ->
            if (!TextUtils.isEmpty(data.async)) {
                LogUtil.debug("ChannelViewModel", "setAsyncData async = ${data.async} index =  $index")
                asyncIndexMap[data.async] = index
            }
        }
    }

    fun hasPendingGroup(): Boolean = pendingGroupId != null

    /**
     * Runs once per share lifecycle. finish resets loaded so the next call reloads.
     */
    fun loadData() {
        LogUtil.info("ChannelViewModel", "loadData: $loaded key=$key $this")
        if (loaded) {
            LogUtil.warn("ChannelViewModel", "loadData: has loaded id=$id")
            return
        }
        loadDataCache()
        loaded = true
    }

    open fun changeChildren(info: DynamicViewData, action: ViewAction) {
        LogUtil.info("ChannelViewModel", "changeChildren: ")
        presenter.loadChangeChildren(action, info)
    }

    fun isChannelSupported(channel: String): Boolean {
        return presenter.shouldRefreshChannel(channel)
    }

    fun loadAsyncModule(async: String?) {
        // Sends a request only for a key recorded in the index while a list exists. This key is
        // sent alone, unlike requestAsyncData, which joins all keys.
        if (!asyncIndexMap.containsKey(async)) {
            return
        }
        if (homeTabResponse?.list == null) {
            return
        }
        val index = asyncIndexMap[async] ?: -1
        if (index < 0) {
            return
        }
        if (async != null) {
            requestAsyncModules(async, id!!)
        }
    }

    fun refreshModuleGroup(module: DynamicViewData): Boolean {
        // The refresh is accepted only when all of these hold: the key still matches, and no tab
        // load or other group refresh is running. The module must be a refresh module with a group
        // id and a slots request action carrying slots, flag and module id, and it must be that
        // very object in the current list, checked by identity.
        if (!checkKey()) return false
        if (loading) return false
        if (hasPendingGroup()) return false
        if (module.style != "public_module_refresh") return false
        val groupId = module.moduleGroupId
        if (groupId.isNullOrEmpty()) return false
        val action = module.action ?: return false
        if (action.name != "request:Home/slots") return false
        val actionParams = action.params ?: return false
        val slots = actionParams.slots
        if (slots.isNullOrEmpty()) return false
        val slotsFlag = actionParams.slotsFlag
        if (slotsFlag.isNullOrEmpty()) return false
        val moduleId = actionParams.moduleId
        if (moduleId.isNullOrEmpty()) return false
        val modules = homeTabResponse?.list ?: return false
        if (modules.isEmpty() || modules.none { it === module }) return false
        // Earlier requests are cancelled, and the dedup set is rebuilt from the modules outside
        // the group, leaving the group's current modules out of it.
        presenter.cancelPending()
        pendingGroupId = groupId
        completedGroupId = null
        val filteredModules = modules.filter { it.moduleGroupId != groupId }
        presenter.rebuildActionSet(filteredModules)
        presenter.loadSlots(
            slots,
            slotsFlag,
            moduleId,
            { response ->
                if (pendingGroupId == groupId) {
                    showHomeTabTitle(response, slots, slotsFlag)
                }
            },
            { throwable ->
                if (pendingGroupId == groupId) {
                    onHomeTabFailed(throwable)
                }
            }
        )
        return true
    }

    protected fun checkKey(tabId: String? = null): Boolean {
        // Recomputes the key from the given tab, or from this model's id, using the current teen
        // mode and account. A mismatch means the model was built for another state.
        return key == getChannelKey(tabId ?: id!!)
    }

    fun reloadSlots(slots: String, slotsFlag: String) {
        // Restarts one slot page. Any group refresh is abandoned with its dedup backup restored,
        // and the page's old modules are removed. A hidden placeholder is then appended as the
        // insertion anchor, and the dedup set is cleared before loading.
        if (hasPendingGroup()) {
            presenter.restoreActions(false)
        }
        pendingGroupId = null
        completedGroupId = null
        presenter.cancelPending()
        currentSlots = slots
        currentSlotsFlag = slotsFlag
        setRequestSlots(slots, slotsFlag)
        removeSlots(slots)
        addPlaceholderSlots(slots, slotsFlag)
        presenter.clearActions()
        presenter.loadSlots(slots, slotsFlag)
    }

    override fun showDynamicView(info: DynamicViewData, errorCode: Int?) {
        LogUtil.info("ChannelViewModel", "changeChildrenError: ")
        // A failed child change keeps the current list in the error wrapper, while slot errors
        // carry null.
        slotsLiveData.value =
            HomeTabMsgWrapper(Status.ERROR, homeTabResponse, 4)
    }

    override fun showHomeTabTitle(response: HomeTabMsgResponse?, slots: String, slotsFlag: String) {
        LogUtil.info(
            "ChannelViewModel",
            "getSlotsSuccess: key=$key currentKey=${getChannelKey(id!!)} isCache=${response?.isCache}"
        )
        // Every failure goes through onHomeTabFailed, which also restores the dedup backup if a
        // group was pending.
        if (response == null) {
            onHomeTabFailed(IllegalStateException("Empty slots response"))
            return
        }
        if (!checkKey()) {
            onHomeTabFailed(IllegalStateException("Channel key changed"))
            return
        }
        val responseList = response.list ?: run {
            onHomeTabFailed(IllegalStateException("Empty slots list"))
            return
        }
        val groupId = pendingGroupId
        // A pending group means this response replaces that group in place. ModuleGroupReplacement
        // decides whether that succeeds, and a false result fails the request.
        if (groupId != null) {
            val currentList = homeTabResponse?.list
            if (currentList == null || !ModuleGroupReplacement.replaceGroup(currentList, responseList, groupId)) {
                onHomeTabFailed(IllegalStateException("Invalid module group response"))
                return
            }
            fillEmptySlots(responseList, slots)
            // The rebuilt deduplication set is kept only after a group replacement succeeds.
            presenter.restoreActions(true)
            pendingGroupId = null
            completedGroupId = groupId
        } else {
            completedGroupId = null
            // Otherwise the page goes right after its anchor. For example, with the anchor at 4
            // and three new modules, they land at 5 to 7 and later modules shift by three. A
            // missing anchor drops the response without posting.
            val index = findSlotIndex(slots, slotsFlag)
            if (index < 0) return
            fillEmptySlots(responseList, slots)
            homeTabResponse?.list?.get(index)?.cleanSlotsFlag()
            homeTabResponse?.list?.addAll(index + 1, responseList)
        }
        // Positions changed in both paths, so the async index is rebuilt before the response's
        // async modules are merged; then the next page is derived from the new list.
        clearAsyncIndex()
        mergeAsyncModules(response)
        updateCurrentSlots(homeTabResponse)
        slotsLiveData.value = HomeTabMsgWrapper(
            Status.SUCCESS,
            homeTabResponse,
            3
        )
    }

    protected open fun createPresenter(): HomeTabPresenter {
        return HomeTabPresenter(this)
    }

    fun removeModuleById(moduleId: String?): Boolean {
        // Removes only the first module with this id and rebuilds the async index, since later
        // positions shift; nothing is posted to the LiveData streams.
        val targetData = homeTabResponse?.list?.iterator() ?: return false
        while (targetData.hasNext()) {
            if (targetData.next().moduleId == moduleId) {
                targetData.remove()
                clearAsyncIndex()
                return true
            }
        }
        return false
    }

    override fun onHomeTabChanged(response: HomeTabMsgResponse?, isFromLogin: Boolean) {
        LogUtil.info(
            "ChannelViewModel",
            "getTabMsgSuccess: key=$key currentKey=${getChannelKey(id!!)} isCache=${response?.isCache}"
        )
        loading = false
        // A null response is posted as an error on the tab stream; loading has already been
        // cleared above.
        if (response == null) {
            tabMsgLiveData.value = HomeTabMsgWrapper(
                Status.ERROR,
                null,
                1
            )
            return
        }
        // A new list makes any group refresh obsolete. Async modules from the channel cache are
        // merged right away, so the first post already contains them.
        pendingGroupId = null
        completedGroupId = null
        homeTabResponse = response
        clearAsyncIndex()
        mergeAsyncModules(getHomeAsyncCacheData(id!!))
        // With false, or when the requested page is absent, the next page is derived from the
        // list; otherwise the page set by reloadSlots stays current.
        if (!isFromLogin || !hasDefaultSlots(homeTabResponse)) {
            updateCurrentSlots(homeTabResponse)
        } else {
            applyPendingSlots(homeTabResponse)
        }
        // Covers the requested-page path, where applyPendingSlots set isNoMore to false even if
        // the requested flag is empty.
        if (!hasCurrentSlots()) {
            response.isNoMore = true
        }
        tabMsgLiveData.value = HomeTabMsgWrapper(
            Status.SUCCESS,
            response,
            1
        )

        // A cached response is followed by a network tab load. Only a network response goes on to
        // request async modules and the next slot page.
        if (response.isCache) {
            getTabMsg(id!!)
        } else {
            requestAsyncData(id!!)
            if (hasCurrentSlots()) {
                loadHomeAsyncIfReady()
            }
        }
    }

    fun requestAsyncData(channel: String) {
        if (!checkKey()) {
            LogUtil.warn("ChannelViewModel", "getHomeAsyncData: key error")
            return
        }
        if (asyncIndexMap.isNotEmpty()) {
            // Joins every recorded key with a trailing bar and sends them as one request; for
            // example, keys a and b give "a|b|" in HashMap order. Nothing is sent when no module
            // is async.
            var asyncKeys = ""
            for (async in asyncIndexMap.keys) {
                asyncKeys = asyncKeys + async + "|"
            }
            LogUtil.info("ChannelViewModel", "getHomeAsyncData: $asyncKeys-$channel")
            requestAsyncModules(asyncKeys, channel)
        }
    }

    override fun onCleared() {
        super.onCleared()
        LogUtil.info("ChannelViewModel", "onCleared: ")
    }

    open fun requestAsyncModules(moduleId: String, channel: String) {
        presenter.loadModules(moduleId, channel)
    }

    fun getSlotsLiveData(): MutableLiveData<HomeTabMsgWrapper> {
        return slotsLiveData
    }

    fun getTabMsgLiveData(): MutableLiveData<HomeTabMsgWrapper> {
        return tabMsgLiveData
    }

    override fun finish() {
        // Resets the model for reuse under the same key. loadData may run again, both streams are
        // set to null so observers receive an empty value, and pending requests and subscriptions
        // are dropped.
        super.finish()
        loaded = false
        loading = false
        tabMsgLiveData.value = null
        slotsLiveData.value = null
        presenter.cancelPending()
        pendingGroupId = null
        presenter.unSubscribe()
        LogUtil.info("ChannelViewModel", "finish: ")
    }

    protected fun getAsyncIndexMap(): HashMap<String?, Int> = asyncIndexMap

    protected fun getHomeTabResponse(): HomeTabMsgResponse? = homeTabResponse

    override fun onHomeTabFailed(e: Throwable) {
        LogUtil.info("ChannelViewModel", "getSlotsError: $e")
        // Slot and group failures go to the slots stream with reason 3 and no response; a pending
        // group's dedup backup is restored first.
        if (hasPendingGroup()) {
            presenter.restoreActions(false)
        }
        pendingGroupId = null
        completedGroupId = null
        slotsLiveData.value = HomeTabMsgWrapper(
            Status.ERROR,
            null,
            3
        ).also {
            it.error = e
        }
    }

    /**
     * Non-null only between a successful group replacement and the next load or failure.
     */
    fun getCompletedGroupId(): String? = completedGroupId

    override fun onDynamicFailed(e: Throwable) {
        LogUtil.info("ChannelViewModel", "getTabMsgError: $e")
        // Tab load errors keep the previous list in the wrapper and clear loading, so slot loads
        // can proceed.
        loading = false
        tabMsgLiveData.value = HomeTabMsgWrapper(
            Status.ERROR,
            homeTabResponse,
            1
        ).also {
            it.error = e
        }
    }

    /** The next part of the channel is its current slots: whether a request for them is in flight. */
    fun isLoadingMore(): Boolean = presenter.isSlotsLoading()

    /** Whether slots remain to load (the response's isNoMore is the opposite). */
    fun hasMore(): Boolean = hasCurrentSlots()

    /** Loads the current slots, as a finished tab load does. */
    fun loadMore() {
        loadHomeAsyncIfReady()
    }

    fun clearCache(channel: String) {
        presenter.clearCache(channel)
    }

    /**
     * Reloads the module with this async key, as loadAsyncModule; true when a request was sent.
     * The reloaded module arrives through the slots LiveData.
     */
    fun refreshLocalModule(async: String): Boolean {
        val index = asyncIndexMap[async] ?: return false
        if (index < 0 || homeTabResponse?.list == null) {
            return false
        }
        requestAsyncModules(async, id!!)
        return true
    }
}

/*
 * Loads the home page tag list and publishes the results as LiveData: cache results go to
 * cacheResult, and network results or errors go to networkResult. A cache load runs first. Its
 * callback, or the empty-cache callback, then starts a network load with false. The active tag is
 * chosen from cache results, and from network results only when they are marked loaded. The
 * companion obtains one shared instance per head-data key. Its preload watches the active tag so
 * that the matching channel is preloaded.
 */
package com.qq.ac.android.homepage.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.hometag.data.HomeTagPresenter
import com.qq.ac.android.hometag.data.HomeTagResponse
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.jectpack.viewmodel.ShareViewModel
import com.qq.ac.android.jectpack.viewmodel.ShareViewModelKeyedFactory
import com.qq.ac.android.reader.comic.data.CacheType
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.TraceUtil
import app.hometag.HomeTagManager
import ui.view.HomeTagView
import app.hometag2.HomeTagWrapper

class HomePageViewModel : ShareViewModel(), HomeTagView {

    /**
     * The presenter gets this object as its HomeTagView, so its results arrive through the
     * override callbacks below, which write the LiveData fields.
     */
    private val homeTagPresenter = HomeTagPresenter(this)
    private val mutableCacheResult: MutableLiveData<HomeTagWrapper> = MutableLiveData()
    val cacheResult: MutableLiveData<HomeTagWrapper> = mutableCacheResult

    private val mutableNetworkResult: MutableLiveData<HomeTagWrapper> = MutableLiveData()
    val networkResult: LiveData<HomeTagWrapper> = mutableNetworkResult

    private val mutableActiveTag: MutableLiveData<HomeTagBean?> = MutableLiveData()
    val activeTag: LiveData<HomeTagBean?> = mutableActiveTag

    /**
     * Publishes the first bean in showData whose active flag is true. For example, [a(false),
     * b(true), c(true)] gives b. If data or showData is null, or no bean is active, it publishes
     * null, which openChannel ignores.
     */
    private fun selectActiveTag(response: HomeTagResponse) {
        response.data?.showData?.let { showData ->
            for (bean in showData) {
                if (bean.active) {
                    mutableActiveTag.value = bean
                    return
                }
            }
        }
        mutableActiveTag.value = null
    }

    fun reloadTags() {
        homeTagPresenter.loadDefaultTags()
    }

    fun setLoading(isConnected: Boolean) {
        homeTagPresenter.loadNetTags(isConnected)
    }

    fun loadTags() {
        homeTagPresenter.loadCacheTags()
    }

    /**
     * Only preload() sets this flag. Once it is true, loadData() returns at once, so those two
     * methods start the cache load at most once between them.
     */
    private var preloaded = false
    fun loadData() {
        LogUtil.info("HomePageViewModel", "loadData: isPreloaded=$preloaded $this")
        if (preloaded) {
            return
        }
        loadTags()
        LogUtil.info("HomePageViewModel", "loadData: ")
    }

    /** Loads the tags from the network; force treats the result as changed. */
    fun loadData(force: Boolean) {
        homeTagPresenter.loadNetTags(force)
    }

    fun loadCacheData() {
        loadTags()
    }

    fun preload() {
        LogUtil.info("HomePageViewModel", "preload: isPreloaded=$preloaded $this")
        TraceUtil.beginTrace("HomePageViewModel.preload")
        TraceUtil.endTrace()
        if (!preloaded) {
            loadTags()
            preloaded = true
        }
    }

    /**
     * A cache hit is tagged LOCAL. It is always followed by a network load, so a networkResult or
     * error comes after the cached data.
     */
    override fun showHomeTags(result: HomeTagResponse) {
        LogUtil.info("HomePageViewModel", "onGetTagsCacheSuccess: ")
        mutableCacheResult.value = HomeTagWrapper(Status.SUCCESS, result).apply {
            cacheType = CacheType.LOCAL
        }
        selectActiveTag(result)
        homeTagPresenter.loadNetTags(false)
    }

    /**
     * When the cache is empty, the network load starts directly and no cacheResult is published.
     */
    override fun onHomeTagEmpty() {
        LogUtil.info("HomePageViewModel", "onGetTagsCacheError: ")
        homeTagPresenter.loadNetTags(false)
    }

    override fun showHomeTagPage(result: HomeTagResponse, isLoaded: Boolean) {
        LogUtil.info("HomePageViewModel", "onGetTagsSuccess: $isLoaded")
        val homeTagWrapper = HomeTagWrapper(Status.SUCCESS, result).apply {
            cacheType = CacheType.NETWORK
            this.loaded = isLoaded
        }
        mutableNetworkResult.value = homeTagWrapper
        // When loaded is false, networkResult is still emitted, but activeTag keeps its earlier
        // value.
        if (homeTagWrapper.loaded) {
            selectActiveTag(result)
        }
    }

    override fun onHomeTagRefresh() {
        LogUtil.info("HomePageViewModel", "onGetTagsError: ")
        // The error wrapper carries a null response, so observers must check the status before
        // reading any data.
        mutableNetworkResult.value = HomeTagWrapper(Status.ERROR, null).apply {
            cacheType = CacheType.NETWORK
        }
    }

    override fun onCleared() {
        super.onCleared()
        LogUtil.info("HomePageViewModel", "onCleared: $this")
    }

    /**
     * Presenter subscriptions are released here, while onCleared only logs.
     */
    override fun finish() {
        super.finish()
        LogUtil.info("HomePageViewModel", "onShareCleared: $this")
        homeTagPresenter.unSubscribe()
    }

    companion object {
        private fun createFactory(): ShareViewModelKeyedFactory {
            // The factory is looked up by the same head-data key that getViewModel passes to
            // provider.get. Callers on the same activity and key therefore receive one shared
            // instance.
            return ShareViewModelKeyedFactory.cache[HomeTagManager.getHeadDataKey()]
        }

        private fun openChannel(activity: FragmentActivity, tag: HomeTagBean?) {
            if (tag != null) {
                ChannelViewModel.preload(activity, tag)
            }
        }

        fun getViewModel(activity: FragmentActivity): HomePageViewModel {
            val factory = createFactory()
            val provider = ViewModelProvider(activity, factory)
            val key = HomeTagManager.getHeadDataKey()
            val viewModel = provider.get(key, HomePageViewModel::class.java)
            LogUtil.info("HomePageViewModel", "createViewModel: key=$key vm=$viewModel")
            return viewModel
        }

        fun preload(activity: FragmentActivity) {
            // In teen mode, no view model is created and nothing is loaded.
            if (TeenManager.isTeenMode()) {
                LogUtil.info("HomePageViewModel", "preload isTeenMode: $activity")
                return
            }
            LogUtil.info("HomePageViewModel", "preload: $activity")
            getViewModel(activity).run {
                // The observer is attached before preload() runs, so an active tag set by the
                // cache callback reaches openChannel. The observer is bound to the activity's
                // lifecycle.
                activeTag.observe(activity) { openChannel(activity, it) }
                preload()
            }
        }
    }

}

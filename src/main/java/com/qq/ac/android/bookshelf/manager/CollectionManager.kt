/*
 * Keeps an in-memory record of which comics and cartoons the logged-in user has collected, and
 * pushes per-item collect state to activities through one LiveData per item. The id lists stay
 * null until a fetch fills them: isComicCollected or isCartoonCollected starts
 * fetchUserCollection, and UserCollectionCallback then hands the server ids to the matching
 * setter. addTargetCollection and delTargetCollection send requests; on error codes 2 or 3 they
 * write the local database and post collect-state events, which this object receives itself and
 * routes into the state-change methods. Login events with state 0 refetch the types that have
 * LiveData; state 1 pushes false to every LiveData and then clears. The lists, map and set have no
 * locking.
 */
package com.qq.ac.android.bookshelf.manager

import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bookshelf.cartoon.request.bean.CollectionCartoonInfo
import com.qq.ac.android.bookshelf.comic.request.BookShelfTeltaNix
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.manager.login.LoginManager
import app.log.LogsManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.ParseHelper
import app.event3.CartoonCollectStateChange
import app.event3.ComicCollectStateChange
import app.event3.LoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Kotlin runs the init block on first access, so the EventBus subscriptions below only begin once
 * something touches this object.
 */
object CollectionManager {

    /**
     * Null means not loaded yet, while an empty list means loaded with nothing collected; the
     * isXCollectionLoaded methods depend on this difference.
     */
    private var cartoonCollectionIds: MutableList<String>? = null
    private var comicCollectionIds: MutableList<String>? = null

    /**
     * Keys are a type prefix plus the id, for example "TYPE_COMIC_" + "123" gives
     * "TYPE_COMIC_123". Entries stay in the map until clearCollectionState drops those with no
     * observers.
     */
    private val collectionObservers = mutableMapOf<String, MutableLiveData<Boolean>>()

    /**
     * Holds types whose fetch is in flight; UserCollectionCallback removes the type on both
     * success and failure.
     */
    private val requestingTypes = mutableSetOf<String>()

    init {
        EventBus.getDefault().register(this)
    }

    // ============================ 公开 API ============================

    fun setCartoonCollectionIds(ids: List<String>?) {
        // A null ids still marks the list as loaded when it was null (it becomes empty), and
        // leaves an existing list as it is.
        if (cartoonCollectionIds == null) cartoonCollectionIds = mutableListOf()
        if (ids != null) {
            cartoonCollectionIds!!.clear()
            cartoonCollectionIds!!.addAll(ids)
            // Pushes true only for ids in the new list that already have LiveData; observers of
            // ids missing from the new list keep their last value.
            cartoonCollectionIds!!.forEach { cartoonId ->
                collectionObservers[cartoonObserverKey(cartoonId)]?.value = true
            }
        }
    }

    fun setComicCollectionIds(ids: List<String>?) {
        if (comicCollectionIds == null) comicCollectionIds = mutableListOf()
        if (ids != null) {
            comicCollectionIds!!.clear()
            comicCollectionIds!!.addAll(ids)
            comicCollectionIds!!.forEach { comicId ->
                collectionObservers[comicObserverKey(comicId)]?.value = true
            }
        }
    }

    fun isCartoonCollectionLoaded(): Boolean = cartoonCollectionIds != null

    fun isComicCollectionLoaded(): Boolean = comicCollectionIds != null

    /**
     * Before loading, this returns false and starts a fetch; the real answer arrives through the
     * observer once the fetch fills the list.
     */
    fun isCartoonCollected(cartoonId: String): Boolean {
        return if (isCartoonCollectionLoaded()) {
            cartoonCollectionIds?.contains(cartoonId) ?: false
        } else {
            fetchUserCollection(COLLECTION_TYPE_CARTOON)
            false
        }
    }

    fun isComicCollected(comicId: String): Boolean {
        return if (isComicCollectionLoaded()) {
            comicCollectionIds?.contains(comicId) ?: false
        } else {
            fetchUserCollection(COLLECTION_TYPE_COMIC)
            false
        }
    }

    /**
     * LiveData.observe ties the observer to the activity lifecycle. A newly created LiveData has
     * no value, so the observer is not called until a value is set.
     */
    fun observeCartoonCollection(context: ComponentActivity, cartoonId: String, observer: Observer<Boolean>) {
        addChangeObserver(context, cartoonObserverKey(cartoonId), observer)
    }

    fun observeComicCollection(context: ComponentActivity, comicId: String, observer: Observer<Boolean>) {
        addChangeObserver(context, comicObserverKey(comicId), observer)
    }

    fun removeComicObserver(comicId: String, observer: Observer<Boolean>) {
        removeChangeObserver(comicObserverKey(comicId), observer)
    }

    fun removeCartoonObserver(cartoonId: String, observer: Observer<Boolean>) {
        removeChangeObserver(cartoonObserverKey(cartoonId), observer)
    }

    /**
     * For targetId "88" and type "cartoon", collectInfo becomes "88_2_88_0_0_0_0". The code is 2
     * for cartoon, 3 for "novel", and 1 for every other type, including "comic".
     */
    fun addTargetCollection(targetId: String, type: String, callback: ((Boolean) -> Unit)? = null) {
        val service = RetrofitManager.retrofit.create(BookShelfTeltaNix::class.java)

        val collectInfo = StringBuilder().apply {
            append(targetId)
            append("_")
            append(when (type) {
                COLLECTION_TYPE_CARTOON -> 2
                "novel" -> 3
                else -> 1
            })
            append("_")
            append(targetId)
            append("_")
            append(0)
            append("_")
            append(0)
            append("_")
            append(0)
            append("_")
            append(0)
        }.toString()

        // Both paths run rollbackAddCollection, which acts only on error codes 2 or 3. The caller
        // then gets true on success and false on failure.
        RetrofitExecutor.executeLegacy({
            service.addCollection(collectInfo)
        }, object : ResponseCallback<BaseResponse> {
            override fun onFailed(response: Response<BaseResponse>?, throwable: Throwable?) {
                rollbackAddCollection(response, targetId, type)
                callback?.invoke(false)
            }

            override fun onSuccess(response: Response<BaseResponse>) {
                rollbackAddCollection(response, targetId, type)
                callback?.invoke(true)
            }
        })
    }

    fun delTargetCollection(targetId: String, type: String, callback: ((Boolean) -> Unit)? = null) {
        val service = RetrofitManager.retrofit.create(BookShelfTeltaNix::class.java)

        // A comic with targetId "88" gives "88_1".
        val collectInfo = StringBuilder().apply {
            append(targetId)
            append("_")
            append(when (type) {
                COLLECTION_TYPE_CARTOON -> 2
                "novel" -> 3
                else -> 1
            })
        }.toString()

        RetrofitExecutor.executeLegacy({
            service.delCollection(collectInfo)
        }, object : ResponseCallback<BaseResponse> {
            override fun onFailed(response: Response<BaseResponse>?, throwable: Throwable?) {
                rollbackDelCollection(response, targetId, type)
                callback?.invoke(false)
            }

            override fun onSuccess(response: Response<BaseResponse>) {
                rollbackDelCollection(response, targetId, type)
                callback?.invoke(true)
            }
        })
    }

    fun fetchUserCollection(type: String) {
        // Only one fetch runs at a time per type, so a repeated call while that type is loading
        // returns without fetching and is not queued.
        if (requestingTypes.contains(type)) return
        // This check comes before requestingTypes.add, so a call made while logged out does not
        // mark the type as in flight, and a later call after login can still fetch.
        if (!LoginManager.isLoggedIn()) return
        requestingTypes.add(type)

        val service = RetrofitManager.retrofit.create(UserCollectionTargetIdApi::class.java)
        RetrofitExecutor.executeLegacy({
            // UserCollectionCallback carries the type so the result reaches the right list and
            // clears the right in-flight flag.
            service.fetchTargetIds(type)
        }, UserCollectionCallback(type))
    }

    /**
     * Sets false on every LiveData of both types and leaves the id lists untouched.
     */
    fun markAllUncollected() {
        collectionObservers.forEach { (_, liveData) ->
            liveData.value = false
        }
    }

    /**
     * With both lists reset to null, the next isXCollected call fetches again. LiveData that still
     * has observers is kept, so screens stay attached across a logout and a later login.
     */
    fun clearCollectionState() {
        comicCollectionIds?.clear()
        comicCollectionIds = null
        cartoonCollectionIds?.clear()
        cartoonCollectionIds = null
        collectionObservers.entries.removeAll { !it.value.hasObservers() }
    }

    // ============================ 修改收藏状态 ============================

    fun changeComicCollectionState(comicId: String, isCollect: Boolean) {
        // Removing before adding keeps one copy and moves the id to the end. When the list is
        // null, nothing is recorded, but observers are still notified below.
        if (isCollect) {
            comicCollectionIds?.remove(comicId)
            comicCollectionIds?.add(comicId)
        } else {
            comicCollectionIds?.remove(comicId)
        }
        LogsManager.debug(TAG, "changeComicCollectionState isCollect=$isCollect")
        // Only existing LiveData is notified; this never creates an entry.
        if (collectionObservers.contains(comicObserverKey(comicId))) {
            LogsManager.debug(TAG, "changeComicCollectionState 发送通知 isCollect=$isCollect")
            collectionObservers[comicObserverKey(comicId)]?.value = isCollect
        }
    }

    private fun updateCartoonCollectState(cartoonId: String, isCollect: Boolean) {
        if (isCollect) {
            // Adds only when the list is loaded and lacks the id, so the list never holds
            // duplicates.
            if (cartoonCollectionIds != null && !cartoonCollectionIds!!.contains(cartoonId)) {
                cartoonCollectionIds!!.remove(cartoonId)
                cartoonCollectionIds!!.add(cartoonId)
            }
        } else {
            cartoonCollectionIds?.remove(cartoonId)
        }
        if (collectionObservers.contains(cartoonObserverKey(cartoonId))) {
            collectionObservers[cartoonObserverKey(cartoonId)]?.value = isCollect
        }
    }

    // ============================ 内部工具 ============================

    private fun getActiveTypes(): Pair<Boolean, Boolean> {
        var hasComic = false
        var hasCartoon = false
        // Matches keys by substring, so any LiveData counts, whether or not it has observers.
        collectionObservers.forEach { (key, _) ->
            if (key.contains("TYPE_COMIC")) hasComic = true
            else if (key.contains("TYPE_CARTOON")) hasCartoon = true
        }
        return Pair(hasComic, hasCartoon)
    }

    // ============================ 私有工具 ============================

    private fun cartoonObserverKey(cartoonId: String) = CARTOON_OBSERVER_TYPE_PREFIX + cartoonId

    private fun comicObserverKey(comicId: String) = COMIC_OBSERVER_TYPE_PREFIX + comicId

    private fun addChangeObserver(context: ComponentActivity, targetId: String, observer: Observer<Boolean>) {
        // Several activities that observe the same id share one LiveData.
        if (!collectionObservers.containsKey(targetId)) {
            collectionObservers[targetId] = MutableLiveData()
        }
        LogsManager.debug(TAG, "addCollectionChangeObserver targetId=$targetId observer=${observer.hashCode()}")
        collectionObservers[targetId]?.observe(context, observer)
    }

    private fun removeChangeObserver(targetId: String, observer: Observer<Boolean>) {
        // The entry stays in the map after its last observer is removed; clearCollectionState
        // prunes it later.
        if (collectionObservers.contains(targetId)) {
            collectionObservers[targetId]?.removeObserver(observer)
        }
    }

    // 错误码 2、3 时仍同步本地收藏并广播状态
    private fun rollbackAddCollection(response: Response<BaseResponse>?, targetId: String, type: String) {
        // The posted state 1 equals COLLECT_STATE_ADD, so onComicCollectStateChange or
        // onCartoonCollectStateChange marks the id collected in memory and notifies observers on
        // the main thread. Types other than comic and cartoon do nothing here.
        if (response?.errorCode == 2 || response?.errorCode == 3) {
            when (type) {
                COLLECTION_TYPE_COMIC -> {
                    val collectionComic = Comic().apply { this.comicId = targetId }
                    ComicHistoryFacade.addFavorite(collectionComic, 0)
                    EventBus.getDefault().post(ComicCollectStateChange(targetId, 1))
                }
                COLLECTION_TYPE_CARTOON -> {
                    val cartoon = CollectionCartoonInfo().apply { this.cartoonId = targetId }
                    CartoonCollectHistoryFacade.saveCollection(cartoon)
                    EventBus.getDefault().post(CartoonCollectStateChange(targetId, 1))
                }
            }
        }
    }

    // 错误码 2、3 时仍同步本地收藏并广播状态
    private fun rollbackDelCollection(response: Response<BaseResponse>?, targetId: String, type: String) {
        // State 2 is not COLLECT_STATE_ADD, so the subscribers treat it as removed. Only the
        // database call uses ParseHelper.parseComicId; the event carries the raw targetId.
        if (response?.errorCode == 2 || response?.errorCode == 3) {
            when (type) {
                COLLECTION_TYPE_COMIC -> {
                    ComicHistoryFacade.removeFavorite(ParseHelper.parseComicId(targetId))
                    EventBus.getDefault().post(ComicCollectStateChange(targetId, 2))
                }
                COLLECTION_TYPE_CARTOON -> {
                    CartoonCollectHistoryFacade.removeCollection(targetId)
                    EventBus.getDefault().post(CartoonCollectStateChange(targetId, 2))
                }
            }
        }
    }

    // ============================ EventBus ============================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        // States other than 0 and 1 are ignored. State 0 refetches only types that have at least
        // one LiveData key.
        when (event.state) {
            0 -> {
                val (hasComic, hasCartoon) = getActiveTypes()
                if (hasComic) fetchUserCollection(COLLECTION_TYPE_COMIC)
                if (hasCartoon) fetchUserCollection(COLLECTION_TYPE_CARTOON)
            }
            1 -> {
                markAllUncollected()
                // Must run after markAllUncollected, because clearing drops unobserved LiveData
                // entries that the false values are pushed through.
                clearCollectionState()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartoonCollectStateChange(event: CartoonCollectStateChange) {
        // A null cartoonId becomes the empty string, which maps to key "TYPE_CARTOON_".
        updateCartoonCollectState(event.cartoonId ?: "", event.collectState == COLLECT_STATE_ADD)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onComicCollectStateChange(event: ComicCollectStateChange) {
        // Same mapping as the cartoon handler: a null comicId becomes "", and only collectState 1
        // counts as collected.
        changeComicCollectionState(event.comicId ?: "", event.collectState == COLLECT_STATE_ADD)
    }

    // ============================ 常量 ============================

    private const val TAG = "CollectionManager"
    private const val CARTOON_OBSERVER_TYPE_PREFIX = "TYPE_CARTOON_"
    private const val COMIC_OBSERVER_TYPE_PREFIX = "TYPE_COMIC_"
    private const val COLLECTION_TYPE_COMIC = "comic"
    private const val COLLECTION_TYPE_CARTOON = "cartoon"
    /**
     * Must stay equal to the 1 that rollbackAddCollection posts, or added items would be treated
     * as removed.
     */
    private const val COLLECT_STATE_ADD = 1

    // ============================ 网络回调 ============================

    private class UserCollectionCallback(private val collectionType: String) :
        ResponseCallback<UserCollectionTargetIdResponse> {

        override fun onFailed(response: Response<UserCollectionTargetIdResponse>?, throwable: Throwable?) {
            // Clearing the in-flight flag first lets a later isXCollected call retry the fetch.
            requestingTypes.remove(collectionType)
            LogsManager.errord(TAG, "fetchUserCollection onFailed: ${response?.msg}", throwable)
        }

        override fun onSuccess(response: Response<UserCollectionTargetIdResponse>) {
            // Cleared before parsing, so a payload that fails to parse still leaves the type free
            // to fetch again.
            requestingTypes.remove(collectionType)
            // A null payload that surfaces as NullPointerException is logged instead of thrown.
            // The list then stays as it was, so an unloaded type is fetched again on the next
            // query.
            try {
                val collectionIds = response.data.targetIds
                if (collectionType == COLLECTION_TYPE_COMIC) {
                    CollectionManager.setComicCollectionIds(collectionIds)
                } else if (collectionType == COLLECTION_TYPE_CARTOON) {
                    CollectionManager.setCartoonCollectionIds(collectionIds)
                }
            } catch (parseException: NullPointerException) {
                LogsManager.errord(TAG, "fetchUserCollection onSuccess", parseException)
            }
        }
    }

    /**
     * Returns the backing list itself, typed as read-only, or null while not loaded.
     */
    fun getComicCollectionIds(): List<String>? = comicCollectionIds
}

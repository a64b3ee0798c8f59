/*
 * Holds the state of a bookshelf screen that lists collected cartoons and recommendations, and
 * turns requests built from BookShelfCartoonApi into calls on the ICartoonBookShelf passed in.
 * Collections load page by page: loadCollection fetches the current page with the current filter
 * and reports it. On the first page it then clears both lists before appending, and it advances
 * page. filter, page and the two loading flags persist between calls, so setFilter or resetPaging
 * must come before a reload for that reload to use them. Favourite changes, deletions and
 * recommendation adds each send one request and pick the callback by errorCode, while red-point
 * state lives in EasySharedPreferences.
 */
package com.qq.ac.android.bookshelf.cartoon.request

import androidx.lifecycle.ViewModel
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bookshelf.cartoon.request.bean.BookShelfCartoonRecommendResponse
import com.qq.ac.android.bookshelf.cartoon.request.bean.BookShelfCartoonResponse
import com.qq.ac.android.bookshelf.cartoon.request.bean.CartoonBean
import com.qq.ac.android.bookshelf.cartoon.request.bean.CartoonRecommendInfo
import com.qq.ac.android.bookshelf.cartoon.request.bean.CartoonRedPointResponse
import com.qq.ac.android.bookshelf.cartoon.request.bean.CollectionCartoonInfo
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.PrefUtil as PreferenceHelper
import com.qq.ac.android.utils.TimeUtil
import db.ICartoonBookShelf
import app.event3.CartoonCollectStateChange
import org.greenrobot.eventbus.EventBus

class BookShelfCartoonModel : ViewModel() {
    companion object {
        private val DEFAULT_FILTER = ""
        /**
         * Besides being sent to the server, this value makes filterCollections keep only items
         * whose isNew() is true.
         */
        private val UPDATE_FILTER = "update"
        private val FAVOURITE_FILTER = "favourite"

        fun getDefaultFilter(): String {
            return DEFAULT_FILTER
        }

        fun getUpdateFilter(): String {
            return UPDATE_FILTER
        }

        fun getFavouriteFilter(): String {
            return FAVOURITE_FILTER
        }
    }

    /**
     * cartoons receives both loaded collections and recommendations, collections only collections.
     * The emptiness of collections alone decides whether failures show an error and whether an
     * empty recommendation list shows the empty state.
     */
    private val cartoons: MutableList<CartoonBean> = mutableListOf()
    private val collections: MutableList<CollectionCartoonInfo> = mutableListOf()
    /**
     * Sent with each collection request. Changing it does not reset page, so call resetPaging as
     * well to restart from page 1.
     */
    private var filter: String = DEFAULT_FILTER

    /**
     * Next page to request, starting at 1. It advances only after a success whose server list had
     * at least one item, and resetPaging sets it back.
     */
    private var page = 1
    /**
     * Blocks overlapping loadCollection calls. isRecommendLoading is only reported through
     * isLoading() and does not stop loadRecommend from running again.
     */
    private var isLoading = false
    private var isRecommendLoading = false

    fun setFilter(filter: String) {
        this.filter = filter
    }

    fun setRedPointVisible(visible: Boolean) {
        // checkRedPoint reads this flag on its next call and shows the point at once when it is
        // true.
        EasySharedPreferences.INSTANCE.put("has_cartoon_red_point", visible)
    }

    /**
     * errorCode 3 on failure, or errorCode 2 on success, saves the cartoon locally through
     * cacheRecommend. Any other outcome calls onRecommendAdded, including a failure with no
     * response.
     */
    fun addRecommend(info: CartoonRecommendInfo, iCartoonBookShelf: ICartoonBookShelf) {
        val api = RetrofitManager.getRetrofit().create(BookShelfCartoonApi::class.java)
        RetrofitExecutor.execute({
            api.addCollection(buildRequestId(info.cartoonId ?: ""))
        }, object : ResponseCallback<BaseResponse> {

            override fun onFailed(response: Response<BaseResponse>?, e: Throwable?) {
                if (response != null && response.errorCode == 3) {
                    cacheRecommend(info, iCartoonBookShelf)
                } else {
                    iCartoonBookShelf.onRecommendAdded(info)
                }
            }

            override fun onSuccess(response: Response<BaseResponse>) {
                if (response.errorCode == 2) {
                    cacheRecommend(info, iCartoonBookShelf)
                } else {
                    iCartoonBookShelf.onRecommendAdded(info)
                }
            }
        })
    }

    /**
     * Sends state "2". changeLikeState maps the result to callbacks.
     */
    fun markAsFavourite(info: CollectionCartoonInfo, iCartoonBookShelf: ICartoonBookShelf) {
        changeLikeState(info, "2", iCartoonBookShelf)
    }

    fun deleteCollections(list: List<CollectionCartoonInfo>, iCartoonBookShelf: ICartoonBookShelf) {
        val api = RetrofitManager.getRetrofit().create(BookShelfCartoonApi::class.java)
        RetrofitExecutor.execute({
            // buildRemoveIds joins every id into one string, so the whole list goes in a single
            // request.
            api.deleteCollection(buildRemoveIds(list))
        }, object : ResponseCallback<BaseResponse> {
            override fun onFailed(response: Response<BaseResponse>?, e: Throwable?) {
                iCartoonBookShelf.onDeleteFailed()
            }

            override fun onSuccess(response: Response<BaseResponse>) {
                // Local history and the CartoonCollectStateChange are updated only after errorCode 2.
                // Any other code leaves local data untouched and reports failure.
                if (response.errorCode == 2) {
                    list.forEach {
                        val cartoonId = it.cartoonId ?: ""
                        CartoonCollectHistoryFacade.removeCollection(cartoonId)
                        EventBus.getDefault()
                                .post(CartoonCollectStateChange(it.cartoonId ?: "", 2))
                    }
                    iCartoonBookShelf.onDeleteSucceeded()
                } else {
                    iCartoonBookShelf.onDeleteFailed()
                }
            }
        })

    }

    /**
     * Sends state "1". A success with errorCode 2 sets favouriteState to 1 and calls onLikeAdded.
     */
    fun markAsNormal(info: CollectionCartoonInfo, iCartoonBookShelf: ICartoonBookShelf) {
        changeLikeState(info, "1", iCartoonBookShelf)
    }

    fun isFavouriteFilter(): Boolean = filter == FAVOURITE_FILTER

    fun isUpdateFilter(): Boolean = filter == UPDATE_FILTER

    /**
     * True while either request is pending, so callers can also hold off while recommendations are
     * still loading.
     */
    fun isLoading(): Boolean {
        return isLoading || isRecommendLoading
    }

    fun loadCollection(iCartoonBookShelf: ICartoonBookShelf) {
        // This check comes before the isLoading guard, so a logged-out call reports onNotLoggedIn
        // even while a request is pending, and it never sets isLoading.
        if (!LoginManager.isLogin()) {
            iCartoonBookShelf.onNotLoggedIn()
            return
        }
        if (isLoading) {
            return
        }
        // The loading indicator appears only for a first load with nothing held; later pages load
        // without it.
        if (page == 1 && cartoons.isEmpty()) {
            iCartoonBookShelf.showLoading()
        }
        isLoading = true
        val api = RetrofitManager.getRetrofit().create(BookShelfCartoonApi::class.java)
        RetrofitExecutor.execute({
            api.getCartoonCollection(page, filter)
        }, object : ResponseCallback<BookShelfCartoonResponse?> {

            override fun onFailed(response: Response<BookShelfCartoonResponse?>?, throwable: Throwable?) {
                isLoading = false
                iCartoonBookShelf.hideLoading()
                // The error view appears only when no collections are held. Otherwise the listed
                // items stay and page is unchanged, so the next call retries the same page.
                if (collections.isEmpty()) {
                    iCartoonBookShelf.showError()
                }
            }

            override fun onSuccess(response: Response<BookShelfCartoonResponse?>) {
                isLoading = false
                iCartoonBookShelf.hideLoading()
                // Missing data or a missing list counts as empty, and a missing isNoMore counts as
                // true. Example: on page 1 with the update filter, the server returns 5 items and
                // 2 are new. The view gets those 2 with the first-page flag true, both lists are
                // cleared and refilled with the 2, and page becomes 2.
                val list = response.data?.list ?: ArrayList()
                val list2 = filterCollections(list)
                iCartoonBookShelf.onCollectionLoaded(list2, response.data?.isNoMore()
                        ?: true, page == 1)
                // The callback receives page == 1 before the lists are cleared and before page
                // advances. Page advances whenever the server sent items, even when all of them are
                // filtered out.
                clearListsIfFirstPage()
                if (list2.isNotEmpty()) {
                    appendCollectionsInternal(list2)
                }
                if (list.isNotEmpty()) {
                    page += 1
                }
            }
        })
    }

    fun loadRecommend(iCartoonBookShelf: ICartoonBookShelf) {
        // With the recommend-closed preference set, no request is sent and isRecommendLoading is
        // left as it was.
        if (PreferenceHelper.isRecommendCloseKey()) {
            iCartoonBookShelf.hideRecommend()
            return
        }
        // Unlike loadCollection there is no guard here, so repeated calls can run at the same
        // time.
        isRecommendLoading = true
        val api = RetrofitManager.getRetrofit().create(BookShelfCartoonApi::class.java)
        RetrofitExecutor.execute({
            api.getCartoonRecommendList()
        }, object : ResponseCallback<BookShelfCartoonRecommendResponse> {

            override fun onFailed(response: Response<BookShelfCartoonRecommendResponse>?, throwable: Throwable?) {
                isRecommendLoading = false
                iCartoonBookShelf.hideLoading()
                if (collections.isEmpty()) {
                    iCartoonBookShelf.showError()
                }
            }

            override fun onSuccess(response: Response<BookShelfCartoonRecommendResponse>) {
                isRecommendLoading = false
                iCartoonBookShelf.hideLoading()
                // A non-empty list goes to the view and into cartoons but never into collections,
                // so collections.isEmpty() still reflects collected items only.
                if (response.data?.recommendList.isNullOrEmpty().not()) {
                    iCartoonBookShelf.onRecommendLoaded(response.data?.recommendList!!)
                    cartoons.addAll(response.data?.recommendList!!)
                } else {
                    // With no recommendations, the empty state appears only when there are also no
                    // collections. Otherwise the recommend area is hidden.
                    if (collections.isEmpty()) {
                        iCartoonBookShelf.showRecommendEmpty()
                    } else {
                        iCartoonBookShelf.hideRecommend()
                    }
                }
            }
        })
    }

    // 检测是否需要显示红点
    fun checkRedPoint(iCartoonBookShelf: ICartoonBookShelf) {
        // When logged out, the stored flag is cleared and nothing is requested.
        if (!LoginManager.isLogin()) {
            setRedPointVisible(false)
            return
        }

        // The cached flag shows the point immediately, whatever the request below later returns.
        if (EasySharedPreferences.INSTANCE.get("has_cartoon_red_point", false)) {
            iCartoonBookShelf.showRedPoint()
        }

        val lastGetRedPointTime = EasySharedPreferences.INSTANCE.get("last_get_red_point_time", 0L)
        // When TimeUtil.isSameDay accepts the stored time, no request is sent. A failed request
        // stores no time, so the next check sends it again.
        if (TimeUtil.isSameDay(lastGetRedPointTime)) {
            return
        }

        val api = RetrofitManager.getRetrofit().create(BookShelfCartoonApi::class.java)
        RetrofitExecutor.execute({
            api.getCollectionRedDot("cartoon_red_dot")
        }, object : ResponseCallback<CartoonRedPointResponse> {

            override fun onFailed(response: Response<CartoonRedPointResponse>?, throwable: Throwable?) {
                // DO NOTHING
            }

            override fun onSuccess(response: Response<CartoonRedPointResponse>) {
                // The point is shown only for errorCode 2 with the flag set, but the stored flag
                // below follows the data alone, whatever the errorCode.
                if (response.errorCode == 2 && response.data?.isShowCartoonRedPoint() == true) {
                    iCartoonBookShelf.showRedPoint()
                }
                // The time is stored on every success, so later checks that day rely on the cached
                // flag only.
                EasySharedPreferences.INSTANCE.put("last_get_red_point_time", System.currentTimeMillis())
                val isRedPointVisible = response.data?.isShowCartoonRedPoint() == true
                setRedPointVisible(isRedPointVisible)
            }
        })
    }

    /**
     * Only collections is cleared here. cartoons is cleared at the next first-page success or by
     * clearData.
     */
    fun resetPaging() {
        page = 1
        collections.clear()
    }

    /**
     * Leaves page unchanged, so pair it with resetPaging before reloading.
     */
    fun resetFilter() {
        filter = DEFAULT_FILTER
    }

    /**
     * Converts the recommendation to a collection entry and saves it only through the local
     * facade. The in-memory lists are not touched.
     */
    private fun cacheRecommend(info: CartoonRecommendInfo, iCartoonBookShelf: ICartoonBookShelf) {
        val facade = CartoonCollectHistoryFacade
        val cartoon = info.toCollectionCartoonInfo()
        facade.saveCollection(cartoon)
        iCartoonBookShelf.onRecommendSaved(info)
    }

    /**
     * Any failure calls onCollectionRemoved for state "2" and onLikeRemoved for any other state. A
     * success passes errorCode == 2 to the matching apply method as its outcome.
     */
    private fun changeLikeState(info: CollectionCartoonInfo, favouriteState: String, iCartoonBookShelf: ICartoonBookShelf) {
        val api = RetrofitManager.getRetrofit().create(BookShelfCartoonApi::class.java)
        RetrofitExecutor.execute({
            api.changeFavouriteState(appendSuffix(info.cartoonId
                    ?: ""), favouriteState)
        }, object : ResponseCallback<BaseResponse> {

            override fun onFailed(response: Response<BaseResponse>?, e: Throwable?) {
                if (favouriteState == "2") {
                    iCartoonBookShelf.onCollectionRemoved(info)
                } else {
                    iCartoonBookShelf.onLikeRemoved(info)
                }
            }

            override fun onSuccess(response: Response<BaseResponse>) {
                val isChanged = response.errorCode == 2
                if (favouriteState == "2") {
                    applyAddResultInternal(info, iCartoonBookShelf, isChanged)
                } else {
                    applyLikeResultInternal(info, iCartoonBookShelf, isChanged)
                }
            }
        })

    }

    private fun applyAddResultInternal(info: CollectionCartoonInfo, iCartoonBookShelf: ICartoonBookShelf, isSuccess: Boolean) {
        if (isSuccess) {
            // info is changed in place, so every holder of this object sees the new state.
            info.favouriteState = 2
            iCartoonBookShelf.onCollectionAdded(info)
        } else {
            iCartoonBookShelf.onCollectionRemoved(info)
        }
    }

    private fun applyLikeResultInternal(info: CollectionCartoonInfo, iCartoonBookShelf: ICartoonBookShelf, isSuccess: Boolean) {
        if (isSuccess) {
            info.favouriteState = 1
            iCartoonBookShelf.onLikeAdded(info)
        } else {
            iCartoonBookShelf.onLikeRemoved(info)
        }
    }

    /**
     * This runs after the view has received the page, so the first-page flag it was given matches
     * this clearing.
     */
    private fun clearListsIfFirstPage() {
        if (page == 1) {
            cartoons.clear()
            collections.clear()
        }
    }

    private fun filterCollections(list: List<CollectionCartoonInfo>): List<CollectionCartoonInfo> {
        val list2 = mutableListOf<CollectionCartoonInfo>()
        list.forEach {
            // With any filter other than update, every item is kept.
            if (filter == UPDATE_FILTER) {
                if (it.isNew()) {
                    list2.add(it)
                }
            } else {
                list2.add(it)
            }
        }
        return list2
    }

    private fun buildRemoveIds(list: List<CollectionCartoonInfo>): String {
        val buffer = StringBuffer()
        list.forEach {
            val cartoonId = it.cartoonId ?: ""
            // Each id gets the suffix plus a trailing "|", so ids a and b give "a_2|b_2|" with the
            // final separator kept.
            buffer.append(appendSuffix(cartoonId)).append("|")
        }
        return buffer.toString()
    }

    private fun appendSuffix(cartoonId: String): String {
        // Favourite changes and deletions both use this same suffix.
        return cartoonId + "_2"
    }

    // cartoon id followed by fixed request parameters and the current time in seconds
    private fun buildRequestId(cartoonId: String): String {
        // Example: id 42 at 5,000 ms gives "42_2_0_0_0_1_5", because the milliseconds are divided
        // by 1000 with integer division.
        return cartoonId + "_2_0_0_0_1_" + (System.currentTimeMillis() / 1000)
    }

    private fun appendCollectionsInternal(list: List<CollectionCartoonInfo>?) {
        // Items go into both lists and are also saved to local collection history on every loaded
        // page.
        if (list == null) return
        cartoons.addAll(list)
        collections.addAll(list)
        CartoonCollectHistoryFacade.saveCollections(list)
    }

    /** The page hands itself in when its views are made: the red-point check reports to it. */
    fun attachView(iCartoonBookShelf: ICartoonBookShelf) {
        // Only the red-point check runs here. Collections and recommendations are loaded by
        // separate calls.
        checkRedPoint(iCartoonBookShelf)
    }

    /** Drops the loaded collections and recommendations (on logout, with resetPaging). */
    fun clearData() {
        // page and filter stay as they are. resetPaging and resetFilter restore those.
        cartoons.clear()
        collections.clear()
    }
}

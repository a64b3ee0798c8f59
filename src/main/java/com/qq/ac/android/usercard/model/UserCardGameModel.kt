/*
 * Backs a card collection screen with two feeds: a card list of collected and uncollected sets
 * that page separately, and a treasure list of bonus sets followed by treasure sets. Each load
 * goes through RetrofitExecutor to UserCardApi, and the success callbacks append into the backing
 * ArrayLists. They then rebuild a flat item list and post it as a Resource through LiveData. Page
 * counters, end flags and the two section indices are shared state: refresh or
 * refreshCardList/refreshTreasureList set them up, and the loadMore methods continue from them.
 * The collapse and expand methods filter the flat card list and hand the result straight to an
 * adapter.
 */
package com.qq.ac.android.usercard.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.usercard.view.bean.BaseCardGameInfo
import com.qq.ac.android.usercard.view.bean.BonusSetList
import com.qq.ac.android.usercard.view.bean.CardGameTitleType
import com.qq.ac.android.usercard.view.bean.CollectedBonusSetList
import com.qq.ac.android.usercard.view.bean.CollectedCardsBean
import com.qq.ac.android.usercard.view.bean.SetListInfo
import com.qq.ac.android.usercard.view.bean.TreasureList
import com.qq.ac.android.usercard.view.bean.TreasureListInfo
import com.qq.ac.android.usercard.view.bean.UserCardGameMoreInfo
import com.qq.ac.android.usercard.view.bean.UserCardGameTabInfo
import com.qq.ac.android.usercard.view.bean.UserCardGameTitleInfo
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.resource3.Resource
import app.resource4.StringRes
import toast.ToastHelper

class UserCardGameModel : ViewModel() {
    /**
     * Replaced by every successful card page response; readable from outside but only written
     * here.
     */
    var collectedCardsBean: CollectedCardsBean? = null
        private set
    private var treasureList: TreasureList? = null
    /**
     * End flags are copied from the server after each page, and the loadMore methods return early
     * once they are true.
     */
    private var collectedListEnd = false
    var isUnCollectedListEnd = false
        private set
    var isTreasureListEnd = false
        private set
    private var bonusListEnd = false
    var isBonusMode = false
    /**
     * cardType and bonusType are sent as the request mode depending on isBonusMode, while
     * collectedType and uncollectedType are sent as the list type; bonusType and collectedType
     * share the value 2 but go to different parameters.
     */
    private val cardType = 1
    private val bonusType = 2
    private val collectedType = 2
    private val uncollectedType = 1
    /**
     * Posts displayList itself rather than a copy, so observers hold the same list that later
     * in-place edits change.
     */
    val cardListLiveData: MutableLiveData<Resource<List<BaseCardGameInfo>>> = MutableLiveData()
    val treasureListLiveData: MutableLiveData<Resource<List<BaseCardGameInfo>>> = MutableLiveData()
    /**
     * Carries the treasureItems index that loadCollectedBonusCardSetDetail replaced.
     */
    val indexLiveData: MutableLiveData<Int> = MutableLiveData()
    private val collectedSetList: ArrayList<SetListInfo> = ArrayList()
    private val unCollectedSetList: ArrayList<SetListInfo> = ArrayList()
    /**
     * Flat card list built by rebuildDisplayList and edited in place by toggleSetCollected.
     */
    private val displayList: ArrayList<BaseCardGameInfo> = ArrayList()
    /**
     * Holds title/item pairs for bonus sets first, then for treasure sets appended after the bonus
     * list ends.
     */
    private val treasureItems: ArrayList<BaseCardGameInfo> = ArrayList()
    /**
     * Items currently hidden from the adapter; an empty list means that section is expanded.
     */
    private val collapsedCollectedItems: ArrayList<BaseCardGameInfo> = ArrayList()
    private val collapsedUncollectedItems: ArrayList<BaseCardGameInfo> = ArrayList()
    /**
     * collectedStartIndex is the collected tab's position and collectedEndIndex the uncollected
     * tab's position in displayList; both stay -1 until a rebuild with data.
     */
    private var collectedStartIndex = -1
    private var collectedEndIndex = -1
    /**
     * Each counter is the next page to request; it starts at 1 and grows only on a successful
     * response.
     */
    private var collectedPage = 1
    private var uncollectedPage = 1
    private var treasurePage = 1
    private var bonusPage = 1
    /**
     * Passing this type to loadCardList resets both sections and loads them together.
     */
    private var initialType = 0
    /**
     * Sent with every list request.
     */
    var queryKey = ""
    var action: ViewAction? = null
    var actionText: String? = null
    var tips: String? = null

    /**
     * Returns a new list holding the same item objects, so callers can add or remove entries
     * without changing treasureItems.
     */
    fun getTreasureItemsSnapshot(): MutableList<BaseCardGameInfo> {
        val list: MutableList<BaseCardGameInfo> = ArrayList()
        list.addAll(treasureItems)
        return list
    }

    /**
     * True while the collected section is expanded; rebuildDisplayList passes it into the
     * collected tab item.
     */
    val isCollectedCollapsedEmpty: Boolean
        get() = collapsedCollectedItems.size == 0

    val isUncollectedCollapsedEmpty: Boolean
        get() = collapsedUncollectedItems.size == 0

    private fun loadCardList(page: Int, type: Int) {
        // Only the full reload sets LOADING, so this blocks any card request while one is in
        // flight, including the reload started by refresh or resetState; paging loads never set
        // LOADING.
        if (cardListLiveData.value?.status == Status.LOADING) {
            return
        }
        // Offline calls only toast; no request is made and the LiveData is left as it was.
        if (!NetworkStateManager.getInstance().isConnected) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringRes.net_error))
            return
        }
        // A full reload discards accumulated sets and resets both pages before the first page
        // arrives.
        if (type == initialType) {
            collectedListEnd = false
            isUnCollectedListEnd = false
            collectedSetList.clear()
            unCollectedSetList.clear()
            collectedPage = 1
            uncollectedPage = 1
            cardListLiveData.setValue(Resource.loading())
        }
        val collectedCardsCallBack: ResponseCallback<CollectedCardsBean> =
            object : ResponseCallback<CollectedCardsBean> {
                public override fun onFailed(
                    response: Response<CollectedCardsBean>?,
                    throwable: Throwable?
                ) {
                    // Posts the server message, or an empty string when there is no response,
                    // always with code 0.
                    cardListLiveData.setValue(
                        Resource.errorWithCode(
                            null, null,
                            response?.msg ?: "", 0
                        )
                    )
                }

                public override fun onSuccess(response: Response<CollectedCardsBean>) {
                    if (response.data != null) {
                        appendCollectedCards(response.data!!, type)
                    } else {
                        cardListLiveData.setValue(Resource.error())
                    }
                }
            }
        val service = RetrofitManager.getRetrofit().create(
            UserCardApi::class.java
        )
        // The mode is read inside the lambda, so the value of isBonusMode when the request runs is
        // the one sent.
        RetrofitExecutor.executeLegacy({
            val mode = if (isBonusMode) {
                bonusType
            } else {
                cardType
            }
            service.getCollectedCards(page, type, mode, queryKey)
        }, collectedCardsCallBack)
    }

    private fun appendCollectedCards(bean: CollectedCardsBean, type: Int) {
        collectedCardsBean = bean
        // Pages accumulate across calls. A load with initialType empties these lists first.
        val tempSet = bean.getCollectedSetList()
        if (tempSet != null) {
            collectedSetList.addAll(tempSet)
        }
        val tempUnSet = bean.getUnCollectedSetList()
        if (tempUnSet != null) {
            unCollectedSetList.addAll(tempUnSet)
        }
        // A collected page (type 2) updates only the collected end flag, an uncollected page (type
        // 1) only the uncollected one, and a full reload (type 0) both.
        if (type == collectedType) {
            collectedListEnd = bean.isCollectedListEnd()
        } else if (type == uncollectedType) {
            isUnCollectedListEnd = bean.isUnCollectedListEnd()
        } else {
            collectedListEnd = bean.isCollectedListEnd()
            isUnCollectedListEnd = bean.isUnCollectedListEnd()
        }
        rebuildDisplayList(collectedSetList, unCollectedSetList)
        // Example: a full reload moves both pages from 1 to 2; loadMoreCollected then asks for
        // page 2 with type 2 and moves only collectedPage to 3.
        if (type == collectedType) {
            collectedPage++
        } else if (type == uncollectedType) {
            uncollectedPage++
        } else {
            collectedPage++
            uncollectedPage++
        }
        // Success is posted even when the rebuild returned early and left displayList unchanged.
        cardListLiveData.setValue(Resource.success(displayList))
    }

    /**
     * Rebuilds the card list: collected tab, its sets, a "more" item, then the uncollected tab and its sets.
     */
    private fun rebuildDisplayList(
        collectedList: List<SetListInfo>?,
        uncollectedList: List<SetListInfo>?
    ) {
        // When both lists are empty this returns without clearing, so displayList and the section
        // indices keep their previous values; after resetState that means an empty list and
        // indices of -1.
        if (collectedList != null && collectedList.isEmpty() &&
            uncollectedList != null && uncollectedList.isEmpty()
        ) {
            return
        }
        displayList.clear()
        // Example: with two collected sets the tab sits at 0, title/set pairs at 1 to 4, the more
        // item at 5, and collectedEndIndex becomes 6, where the uncollected tab goes.
        collectedStartIndex = 0
        displayList.add(UserCardGameTabInfo(true, isCollectedCollapsedEmpty))
        if (collectedList != null) {
            for (info in collectedList) {
                displayList.add(
                    UserCardGameTitleInfo(info.title, CardGameTitleType.COLLECT_ALL,
                        info.action, info.setId)
                )
                // The flag is written on the shared SetListInfo object that also sits in
                // collectedSetList.
                info.isCollected = true
                displayList.add(info)
            }
        }
        displayList.add(UserCardGameMoreInfo(true, collectedListEnd))
        collectedEndIndex = displayList.size
        displayList.add(UserCardGameTabInfo(false, isUncollectedCollapsedEmpty))
        if (uncollectedList != null) {
            for (info in uncollectedList) {
                displayList.add(
                    UserCardGameTitleInfo(info.title + info.progressTips,
                        CardGameTitleType.UN_COLLECT_ALL,
                        info.action, info.setId)
                )
                info.isCollected = false
                displayList.add(info)
            }
        }
    }

    private fun loadCollectedBonusCardSetList(page: Int) {
        // A page-1 load clears treasureItems, which drops both bonus and treasure pairs, and
        // resets treasure paging.
        if (page == 1) {
            treasureListLiveData.setValue(Resource.loading())
            treasureItems.clear()
            treasurePage = 1
        }
        val service = RetrofitManager.getRetrofit().create(
            UserCardApi::class.java
        )
        RetrofitExecutor.executeInScope(viewModelScope, {
            service.getCollectedBonusCardSetList(
                if (isBonusMode) bonusType else cardType, queryKey, page
            )
        },
            object : ResponseCallback<CollectedBonusSetList> {
                public override fun onFailed(
                    response: Response<CollectedBonusSetList>?,
                    throwable: Throwable?,
                ) {
                    // Uses the response's error code, or -1 when no response came back.
                    treasureListLiveData.setValue(
                        Resource.errorWithCode(
                            null, null,
                            response?.msg ?: "", response?.errorCode ?: -1
                        )
                    )
                }

                public override fun onSuccess(response: Response<CollectedBonusSetList>) {
                    if (response.data != null) {
                        appendBonusSetList(response.data!!)
                    } else {
                        treasureListLiveData.setValue(Resource.error())
                    }
                }
            })
    }

    /**
     * Unlike loadCardList there is no loading or network check, and no loading state is posted.
     */
    private fun loadTreasureList(page: Int) {
        val service = RetrofitManager.getRetrofit().create(
            UserCardApi::class.java
        )
        RetrofitExecutor.executeLegacy({
            service.getCollectedTreasureCards(
                page,
                if (isBonusMode) bonusType else cardType, queryKey
            )
        },
            object : ResponseCallback<TreasureList> {
                public override fun onFailed(
                    response: Response<TreasureList>?,
                    throwable: Throwable?,
                ) {
                    treasureListLiveData.setValue(
                        Resource.errorWithCode(
                            null, null,
                            response?.msg ?: "", 0
                        )
                    )
                }

                public override fun onSuccess(response: Response<TreasureList>) {
                    if (response.data != null) {
                        // Each treasure page response replaces these three values, including with
                        // null.
                        action = response.data?.action
                        actionText = response.data?.actionText
                        tips = response.data?.tips
                        appendTreasureList(response.data!!)
                    } else {
                        treasureListLiveData.setValue(Resource.error())
                    }
                }
            })
    }

    private fun appendTreasureList(treasureList: TreasureList) {
        this.treasureList = treasureList
        appendTreasureItems(treasureList.setList)
        // The page grows only after the items are appended, so loadMoreTreasure asks for the
        // following page.
        treasurePage++
        isTreasureListEnd = treasureList.isListEnd()
        treasureListLiveData.setValue(Resource.success(treasureItems))
    }

    private fun appendTreasureItems(list: List<TreasureListInfo>?) {
        // An empty or null list adds nothing.
        if (list != null && list.isEmpty()) {
            return
        }
        if (list != null) {
            for (info in list) {
                treasureItems.add(
                    UserCardGameTitleInfo(info.title, CardGameTitleType.TEASURE,
                        null, info.setId)
                )
                treasureItems.add(info)
            }
        }
    }

    /**
     * Returns true when any set in unCollectedSetList has the same setId; the whole list is
     * scanned without stopping early.
     */
    private fun isSetCollected(info: SetListInfo): Boolean {
        var result = false
        for (setInfo in unCollectedSetList) {
            if (info.setId == setInfo.setId) {
                result = true
            }
        }
        return result
    }

    private fun toggleSetCollected(info: SetListInfo) {
        val isCollected = isSetCollected(info)
        // A set reported as fully collected that is still in the uncollected list triggers a full
        // reload of both tabs instead of an in-place edit.
        if (info.isCollectedAll() && isCollected) {
            resetState()
            return
        }
        // Otherwise the set is marked uncollected if its id is in the uncollected list and
        // collected if not.
        info.isCollected = !isCollected
        // Every title and set entry with this setId in displayList is replaced; collectedSetList
        // and unCollectedSetList keep their old objects, so a later rebuild reads those.
        for (index in displayList.indices) {
            val item = displayList[index]
            if (item is UserCardGameTitleInfo) {
                if (item.setId == info.setId) {
                    val title: String? = if (info.isCollected) {
                        info.title
                    } else {
                        info.title + info.progressTips
                    }
                    displayList[index] = UserCardGameTitleInfo(title, info.getCardGameType(),
                        info.action, info.setId)
                }
            } else if (item is SetListInfo) {
                if (item.setId == info.setId) {
                    displayList[index] = info
                }
            }
        }
        cardListLiveData.setValue(Resource.success(displayList))
    }

    private fun appendBonusSetList(list: CollectedBonusSetList) {
        // Page and end flag are updated before the items are added, whether or not the list is
        // null.
        bonusPage++
        bonusListEnd = list.isListEnd()
        val bonusList = list.list
        if (bonusList != null) {
            for (bonus in bonusList) {
                // Example title: comic title "A" with 3 of 10 cards collected gives "A 3/10"; a
                // null setId gives a null id string.
                treasureItems.add(
                    UserCardGameTitleInfo(
                        bonus.comicTitle + " " + bonus.collectedCardNum + "/" + bonus.cardNum,
                        CardGameTitleType.BONUS, bonus.action, bonus.setId?.toString()
                    )
                )
                treasureItems.add(bonus)
            }
            // Posted only when the response carries a list.
            treasureListLiveData.setValue(Resource.success(treasureItems))
        }
        // Treasure sets follow once the bonus sets are exhausted
        if (bonusListEnd) {
            // The first treasure page is appended after the bonus pairs on the page where the flag
            // turns true; later paging goes through loadMoreBonus to loadMoreTreasure.
            loadTreasureList(1)
        }
    }

    /**
     * Shows the collapsed uncollected sets again while keeping the collected section as it is.
     */
    fun expandUncollected(info: UserCardGameTabInfo, adapter: ComicMultiTypeAdapter<BaseCardGameInfo>) {
        // Submits displayList minus only the hidden collected items, then clears the hidden
        // uncollected items so the next rebuild marks that tab expanded.
        val list: MutableList<BaseCardGameInfo> = ArrayList()
        list.addAll(displayList)
        list.removeAll(collapsedCollectedItems)
        adapter.submitList(list)
        collapsedUncollectedItems.clear()
    }

    /**
     * Shows the collapsed collected sets again while keeping the uncollected section as it is.
     */
    fun expandCollected(info: UserCardGameTabInfo, adapter: ComicMultiTypeAdapter<BaseCardGameInfo>) {
        // Submits displayList minus only the hidden uncollected items, then clears the hidden
        // collected items so the next rebuild marks that tab expanded.
        val list: MutableList<BaseCardGameInfo> = ArrayList()
        list.addAll(displayList)
        list.removeAll(collapsedUncollectedItems)
        adapter.submitList(list)
        collapsedCollectedItems.clear()
    }

    /**
     * Hides the items between the collected tab and the uncollected tab.
     */
    fun collapseCollected(info: UserCardGameTabInfo, adapter: ComicMultiTypeAdapter<BaseCardGameInfo>) {
        // Takes everything after the collected tab up to the uncollected tab, which means the set
        // pairs and the more item (indices 1 to 5 in the rebuild example). It needs a rebuild with
        // data since the last resetState, since indices of -1 give invalid bounds. A second call
        // adds the same items again, and removeAll still drops every match.
        collapsedCollectedItems.addAll(displayList.subList(collectedStartIndex + 1, collectedEndIndex))
        val list: MutableList<BaseCardGameInfo> = ArrayList()
        list.addAll(displayList)
        list.removeAll(collapsedCollectedItems)
        list.removeAll(collapsedUncollectedItems)
        adapter.submitList(list)
    }

    /**
     * Hides every item after the uncollected tab.
     */
    fun collapseUncollected(info: UserCardGameTabInfo, adapter: ComicMultiTypeAdapter<BaseCardGameInfo>) {
        // Takes everything after the uncollected tab; in the rebuild example that starts at index
        // 7.
        collapsedUncollectedItems.addAll(displayList.subList(collectedEndIndex + 1, displayList.size))
        val list: MutableList<BaseCardGameInfo> = ArrayList()
        list.addAll(displayList)
        list.removeAll(collapsedUncollectedItems)
        list.removeAll(collapsedCollectedItems)
        adapter.submitList(list)
    }

    /**
     * Applies the same filtering as the collapse methods to report the list the adapter currently
     * shows.
     */
    val visibleItems: MutableList<BaseCardGameInfo>
        get() {
            val list: MutableList<BaseCardGameInfo> = ArrayList()
            list.addAll(displayList)
            list.removeAll(collapsedCollectedItems)
            list.removeAll(collapsedUncollectedItems)
            return list
        }

    fun loadSetListById(setId: String) {
        // When a full reload is running or the device is offline this does nothing, without a
        // toast.
        if (cardListLiveData.value?.status != Status.LOADING && NetworkStateManager.getInstance().isConnected) {
            val service = RetrofitManager.getRetrofit().create(
                UserCardApi::class.java
            )
            RetrofitExecutor.executeLegacy({
                service.getCollectedCardsBySetId(setId)
            },
                object : ResponseCallback<SetListInfo> {
                    public override fun onFailed(
                        response: Response<SetListInfo>?,
                        throwable: Throwable?,
                    ) {
                        // The server message wins; a network error toast is shown only when there
                        // is no message but a throwable, and nothing is shown otherwise.
                        if (!TextUtils.isEmpty(response?.msg)) {
                            ToastHelper.showNoticeToast(response?.msg)
                        } else if (throwable != null) {
                            ToastHelper.showNoticeToast(
                                FrameworkApplication.getInstance().getString(StringRes.net_error)
                            )
                        }
                    }

                    public override fun onSuccess(response: Response<SetListInfo>) {
                        if (response.data != null) {
                            // A response without data is ignored.
                            toggleSetCollected(response.data!!)
                        }
                    }
                })
        }
    }

    /**
     * Reloads the card list as a full reload and the treasure list from bonus page 1, which chains
     * to treasure pages once bonus sets end.
     */
    fun refresh() {
        loadCardList(1, initialType)
        bonusPage = 1
        loadCollectedBonusCardSetList(1)
    }

    /**
     * Reloads the card tab's list from its first page, both sections at once.
     */
    fun refreshCardList() {
        loadCardList(1, initialType)
    }

    /**
     * Reloads the treasure tab's list from the first page of bonus sets.
     */
    fun refreshTreasureList() {
        bonusPage = 1
        loadCollectedBonusCardSetList(1)
    }

    fun loadMoreBonus() {
        // Once bonus sets are exhausted, further paging continues with treasure pages.
        if (bonusListEnd) {
            loadMoreTreasure()
        } else {
            loadCollectedBonusCardSetList(bonusPage)
        }
    }

    /**
     * Reloads one bonus set and replaces its entry in the treasure list.
     */
    fun loadCollectedBonusCardSetDetail(setId: Long) {
        val service = RetrofitManager.getRetrofit().create(
            UserCardApi::class.java
        )
        RetrofitExecutor.executeInScope(viewModelScope, {
            service.getCollectedBonusCardSetDetail(setId)
        },
            object : ResponseCallback<BonusSetList> {
                public override fun onSuccess(response: Response<BonusSetList>) {
                    if (response.data != null) {
                        // Matches only BonusSetList entries by setId and takes the first one; when
                        // none matches nothing changes.
                        val item = treasureItems.firstOrNull {
                            it is BonusSetList && it.setId == response.data!!.setId
                        }
                        if (item != null) {
                            // Removing and inserting at the same index keeps the order; only
                            // indexLiveData is posted, not treasureListLiveData.
                            val index = treasureItems.indexOf(item)
                            treasureItems.removeAt(index)
                            treasureItems.add(index, response.data!!)
                            indexLiveData.setValue(index)
                        }
                    }
                }

                // Failures are ignored and leave the list unchanged.
                public override fun onFailed(
                    response: Response<BonusSetList>?,
                    throwable: Throwable?,
                ) {
                }
            })
    }

    fun loadMoreCollected() {
        if (collectedListEnd) {
            return
        }
        loadCardList(collectedPage, collectedType)
    }

    fun loadMoreTreasure() {
        if (isTreasureListEnd) {
            return
        }
        loadTreasureList(treasurePage)
    }

    fun notifyCardListChanged() {
        // A previous ERROR is re-posted as a fresh error without message or code; any other
        // status, including LOADING or no value, posts success with the current displayList.
        when (cardListLiveData.value?.status) {
            Status.ERROR -> cardListLiveData.setValue(Resource.error())
            else -> cardListLiveData.setValue(Resource.success(displayList))
        }
    }

    fun loadMoreUncollected() {
        if (isUnCollectedListEnd) {
            return
        }
        loadCardList(uncollectedPage, uncollectedType)
    }

    fun notifyTreasureListChanged() {
        // Same rule as notifyCardListChanged, applied to treasureItems.
        when (treasureListLiveData.value?.status) {
            Status.ERROR -> treasureListLiveData.setValue(Resource.error())
            else -> treasureListLiveData.setValue(Resource.success(treasureItems))
        }
    }

    /**
     * Clears card-side and collapse state; treasureItems are cleared by the page-1 bonus load
     * inside refresh.
     */
    fun resetState() {
        collectedSetList.clear()
        unCollectedSetList.clear()
        displayList.clear()
        collapsedCollectedItems.clear()
        collapsedUncollectedItems.clear()
        collectedStartIndex = -1
        collectedEndIndex = -1
        collectedPage = 1
        uncollectedPage = 1
        collectedListEnd = false
        isUnCollectedListEnd = false
        refresh()
    }
}

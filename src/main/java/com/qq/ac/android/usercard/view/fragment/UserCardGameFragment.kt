/*
 * Shows a user's card-game profile content in one list with two tabs: the left tab shows treasure
 * (bonus) items and the right tab shows card sets. Fragment arguments push the profile id and host
 * flag into an activity-scoped UserCardGameModel, which loads the data. Observers on its LiveData
 * switch between loading, error, empty and list states, but only for the tab that is currently
 * selected. Row delegates send clicks to handlers here; these handlers ask for login, follow jump
 * actions, or ask the view model to expand, collapse or page a section. When the privacy flag is
 * set and the viewer is not the host, a private empty state is shown instead of any load, and
 * EventBus collect events trigger targeted reloads while the view exists.
 */
package com.qq.ac.android.usercard.view.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.LogsManager
import app.resource4.LayoutIds
import app.resource4.StringRes
import app.resource4.ViewIds
import app.event4.CollectGameCardEvent
import app.usercard.UserCardDependencyHolder
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.usercard.model.UserCardGameModel
import com.qq.ac.android.usercard.view.TagSortView
import com.qq.ac.android.usercard.view.activity.UserCardActivity
import com.qq.ac.android.usercard.view.bean.BaseCardGameInfo
import com.qq.ac.android.usercard.view.bean.BonusCard
import com.qq.ac.android.usercard.view.bean.BonusSetList
import com.qq.ac.android.usercard.view.bean.CardGameTitleType
import com.qq.ac.android.usercard.view.bean.CardInfo
import com.qq.ac.android.usercard.view.bean.SetListInfo
import com.qq.ac.android.usercard.view.bean.TreasureInfo
import com.qq.ac.android.usercard.view.bean.TreasureListInfo
import com.qq.ac.android.usercard.view.bean.UserCardGameMoreInfo
import com.qq.ac.android.usercard.view.bean.UserCardGameTabInfo
import com.qq.ac.android.usercard.view.bean.UserCardGameTitleInfo
import com.qq.ac.android.usercard.view.delegate.BonusSetListDelegate
import com.qq.ac.android.usercard.view.delegate.GameMoreDelegate
import com.qq.ac.android.usercard.view.delegate.GameTabDelegate
import com.qq.ac.android.usercard.view.delegate.SetListDelegate
import com.qq.ac.android.usercard.view.delegate.UserCardGameListDelegate
import com.qq.ac.android.usercard.view.delegate.UserCardGameTitleDelegate
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.EmptyView
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import page.IPageFragment
import toast.ToastHelper

/**
 * Implements IPageFragment so a containing page can scroll this list to the top, read its
 * visibility and reach its RecyclerView.
 */
class UserCardGameFragment : ComicBaseFragment(), IPageFragment {
    private var rootView: View? = null
    private lateinit var recycler: RefreshRecyclerview
    private lateinit var pageState: PageStateView
    private lateinit var emptyView: EmptyView
    private lateinit var tagView: TagSortView
    /**
     * Set when the empty-state button of the card list is pressed, and consumed by onShow, which
     * reloads collected cards for a host on the right tab.
     */
    private var needRefreshOnShow = false
    private val logTag = "UserCardGameFragment"
    private var isHost = false
    /**
     * Only hides content when combined with a non-host viewer; see isPrivacyHidden.
     */
    private var cardGamePrivacyFlag = false
    /**
     * Written only by setVisible and read only by isPageVisible.
     */
    private var visible = false
    private val myCardTicketId = "my_card_ticket"
    private val moreTicketId = "more_ticket"
    private val moreId = "more"
    private val cardTabId = "card_tab"
    private val treasureCardId = "treasure_card"
    private val normalCardId = "normal_card"
    private val treasureSetId = "treasure_card"
    /**
     * Both tabs share this single adapter, and each tab's success replaces its whole content, so
     * switching tabs swaps the rows rather than keeping two lists.
     */
    private val adapter = ComicMultiTypeAdapter<BaseCardGameInfo>()
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    /**
     * Scoped to the activity, so every fragment of the same activity that asks the provider for
     * UserCardGameModel receives this same instance, and it outlives this fragment's view.
     */
    private val viewModel: UserCardGameModel by lazy {
        ViewModelProvider(requireActivity()).get(UserCardGameModel::class.java)
    }

    /**
     * One-shot guards: each load-if-needed helper does its work only on the first successful load
     * of its list.
     */
    private var shouldLoadCards = true
    private var shouldLoadTreasure = true
    private var hostQq = ""

    /**
     * Copies the host and privacy flags from the arguments and pushes hostQq into the view model
     * as its query key and isHost as its bonus mode; a null bundle keeps the current values (false
     * and empty by default). It runs on every onCreateView, before any refresh.
     */
    private fun updateArguments(bundle: Bundle?) {
        if (bundle != null) {
            isHost = bundle.getBoolean("isHost")
            // A missing hostQq becomes an empty string, so the query key is never null.
            hostQq = bundle.getString("hostQq") ?: ""
            cardGamePrivacyFlag = bundle.getBoolean("cardGamePrivacyFlag")
            viewModel.queryKey = hostQq
            viewModel.isBonusMode = isHost
            LogsManager.debug("UserCardActivity", "updateData -- isHost=$isHost,hostQq=$hostQq,cardGamePrivacyFlag=$cardGamePrivacyFlag")
        }
    }

    /**
     * Called after every treasure success. The `||` short-circuits, so the stored type list is
     * pruned only for a host; for a non-host the left tab is selected and the treasure list
     * refreshed directly.
     */
    private fun loadTreasureIfNeeded() {
        if (!shouldLoadTreasure) {
            return
        }
        // The flag is cleared before the refresh, so the refresh's own SUCCESS re-entering this
        // method returns at the guard instead of looping.
        shouldLoadTreasure = false
        if (!isHost || clearStaleCardGameType()) {
            tagView.selectLeft()
            viewModel.refreshTreasureList()
        }
    }

    /**
     * Card-list counterpart of loadTreasureIfNeeded, called after every card success. For a host,
     * clearStaleCardGameType runs here and its result is negated to gate the refresh.
     */
    private fun loadCardsIfNeeded() {
        if (!shouldLoadCards) {
            return
        }
        shouldLoadCards = false
        if (isHost && !clearStaleCardGameType()) {
            tagView.selectRight()
            viewModel.refreshCardList()
        }
    }

    /**
     * Removes the current user's entries from the stored last card game type list.
     */
    private fun clearStaleCardGameType(): Boolean {
        // The stored value is a "||"-joined list. Entries containing the current open key are
        // dropped and the rest are re-joined with a trailing "||". For example, "x-K||y||" with
        // key K becomes "y||". Nothing is written when the key is absent, and the method returns
        // true in every case.
        val lastCardType = EasySharedPreferences.INSTANCE.get("LAST_CARD_GAME_TYPE", "")
        if (lastCardType.contains(LoginManager.getOpenKey())) {
            var result = ""
            // The trailing separator produces an empty last piece, and the isNotBlank check keeps
            // it from being re-added as an empty entry.
            lastCardType.split("||").forEach {
                if (it.isNotBlank() && !it.contains(LoginManager.getOpenKey())) {
                    result += it + "||"
                }
            }
            EasySharedPreferences.INSTANCE.put("LAST_CARD_GAME_TYPE", result)
        }
        return true
    }

    private fun observeViewModel() {
        // Emits one adapter position, and only that row is rebound.
        viewModel.indexLiveData.observe(requireActivity()) {
            adapter.notifyItemChanged(it)
        }
        // These observers use the activity as lifecycle owner, so they are added once per cached
        // view. Each one checks the selected tab first, so a response for the tab that is not
        // shown is ignored.
        viewModel.cardListLiveData.observe(requireActivity()) { resource ->
            if (!tagView.isRightSelected()) {
                return@observe
            }
            when (resource.status) {
                Status.LOADING -> {
                    LogUtil.info(logTag, "cardGameData:Loading")
                    showLoading()
                    // Scrolling to position 0 on loading makes the fresh list start at its first
                    // item.
                    recycler.scrollToPosition(0)
                }
                Status.ERROR -> {
                    LogUtil.info(logTag, "cardGameData:Error")
                    handleLoadError(resource.message)
                }
                Status.SUCCESS -> {
                    LogUtil.info(logTag, "cardGameData:Success")
                    if (viewModel.visibleItems.isEmpty()) {
                        showCardGameEmpty()
                    } else {
                        showList()
                        // The view model's items are copied into a new ArrayList before
                        // submitting, so the adapter holds its own list object.
                        val datas = ArrayList<BaseCardGameInfo>()
                        datas.addAll(viewModel.visibleItems)
                        adapter.submitList(datas)
                        recycler.loadMoreComplete()
                        // Load-more stays enabled only until the view model reports the
                        // uncollected list has reached its end.
                        recycler.setLoadMoreEnable(!viewModel.isUnCollectedListEnd)
                    }
                    // Runs on both the empty and non-empty branches; after the first call the
                    // one-shot flag turns it into a no-op.
                    loadCardsIfNeeded()
                }
                else -> {
                }
            }
        }
        viewModel.treasureListLiveData.observe(requireActivity()) { resource ->
            if (!tagView.isLeftSelected()) {
                return@observe
            }
            when (resource.status) {
                Status.LOADING -> {
                    LogUtil.info(logTag, "treasureData:Loading")
                    showLoading()
                    recycler.scrollToPosition(0)
                }
                Status.ERROR -> {
                    LogUtil.info(logTag, "treasureData:Error")
                    handleLoadError(resource.message)
                }
                Status.SUCCESS -> {
                    LogUtil.info(logTag, "treasureData:Success")
                    if (viewModel.getTreasureItemsSnapshot().isEmpty()) {
                        showTreasureEmpty()
                    } else {
                        showList()
                        val datas = ArrayList<BaseCardGameInfo>()
                        datas.addAll(viewModel.getTreasureItemsSnapshot())
                        adapter.submitList(datas)
                        recycler.loadMoreComplete()
                        // Same paging rule as the card list, using the treasure list's end flag.
                        recycler.setLoadMoreEnable(!viewModel.isTreasureListEnd)
                    }
                    loadTreasureIfNeeded()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Only the page-state spinner stays visible; showList reverses this by hiding page states and
     * showing the recycler.
     */
    private fun showLoading() {
        pageState.showLoading(false)
        emptyView.setVisibility(View.GONE)
        recycler.setVisibility(View.GONE)
    }

    private fun initView(view: View) {
        recycler = view.findViewById(ViewIds.recycler)
        pageState = view.findViewById(ViewIds.page_state)
        // The page-state area is fixed at 60% of screen height, e.g. 1200 px on a 2000 px tall
        // screen.
        pageState.layoutParams.height = (ScreenUtils.getScreenHeight() * 0.6).toInt() //页面高度
        emptyView = view.findViewById(ViewIds.empty_view)
        emptyView.setStyle(1)
        emptyView.setSize(1)
        emptyView.setButtonVisibility(View.GONE)
        tagView = view.findViewById(ViewIds.tag_view)
        // Each selection reports a click with its own category and then either shows the private
        // state or refreshes that tab's list. Because the tab is already selected, the refresh's
        // LiveData updates pass the observer's tab check.
        tagView.setOnTabSelectListener(object : TagSortView.OnTabSelectListener {
            override fun onRightSelected() {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(getUserCardActivity())
                        .withEventType(cardTabId)
                        .withCategory(normalCardId)
                )
                if (isPrivacyHidden()) {
                    showPrivateEmpty()
                } else {
                    viewModel.refreshCardList()
                }
            }

            override fun onLeftSelected() {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(getUserCardActivity())
                        .withEventType(cardTabId)
                        .withCategory(treasureSetId)
                )
                if (isPrivacyHidden()) {
                    showPrivateEmpty()
                } else {
                    viewModel.refreshTreasureList()
                }
            }
        })
        // Each registration maps a bean class to a row delegate whose click callback leads into a
        // handler of this fragment.
        adapter.register(UserCardGameTabInfo::class.java, GameTabDelegate { onTabClicked(it) })
        adapter.register(UserCardGameTitleInfo::class.java, UserCardGameTitleDelegate { onTitleClicked(it) })
        adapter.register(SetListInfo::class.java, SetListDelegate { childIndex, cardInfo, setId, isExp -> onSetCardClicked(childIndex, cardInfo, setId, isExp) })
        adapter.register(TreasureListInfo::class.java, UserCardGameListDelegate { childIndex, it, setId -> onTreasureClicked(childIndex, it, setId) })
        adapter.register(BonusSetList::class.java, BonusSetListDelegate { childIndex, cardInfo, setId -> onBonusCardClicked(childIndex, cardInfo, setId) })
        adapter.register(UserCardGameMoreInfo::class.java, GameMoreDelegate { onMoreClicked(it) })
        recycler.setAdapter(adapter)
        recycler.setLayoutManager(layoutManager)
        recycler.setItemAnimator(null)
        recycler.setLoadMoreEnable(true)
        // Pull-to-refresh is off, so reloads come only from load-more, tab selection, retry and
        // onShow.
        recycler.setRefreshEnable(false)
        // On the left tab, load-more always pages the bonus list. On the right tab it pages
        // uncollected cards only when isUncollectedCollapsedEmpty holds; otherwise it completes at
        // once so the footer does not stay in its loading state.
        recycler.setOnLoadListener {
            if (tagView.isLeftSelected()) {
                viewModel.loadMoreBonus()
            } else {
                if (viewModel.isUncollectedCollapsedEmpty) {
                    viewModel.loadMoreUncollected()
                } else {
                    recycler.loadMoreComplete()
                }
            }
        }
        pageState.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                // Retry goes through refreshData, so the privacy check applies to it too.
                refreshData()
            }
        })
    }

    private fun refreshData() {
        if (isPrivacyHidden()) {
            showPrivateEmpty()
        } else {
            viewModel.refresh()
        }
    }

    /**
     * Example: flag true and isHost false hides the content; a host always sees their own content
     * whatever the flag.
     */
    private fun isPrivacyHidden() = cardGamePrivacyFlag && !isHost

    private fun onTitleClicked(info: UserCardGameTitleInfo) {
        // The click is reported before the login check, so clicks by logged-out users are still
        // counted.
        if (info.type == CardGameTitleType.BONUS) {
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(getUserCardActivity()).withEventType("bonus_card").withCategory("more").withExts(info.setId)
            )
        } else {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(getUserCardActivity())
                    .withEventType(myCardTicketId)
                    .withCategoryName(moreTicketId)
                    .withExts(if (info.isCollectAll()) "1" else "0", info.setId)
            )
        }
        if (!LoginManager.isLoggedIn()) {
            // Returns after prompting login, so no jump happens until the user taps again.
            UserCardDependencyHolder.getDependence().startLogin(getUserCardActivity())
            return
        }
        val action = info.action ?: return
        PubJumpType.startToJump(mActivity, action, getFromId(myCardTicketId), myCardTicketId)
    }

    private fun onBonusCardClicked(childIndex: Int, cardInfo: BonusCard, setId: String) {
        if (!LoginManager.isLoggedIn()) {
            UserCardDependencyHolder.getDependence().startLogin(getUserCardActivity())
            return
        }
        // For a logged-in non-host, bonus rows do nothing; treasure rows follow the same rule.
        if (!isHost) {
            return
        }
        val action = cardInfo.action ?: return
        PubJumpType.startToJump(mActivity, action, myCardTicketId, myCardTicketId)
    }

    private fun onSetCardClicked(childIndex: Int, cardInfo: CardInfo, setId: String, isExp: Boolean) {
        // The count is 1-based: childIndex 0 is reported as 1.
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(getUserCardActivity())
                .withEventType(myCardTicketId)
                .withCount(childIndex + 1)
                .withViewAction(cardInfo.action)
        )
        // A jump is allowed when isExp is true or the card is not empty; otherwise an error toast
        // is shown.
        if (isExp || cardInfo.isEmptyCard().not()) {
            if (!LoginManager.isLoggedIn()) {
                UserCardDependencyHolder.getDependence().startLogin(getUserCardActivity())
            } else {
                // The elvis `return` leaves the whole handler when the card has no action.
                PubJumpType.startToJump(activity as Activity, cardInfo.action ?: return, getFromId(myCardTicketId), myCardTicketId)
            }
        } else {
            ToastHelper.showErrorToast("抽卡已结束")
        }
    }

    private fun onMoreClicked(it: UserCardGameMoreInfo) {
        // The network check comes before reporting, so offline taps are neither reported nor
        // paged.
        if (!NetworkStateManager.getInstance().isConnected()) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringRes.net_error))
            return
        }
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(getUserCardActivity())
                .withEventType(myCardTicketId)
                .withCategoryName(moreId)
                .withExts(if (it.isCollectedAll) "1" else "0")
        )
        // isCollectedAll decides whether the collected or the uncollected section gets its next
        // page.
        if (it.isCollectedAll) {
            viewModel.loadMoreCollected()
        } else {
            viewModel.loadMoreUncollected()
        }
    }

    /**
     * Toggles the collected or uncollected section; the view model receives the adapter so it can
     * update rows itself. For the uncollected section, load-more follows the toggle: off when
     * collapsed, and on when expanded unless that list has already ended.
     */
    private fun onTabClicked(it: UserCardGameTabInfo) {
        if (it.isCollectedAll) {
            if (it.isExpand) {
                viewModel.expandCollected(it, adapter)
            } else {
                viewModel.collapseCollected(it, adapter)
            }
        } else {
            if (it.isExpand) {
                viewModel.expandUncollected(it, adapter)
                recycler.setLoadMoreEnable(!viewModel.isUnCollectedListEnd)
            } else {
                viewModel.collapseUncollected(it, adapter)
                recycler.setLoadMoreEnable(false)
            }
        }
    }

    private fun onTreasureClicked(childIndex: Int, it: TreasureInfo, setId: String) {
        if (!LoginManager.isLoggedIn()) {
            UserCardDependencyHolder.getDependence().startLogin(getUserCardActivity())
            return
        }
        if (!isHost) {
            return
        }
        val action = it.action ?: return
        PubJumpType.startToJump(mActivity, action, getFromId(myCardTicketId), myCardTicketId)
    }

    private fun reloadCollectedCards() {
        // Only onShow calls this, when a host returns to the right tab after the empty-state
        // button set needRefreshOnShow.
        viewModel.resetState()
    }

    private fun showTreasureEmpty() {
        LogUtil.info(logTag, "showTreasureEmpty()")
        pageState.hideAllStates()
        emptyView.setVisibility(View.VISIBLE)
        // Tips and button text come from the view model, falling back to built-in texts; the
        // button appears only when the view model has an action.
        emptyView.setTips(viewModel.tips ?: "大大还没有彩蛋卡喔！点击按钮发现惊喜吧～")
        if (viewModel.action != null) {
            emptyView.setButtonText(viewModel.actionText ?: "去彩蛋中心逛逛")
            emptyView.setButtonVisibility(View.VISIBLE)
            emptyView.setButtonClickListener {
                BeaconReportUtil.reportClick(
                    ReportBuilder()
                        .withPageInfo(getUserCardActivity())
                        .withEventType(treasureCardId)
                        .withCount(1)
                        .withViewAction(viewModel.action)
                )
                // The action is read again at click time, so a value that becomes null after
                // showing makes the click do nothing.
                val action = viewModel.action ?: return@setButtonClickListener
                PubJumpType.startToJump(mActivity, action, getFromId(""))
            }
        } else {
            emptyView.setButtonVisibility(View.GONE)
        }
        // Emptying the adapter drops any rows left from the other tab.
        adapter.submitList(null)
        // Exposure is reported each time this empty state is shown.
        BeaconReportUtil.reportView(
            ReportBuilder()
                .withPageInfo(getUserCardActivity())
                .withEventType(treasureCardId)
                .withCount(1)
                .withViewAction(viewModel.action)
        )
    }

    private fun showCardGameEmpty() {
        LogUtil.info(logTag, "showCardGameEmpty()")
        pageState.hideAllStates()
        emptyView.setVisibility(View.VISIBLE)
        emptyView.setTips("这里空空如也，快去抽卡吧～")
        emptyView.setButtonText("去抽卡")
        emptyView.setButtonVisibility(View.VISIBLE)
        emptyView.setButtonClickListener {
            // The flag is set before the action is checked, so even a click without an action
            // makes the next onShow reload collected cards for a host.
            needRefreshOnShow = true
            val collectedCardsBean = viewModel.collectedCardsBean ?: return@setButtonClickListener
            val action = collectedCardsBean.action ?: return@setButtonClickListener
            PubJumpType.startToJump(mActivity, action, getFromId(""))
        }
        adapter.submitList(null)
    }

    private fun handleLoadError(message: String?) {
        // If the selected tab already holds data in its LiveData, the error is treated as a failed
        // page load and only ends the load-more. Example: left tab selected with 5 treasure items
        // calls loadMoreComplete and keeps the list.
        val cardListLiveDataSize = viewModel.cardListLiveData.value?.data?.size ?: 0
        val treasureListLiveDataSize = viewModel.treasureListLiveData.value?.data?.size ?: 0
        if ((tagView.isLeftSelected() && treasureListLiveDataSize != 0) || (tagView.isRightSelected() && cardListLiveDataSize != 0)) {
            recycler.loadMoreComplete()
            return
        }
        // The toast appears only while the fragment is showing, with the server message or else
        // the generic network text; the error page with retry appears either way.
        if (isShowing()) {
            if (!TextUtils.isEmpty(message)) ToastHelper.showNoticeToast(message) else ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringRes.net_error))
        }
        pageState.showError(false)
        emptyView.setVisibility(View.GONE)
    }

    private fun showList() {
        pageState.hideAllStates()
        recycler.setVisibility(View.VISIBLE)
        emptyView.setVisibility(View.GONE)
    }

    /**
     * Called by tab selection and refreshData; it leaves the recycler's visibility as it was.
     */
    fun showPrivateEmpty() {
        pageState.hideAllStates()
        emptyView.setVisibility(View.VISIBLE)
        emptyView.setTips("内容被这位大大藏起来了")
        emptyView.setButtonVisibility(View.GONE)
    }

    override fun scrollToTop() {
        recycler.scrollToPosition(0)
    }

    override fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    /**
     * ThreadMode.BACKGROUND runs this handler off the main thread when the event is posted from
     * it. Type 1 reloads a bonus card set's detail, type 3 reloads a set list by its id as a
     * string, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun collectGameCard(event: CollectGameCardEvent) {
        if (event.type == 1) {
            viewModel.loadCollectedBonusCardSetDetail(event.setId)
        } else if (event.type == 3) {
            viewModel.loadSetListById(event.setId.toString())
        }
    }

    fun getUserCardActivity(): UserCardActivity {
        // Requires the host activity to be a UserCardActivity; any other activity makes this cast
        // throw ClassCastException.
        return mActivity as UserCardActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val data = arguments
        updateArguments(data)
        // On a later call the cached view is detached from its old parent, because a View can have
        // only one parent. View setup, observers and the first load therefore run only when the
        // view is first inflated.
        if (rootView != null) {
            val parent = rootView!!.parent as? ViewGroup
            parent?.removeView(rootView)
        } else {
            rootView = LayoutInflater.from(context).inflate(LayoutIds.fragment_user_card_game, null)
            initView(rootView!!)
            observeViewModel()
            refreshData()
        }
        // The isRegistered check keeps a repeated onCreateView from registering this subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView, so events stop while no view exists.
        EventBus.getDefault().unregister(this)
    }

    override fun onShow() {
        super.onShow()
        // Only a host consumes the flag; it is cleared on every show, even when the left tab is
        // selected and no reload happens.
        if (isHost) {
            if (needRefreshOnShow) {
                if (tagView.isRightSelected()) { //右侧是收藏卡牌
                    reloadCollectedCards()
                }
            }
            needRefreshOnShow = false
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        // Calling this before onCreateView throws UninitializedPropertyAccessException, since
        // recycler is lateinit.
        return recycler
    }

    fun reportPageExposure() {
        // Any exception from reporting, including a failed activity cast in getUserCardActivity,
        // is caught and printed, so exposure reporting cannot crash the page.
        try {
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(getUserCardActivity())
                    .withEventType(myCardTicketId)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isPageVisible(): Boolean {
        return visible
    }

    override val reportPageId: String get() {
        // This page always reports an empty page id.
        return ""
    }
}

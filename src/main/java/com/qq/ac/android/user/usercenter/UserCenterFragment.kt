/*
 * Builds and maintains the user center screen: a pull-to-refresh list whose rows are drawn by one
 * delegate per item class, over a themed animated background that moves with the list. Data comes
 * from UserCenterViewModel through several LiveData streams that each submit a new list to the
 * adapter, plus a separate new-user limit card model that drives popups. EventBus events and
 * delegate callbacks mostly set needRefresh flags while the page is hidden, and onShow consumes
 * those flags. onCreateView must run initView first, then onViewCreated wires the recycler,
 * listeners, limit card model and observers before the first load.
 */
package com.qq.ac.android.user.usercenter

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event3.AccountChangeEvent
import app.event3.ChapterPurchaseSuccess
import app.event3.DqRechargeSuccessEvent
import com.qq.ac.android.eventbus.event.HybrideSendMessageChangeAvatar
import app.event3.LoginEvent
import app.event3.MonthTicketCountEvent
import app.event3.ReadTicketPurchaseSuccess
import app.event3.RecordComicAsyncData
import app.event3.RecordCartoonAsyncData
import app.event3.RecordHistoryAsyncData
import app.event3.SignInSuccessEvent
import app.coupon.ReceiveCouponSuccessEvent
import app.event5.NewUserCardChangeEvent
import app.image.ImageLoader2
import message.MessageManager
import app.decoration.BuyThemeSuccessEvent
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.DimenRes
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.databinding.FragmentUserCenterLayoutBinding
import com.qq.ac.android.decoration.manager.DecorationManager
import com.qq.ac.android.eventbus.event.RecordEventType
import com.qq.ac.android.jectpack.recyclerview.HeaderItem
import com.qq.ac.android.jectpack.recyclerview.HeaderDelegate
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.ConfigChangeManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.ActionCallback
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.newusertask.NewUserTaskViewModel
import com.qq.ac.android.newusertask.component.LimitCardResultDialog
import com.qq.ac.android.newusertask.component.NewUserTaskDialogManager
import com.qq.ac.android.newusertask.data.LimitCardStateResponse
import com.qq.ac.android.qqmini.MiniGameClickEvent
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.user.usercenter.data.AccountStatsGroup
import com.qq.ac.android.user.usercenter.data.AiChatCardItem
import com.qq.ac.android.user.usercenter.data.AuthorItem
import com.qq.ac.android.user.usercenter.data.DisplayNoneItem
import com.qq.ac.android.user.usercenter.data.GdtAdItem
import com.qq.ac.android.user.usercenter.data.HeadModule
import com.qq.ac.android.user.usercenter.data.HistoryModule
import com.qq.ac.android.user.usercenter.data.LimitCardWrapper
import com.qq.ac.android.user.usercenter.data.MiniGameModule
import com.qq.ac.android.user.usercenter.data.Span2Module
import com.qq.ac.android.user.usercenter.data.SpanSettingsGroup
import com.qq.ac.android.user.usercenter.data.SwitchItem
import com.qq.ac.android.user.usercenter.data.TitledSettingsGroup
import com.qq.ac.android.user.usercenter.delegate.AuthorItemDelegate
import com.qq.ac.android.user.usercenter.delegate.ComicHistoryDelegate
import com.qq.ac.android.user.usercenter.delegate.DisplayNoneItemDelegate
import com.qq.ac.android.user.usercenter.delegate.HeadDelegate
import com.qq.ac.android.user.usercenter.delegate.MiniGameDelegate
import com.qq.ac.android.user.usercenter.delegate.UserAccountItemDelegate
import com.qq.ac.android.user.usercenter.delegate.UserCenterAiChatDelegate
import com.qq.ac.android.user.usercenter.delegate.UserCenterGridSpan4Delegate
import com.qq.ac.android.user.usercenter.delegate.UserCenterGridSpan5Delegate
import com.qq.ac.android.user.usercenter.delegate.UserCenterLimitCardDelegate
import com.qq.ac.android.user.usercenter.delegate.UserCenterSpan2Delegate
import com.qq.ac.android.user.usercenter.delegate.UserCenterSwitchDelegate
import com.qq.ac.android.user.usercenter.delegate.UserGDTNativeDelegate
import com.qq.ac.android.user.usercenter.request.UserCenterViewModel
import com.qq.ac.android.user.usercenter.view.GuideHighlightView
import com.qq.ac.android.user.usercenter.view.SeasonPopupDialog
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.RecordUtil2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.toPx
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.fragment.dialog.LevelUpDialog
import com.qq.ac.honormedal.UserMedalDialog
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile

class UserCenterFragment : ComicBaseFragment(), RefreshRecyclerview.RefreshListener, ActionCallback {
    private val viewModel: UserCenterViewModel by viewModels()
    /**
     * Assigned in initLimitCardModel; loadData and subscribeNewUserCardChange use it, so it must
     * be set before either runs, which the order in onViewCreated ensures.
     */
    private lateinit var limitCardModel: NewUserTaskViewModel
    private val headDelegate by lazy { HeadDelegate(this) }
    private val guideHighlightView: GuideHighlightView by lazy {
        GuideHighlightView(
            requireActivity(),
            8.toPx().toFloat(),
            18.toPx()
        )
    }
    /**
     * Lazily inflated without a parent, so whichever of onCreateView or a listener touches it
     * first creates the single binding this fragment uses afterwards.
     */
    private val binding by lazy { FragmentUserCenterLayoutBinding.inflate(LayoutInflater.from(context)) }
    private val adapter = UserCenterAdapter()

    private var dialog: Dialog? = null
    /**
     * Set when history data changes while the page is not showing; refreshHistoryComic consumes
     * and clears it on the next onShow.
     */
    private var needRefreshHistoryComic = false
    /**
     * Set by the Span2 delegate callback; onShow then refreshes only the list, and loadData clears
     * it because a full load already covers that refresh.
     */
    private var needRefreshData = false
    /**
     * Set when listData reports ERROR and cleared on SUCCESS; while set, onShow does a full reload
     * instead of any lighter refresh.
     */
    private var hasLoadError = false

    /**
     * 判断是否需要刷新小额度卡值信息
     */
    private var needRefreshLiteCount = false

    /**
     * Set by the AI chat card callback; refreshCouponIfNeeded reloads that card's detail on the
     * next onShow and clears it.
     */
    private var needRefreshCoupon = false

    private val tabClickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Without a view there is no list to scroll, so a tab click broadcast arriving before
            // the view exists or after it is gone does nothing.
            if (view != null) {
                binding.rvMain.smoothScrollToPosition(0)
            }
        }
    }

    override val reportPageId: String get() {
        return "UserCenterPage"
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onShow() {
        super.onShow()

        // Reapplied on every show because other pages can leave the status bar in a different
        // style.
        ImmersionBar.with(requireActivity()).transparentStatusBar().statusBarDarkFont(true).init()
        // Only one of these three branches runs, in order of priority: an earlier load error
        // forces a full reload; otherwise a stored refresh time more than ten minutes old (10 * 60
        // * 1000 = 600000 ms) reloads; otherwise a pending needRefreshData refreshes only the
        // list. A stored time of 0 is treated as unset and never triggers the reload.
        if (hasLoadError) {
            loadData(false)
        } else if (AppPreferences.getTimeToRefreshUserCenterMsg() != 0L && System.currentTimeMillis() - AppPreferences.getTimeToRefreshUserCenterMsg() > 10 * 60 * DateUtils.SECOND_IN_MILLIS) {
            reloadData()
        } else if (needRefreshData) {
            needRefreshData = false
            viewModel.refreshListData()
        }
        // These lighter refreshes run on every show regardless of the branch above; each
        // flag-based one does nothing unless its flag was set while hidden.
        refreshHistoryComic()
        refreshUserData()
        refreshLiteCountIfNeeded()
        refreshCouponIfNeeded()
        refreshGiftState()
        headDelegate.onPageVisibilityChanged(true)
        // Rebinds every row so items that depend on state changed while hidden are redrawn.
        adapter.notifyDataSetChanged()
    }

    override fun onHide() {
        super.onHide()
        // Hides the message guide so its overlay is not left on screen when the page is hidden.
        guideHighlightView.hide()
        headDelegate.onPageVisibilityChanged(false)

    }

    private fun reloadData() {
        loadData(false)
    }

    private fun playBackground() {
        // Sets the composition from the current decoration before playing, so a theme change swaps
        // the animation.
        binding.userBg.setComposition(getBackgroundFile())
        binding.userBg.play()
    }

    private fun updateTheme() {
        // Three cases: a number picture is loaded into themeNoPic; else a number alone shows the
        // small number view with its title or an empty title; else both views are hidden. The
        // non-null assertions follow the null-or-empty checks.
        val userCenter = DecorationManager.decoration.userCenter
        if (userCenter.numberPic.isNullOrEmpty()) {
            if (userCenter.number.isNullOrEmpty()) {
                binding.themeNoPic.visibility = View.GONE
                binding.themeNumberView.visibility = View.GONE
            } else {
                binding.themeNoPic.visibility = View.GONE
                binding.themeNumberView.visibility = View.VISIBLE
                binding.themeNumberView.setTypeSmall()
                binding.themeNumberView.setNumber(userCenter.number!!)
                binding.themeNumberView.setComicName(userCenter.numberTitle ?: "")
            }
        } else {
            binding.themeNoPic.visibility = View.VISIBLE
            binding.themeNumberView.visibility = View.GONE
            ImageLoader2.getInstance()
                .load(binding.themeNoPic.context, userCenter.numberPic!!, binding.themeNoPic)
        }
    }


    private fun registerListeners() {
        // 滚动导航滚到顶部
        BroadcastManager.registerCenterClickReceiver(context, tabClickReceiver)

        // Tied to the view lifecycle, so message state changes only refresh the account row while
        // the view exists.
        MessageManager.getStateLiveData().observe(viewLifecycleOwner) {
            refreshUserData()
        }

        // 主题更换
        EventBus.getDefault().register(this)
        DecorationManager.decorationLiveData
            .observe(this) {
                playBackground()
                updateTheme()
            }

        // Registers the fragment itself, as an ActionCallback, with the config change manager.
        ConfigChangeManager.addConfigListener(this)
    }

    private fun showMessageGuide() {
        // Shown at most once: the preference is written after the guide appears, and the isShowing
        // check stops a second overlay while one is up.
        if (!AppPreferences.isPageGuideType("USER_MESSAGE") && !guideHighlightView.isShowing) {
            // getAccountIndex finds the account row in the list the adapter currently holds;
            // withViewAt then resolves the my_message view inside that row and passes it to the
            // callback, which anchors the highlight to it.
            viewModel.getAccountIndex(adapter.submittedListF as ArrayList<Any>)
                ?.let { position ->
                    GuideHighlightView.withViewAt(
                        binding.rvMain,
                        position,
                        ViewIds.my_message
                    ) {
                        LogsManager.debug("GuideHighlightView", "addGuideView -- view = $it")
                        guideHighlightView.show(it, LayoutRes2.layout_user_center_message_guide)
                        guideHighlightView.getContentView()?.findViewById<View>(ViewIds.btn_know)
                            ?.let { view ->
                                view.setOnClickListener {
                                    guideHighlightView.hide()
                                }
                            }
                        AppPreferences.setPageGuideType("USER_MESSAGE")
                    }
                }
        }
    }

    private fun refreshUserData() {
        viewModel.updateAccountItem()
    }

    private fun refreshHistoryComic() {
        if (needRefreshHistoryComic) {
            // The exception is caught so a failure here does not stop the refreshes onShow runs
            // afterwards; the flag is cleared either way, so a failed refresh is not retried on
            // the next show.
            try {
                viewModel.getAsyncData("user_history_comic", false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            needRefreshHistoryComic = false
        }
    }

    private fun updateLimitCardState(stateRsp: LimitCardStateResponse) {
        // True only when the user is not logged in and the card state is 2; the same value drives
        // both the tips flag and the limit card row.
        val isLogin = !LoginManager.isLoggedIn() && stateRsp.limitCardState == 2
        viewModel.setShowLimitCardTips(isLogin)
        viewModel.updateLimitCard(isLogin, stateRsp)
    }


    private fun refreshGiftState() {
        viewModel.updateSwitchItem()
    }

    private fun refreshCouponIfNeeded() {
        if (needRefreshCoupon) {
            // A pending coupon refresh reloads the AI chat card detail rather than any other row.
            viewModel.refreshAiChatDetailData()
            needRefreshCoupon = false
        }
    }

    /**
     * 检查刷新小额度卡
     */
    private fun refreshLiteCountIfNeeded() {
        LogUtil.debug("UserCenterFragment", "checkRefreshLiteCount needRefreshLiteCount : $needRefreshLiteCount")
        if (needRefreshLiteCount) {
            viewModel.getLiteAccount()
            needRefreshLiteCount = false
        }
    }

    private fun stopRefresh() {
        // Ends the pull-to-refresh animation; called whenever listData emits, whether the load
        // succeeded or failed.
        binding.rvMain.finishRefreshing()
    }

    private fun getBackgroundFile(): PAGFile {
        val userCenter = DecorationManager.decoration.userCenter
        // useLocalRes chooses between loading backGround as an asset name from the app's assets
        // and loading it as a file path.
        return if (userCenter.useLocalRes) {
            PAGFile.Load(context?.assets, userCenter.backGround)
        } else {
            PAGFile.Load(userCenter.backGround)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initView() {
        updateTheme()
        playBackground()
        // Both names refer to the same array, which both listeners below reuse to receive window
        // coordinates without allocating one per callback.
        val nativeOffset = IntArray(2)
        val userImageOffset = nativeOffset
        // A repeat count of Int.MAX_VALUE keeps the background animation looping for as long as
        // the page runs.
        binding.userBg.setRepeatCount(Int.MAX_VALUE)
        // Same color at both ends with alpha going from opaque at the bottom to fully transparent
        // at the top, so the mask fades the background into the page color.
        binding.bgMask.background = GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.BOTTOM_TOP
            setColors(
                intArrayOf(
                    Color.parseColor("#FFF8F9FA"),
                    Color.parseColor("#00F8F9FA")
                )
            )
        }

        binding.rvMain.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                position: Int,
                parent: RecyclerView
            ) {
                // Only the last row gets bottom space: 12dp plus the bottom navigation height, so
                // it can scroll clear of the navigation bar.
                if (position == adapter.itemCount - 1) {
                    outRect.bottom =
                        ScreenUtils.dpToPx(12f) + resources.getDimension(DimenRes.bottom_navigation_height)
                            .toInt()
                } else {
                    outRect.bottom = 0
                }
            }
        })

        // Caches the negative height of each row measured by the scroll listener, so later scrolls
        // can still account for rows whose views have been recycled.
        val nativeOffsetMap = HashMap<Int, Int>()
        // After each layout, the background layers are moved to the window y of the row at adapter
        // position 1; if that row has no view holder, nothing moves.
        binding.rvMain.viewTreeObserver.addOnGlobalLayoutListener {
            binding.rvMain.findViewHolderForAdapterPosition(1)
                ?.itemView
                ?.also {
                    it.getLocationInWindow(userImageOffset)
                    binding.userBg.translationY = userImageOffset[1].toFloat()
                    binding.bgMask.translationY = userImageOffset[1].toFloat()
                    binding.themeNumberView.translationY = userImageOffset[1].toFloat()
                    binding.themeNumberView.translationY = userImageOffset[1].toFloat()
                    binding.themeNoPic.translationY = userImageOffset[1].toFloat()
                }
        }

        binding.rvMain.viewTreeObserver.addOnScrollChangedListener {
            val firstVisibleItemPosition =
                (binding.rvMain.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // At position 0 the listener leaves the translation as the layout listener set it.
            if (firstVisibleItemPosition == 0) {
                return@addOnScrollChangedListener
            }
            var offsetY = 0
            val lastVisibleItemPosition =
                (binding.rvMain.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // Walks rows from 1 up to the first visible position. Rows without a view add their
            // cached height; the first row with a view adds its window top and caches its height.
            // Example: positions 1 and 2 recycled with cached -300 and -200, position 3 at y -40
            // gives offsetY -540.
            for (position in 1..lastVisibleItemPosition) {
                val view =
                    binding.rvMain.findViewHolderForAdapterPosition(position)?.itemView
                if (view == null) {
                    offsetY += nativeOffsetMap[position] ?: 0
                    continue
                }
                view.getLocationInWindow(nativeOffset)
                // A row still below the window top means the background is already aligned, so the
                // translation is left unchanged.
                val isTitle = nativeOffset[1] > 0
                if (isTitle) {
                    return@addOnScrollChangedListener
                }
                offsetY += nativeOffset[1]
                nativeOffsetMap[position] = -view.height
                break
            }
            binding.userBg.translationY = offsetY.toFloat()
            binding.bgMask.translationY = offsetY.toFloat()
            binding.themeNumberView.translationY = offsetY.toFloat()
            binding.themeNumberView.translationY = offsetY.toFloat()
            binding.themeNoPic.translationY = offsetY.toFloat()
        }
    }

    private fun initLimitCardModel() {
        // Obtained from NewUserTaskViewModel.getInstance with the host activity, and observed only
        // for this fragment's view lifecycle.
        limitCardModel = NewUserTaskViewModel.getInstance(requireActivity())
        // Every state update refreshes the limit card row first, then either handles the state-1
        // case or shows the receive popup.
        limitCardModel.stateData.observe(viewLifecycleOwner) { stateRsp ->
            updateLimitCardState(stateRsp)
            if (stateRsp.limitCardState == 1) {
                //已领取加载弹窗
                dialog?.dismiss()
                NewUserTaskDialogManager.handleCardFailure(
                    activity,
                    "UserCenterFragment",
                    stateRsp.limitCardState,
                    recallCallBackID = 2,
                    sourcePage = this
                )
            } else {
                //去领取加载弹窗
                dialog = NewUserTaskDialogManager.showLimitCardPopup(
                    activity,
                    "UserCenterFragment",
                    stateRsp.desc,
                    object : LimitCardResultDialog.ClickCallback {
                        override fun onClick() {
                            NewUserTaskDialogManager.setCurrentPageStr("UserCenterFragment")
                            // Starts the receive request; the result arrives through receiveData
                            // below, which closes this popup.
                            limitCardModel.receiveLimitCard("user_center")
                            BeaconReportUtil.reportPageClick(
                                ReportBuilder()
                                    .withPageInfo(this@UserCenterFragment)
                                    .withEventType("free_card_popup")
                                    .withCategoryName("get").withData(null)
                            )
                        }
                    },
                    this
                )
            }
        }
        // Closes any open limit card popup before handing the receive result to the dialog
        // manager.
        limitCardModel.receiveData.observe(viewLifecycleOwner) { data ->
            dialog?.dismiss()
            NewUserTaskDialogManager.handleCardResponse(
                activity, "UserCenterFragment",
                data, recallCallBackID = 1,
                sourcePage = this@UserCenterFragment
            )
        }
    }

    private fun initRecycler() {
        // 列表控件
        binding.rvMain.setHasFixedSize(true)
        // Pull to refresh is on and load more is off, since the whole page reloads through
        // onRefresh.
        binding.rvMain.setRefreshEnable(true)
        binding.rvMain.setLoadMoreEnable(false)
        binding.rvMain.setOnRefreshListener(this)
        // With no item animator, the notifyItemChanged and notifyDataSetChanged calls made
        // elsewhere redraw rows without change animations.
        binding.rvMain.setItemAnimator(null)
        // The non-null assertion requires the refresh list to have a header view; each register
        // call binds one item class to the delegate that draws it.
        adapter.register(HeaderItem::class.java, HeaderDelegate(binding.rvMain.headerView!!))
        adapter.register(HeadModule::class.java, headDelegate)
        adapter.register(LimitCardWrapper::class.java, UserCenterLimitCardDelegate(this))
        adapter.register(HistoryModule::class.java, ComicHistoryDelegate(this))
        adapter.register(
            Span2Module::class.java,
            UserCenterSpan2Delegate(this) { needRefreshData = true })
        adapter.register(AccountStatsGroup::class.java, UserAccountItemDelegate(this))
        adapter.register(SwitchItem::class.java, UserCenterSwitchDelegate(this))
        adapter.register(AuthorItem::class.java, AuthorItemDelegate(this))
        adapter.register(SpanSettingsGroup::class.java, UserCenterGridSpan4Delegate(this))
        adapter.register(TitledSettingsGroup::class.java, UserCenterGridSpan5Delegate(this))
        adapter.register(
            MiniGameModule::class.java, MiniGameDelegate(this)
        )
        adapter.register(GdtAdItem::class.java, UserGDTNativeDelegate(this, viewModel))
        adapter.register(AiChatCardItem::class.java, UserCenterAiChatDelegate(this) { needRefreshCoupon = true })
        adapter.register(DisplayNoneItem::class.java, DisplayNoneItemDelegate())
        binding.rvMain.setAdapter(adapter)
    }

    /**
     * Three streams submit lists to the adapter: displayList, listData and userCenterList;
     * whichever emits last decides what the list shows.
     */
    private fun observeViewModels() {
        // 刷新数据
        viewModel.coverMissing.observe(viewLifecycleOwner) {
            // Only a true value acts; the history reload runs now if the page is showing,
            // otherwise it waits for the next onShow.
            if (!it) {
                return@observe
            }

            if (isShowing()) {
                viewModel.getAsyncData("user_history_comic", false)
            } else {
                needRefreshHistoryComic = true
            }
        }
        viewModel.updatePosition.observe(viewLifecycleOwner) {
            // Negative positions are ignored so only a real row index is redrawn.
            if (it < 0) {
                return@observe
            }
            adapter.notifyItemChanged(it)
        }
        viewModel.displayList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        viewModel.listData.observe(viewLifecycleOwner) {
            stopRefresh()
            // Only SUCCESS and ERROR change anything besides stopping the refresh; any other
            // status keeps the current list and the error flag.
            if (it.status == Status.SUCCESS) {
                hasLoadError = false
                adapter.submitList(it.data)
                showMessageGuide()
            } else if (it.status == Status.ERROR) {
                hasLoadError = true
            }
        }
        observePopupData()
        observeUserList()
    }

    private fun observePopupData() {
        viewModel.popupData.observe(viewLifecycleOwner, Observer { popupData ->
            when (popupData.popUpType) {//动效弹窗类型：1-升级弹窗 2-季度会员弹窗 3-勋章弹窗
                1 ->
                    LevelUpDialog.show(
                        requireFragmentManager(),
                        popupData.levelInfo!!,
                        this
                    )
                2 ->
                    SeasonPopupDialog.show(
                        requireFragmentManager(),
                        popupData.seasonInfo!!,
                        this
                    )
                3 -> UserMedalDialog.show(
                    requireFragmentManager(),
                    popupData.medalInfo!!,
                    this
                )
            }
        })
    }

    private fun observeUserList() {
        // 列表数据展示
        viewModel.userCenterList.observe(viewLifecycleOwner, Observer { list ->
            adapter.submitList(list)
            // Tried after each list update because the guide needs the account row to be present
            // in the list.
            showMessageGuide()
        })
    }

    private fun loadData(isFirst: Boolean) {
        // Shared by the first load, pull to refresh, login changes and onShow reloads; isFirst
        // reaches only loadUserCenter, and every other request is repeated each time.
        limitCardModel.getLimitCardState()
        // 加载数据
        viewModel.loadUserCenter(isFirst)
        viewModel.getLiteAccount()
        viewModel.refreshUserInfo()
        viewModel.getUserPopupData()
        viewModel.initAdManager(context)
        needRefreshData = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 加载界面
        initRecycler()
        // 注册监听
        registerListeners()
        // 注册卡券
        initLimitCardModel()
        // 界面刷新
        observeViewModels()
        // 加载完数据展示
        loadData(true)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initView reads and changes the binding before it is returned, so the same lazily created
        // binding becomes the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        // 控件加载
        initView()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Undoes the broadcast and EventBus registrations made in registerListeners.
        BroadcastManager.unregisterReceiver(context, tabClickReceiver)
        EventBus.getDefault().unregister(this)
    }

    /**
     * 监听三个事件。 1、dq余额充值 2、月票购买成功 3、购买阅读券 然后刷新小额度卡
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDqRechargeSuccessEvent(dqRechargeSuccessEvent: DqRechargeSuccessEvent) {
        LogUtil.debug("UserCenterFragment", "onDqRechargeSuccessEvent")
        needRefreshLiteCount = true
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onBuyMonthTicketSuccess(monthTicketCountEvent: MonthTicketCountEvent) {
        LogUtil.debug("UserCenterFragment", "onBuyMonthTicketSuccess")
        needRefreshLiteCount = true

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReadTicketPurchaseSuccess(readTicketPurchaseSuccess: ReadTicketPurchaseSuccess) {
        LogUtil.debug("UserCenterFragment", "onReadTicketPurchaseSuccess")
        needRefreshLiteCount = true
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onChapterPurchaseSuccess(chapterPurchaseSuccess: ChapterPurchaseSuccess) {
        LogUtil.debug("UserCenterFragment", "onChapterPurchaseSuccess")
        needRefreshLiteCount = true
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onBuyTheme(buyThemeSuccessEvent: BuyThemeSuccessEvent) {
        LogUtil.debug("UserCenterFragment", "onBuyTheme")
        needRefreshLiteCount = true
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onHybridAccountChange(accountChangeEvent: AccountChangeEvent) {
        LogUtil.debug("UserCenterFragment", "onHybridAccountChange")
        needRefreshLiteCount = true
    }

    /**
     * 监听领取优惠券成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCouponSuccess(event: ReceiveCouponSuccessEvent) {
        LogUtil.debug("UserCenterFragment", "onReceiveCouponSuccess")
        needRefreshLiteCount = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginChange(loginEvent: LoginEvent) {
        // The head and pending data are reset for every login state; only states 0 and 1 go on to
        // reload the page.
        viewModel.refreshHead()
        viewModel.clearPendingData()
        when (loginEvent.state) {
            //登录
            0 -> {
                loadData(false)
                /**
                 * 这里同步一次漫画和录播
                 */
                RecordUtil2.syncComicHistory()
                RecordUtil2.syncCartoonHistory()
            }
            //注销
            1 -> {
                loadData(false)
                viewModel.clearHistoryData()
            }
            else -> {}
        }
    }

    /**
     * 把背景视图重新放到最底层
     */
    override fun onComplete() {
        // The move is posted so it runs after the current layout pass; putting userBg back at
        // child index 0 makes it draw beneath every sibling. The catch only covers scheduling the
        // post, not the posted work.
        try {
            binding.root.post {
                binding.root.removeView(binding.userBg)
                binding.root.addView(binding.userBg, 0)
            }
        } catch (e: Exception) {
            LogsManager.debug("UserCenterFragment", "onConfigurationChanged error " + e.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hybrideSendMessageChangeAvatarEvent(event: HybrideSendMessageChangeAvatar) {
        viewModel.refreshHead()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cartoonAsyncDataEvent(event: RecordCartoonAsyncData) {
        LogUtil.debug("UserCenterFragment", "cartoonAsyncDataEvent type:${event.type} value:${event.value}")
        // Online and logged in, the history is reloaded from the server, now or on the next
        // onShow; otherwise the event is applied to the local list: delete removes children,
        // change and add update the cover.
        if (NetworkStateManager.getInstance().isConnected && LoginManager.isLoggedIn()) { //1、网络连接 2、登录状态
            //需要调接口同步历史记录逻辑
            //刷新
            if (isShowing()) {
                viewModel.getAsyncData("user_history_comic", false)
            } else {
                needRefreshHistoryComic = true
            }
        } else {
            when (event.type) {
                RecordEventType.DEL_DATA_EVENT -> {
                    viewModel.removeHistoryChildren(event)
                }
                RecordEventType.CHANGE_DATA_EVENT -> {
                    viewModel.updateHistoryCover(event)
                }
                RecordEventType.ADD_DATA_EVENT -> {
                    viewModel.updateHistoryCover(event)
                }
                else -> {}
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun comicAsyncDataEvent(event: RecordComicAsyncData) {
        LogUtil.debug("UserCenterFragment", "comicAsyncDataEvent type:${event.type} value:${event.value}")
        // Same online rule as the cartoon handler; offline, delete removes items and change
        // updates the entry, while add and other types leave the list unchanged.
        if (NetworkStateManager.getInstance().isConnected && LoginManager.isLoggedIn()) { //1、网络连接 2、登录状态
            //需要调接口同步历史记录逻辑
            //刷新
            if (isShowing()) {
                viewModel.getAsyncData("user_history_comic", false)
            } else {
                needRefreshHistoryComic = true
            }
        } else {
            when (event.type) {
                RecordEventType.DEL_DATA_EVENT -> {
                    viewModel.removeHistoryItems(event)
                }
                RecordEventType.CHANGE_DATA_EVENT -> {
                    viewModel.updateHistoryComic(event)
                }
                else -> {}
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun comicAsyncDataEvent(event: RecordHistoryAsyncData) {
        LogUtil.debug("UserCenterFragment", "comicAsyncDataEvent type:${event.type} value:${event.value}")
        // Only the online path acts here; offline, this event type does not change the list.
        if (NetworkStateManager.getInstance().isConnected && LoginManager.isLoggedIn()) { //1、网络连接 2、登录状态
            //需要调接口同步历史记录逻辑
            //刷新
            if (isShowing()) {
                viewModel.getAsyncData("user_history_comic", false)
            } else {
                needRefreshHistoryComic = true
            }
        }
    }

    override fun onRefresh() {
        // Pull to refresh runs a full load; the spinner stops when listData next emits.
        loadData(false)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInSuccess(event: SignInSuccessEvent) {
        viewModel.updateHeadState()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMiniGameClick(event: MiniGameClickEvent) {
        viewModel.updateMiniGameState(event.gameId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeNewUserCardChange(data: NewUserCardChangeEvent) {
        // The card state is fetched again only when the event asks for it; the result flows
        // through the stateData observer.
        if (data.isNeedRefresh) {
            limitCardModel.getLimitCardState()
        }
    }
}

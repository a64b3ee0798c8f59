/*
 * Runs a membership channel page: a list of dynamic modules, a pull-out discount head with a PAG
 * animation and countdown, a bubble for expiring decorations, gift clicks and payment
 * verification. onCreate builds the view model and the pay launcher. onCreateView inflates the
 * views and registers for EventBus. onViewCreated then sets up the adapter, starts the LiveData
 * observers and the first load, and the observer callbacks route results into the show and update
 * methods. Events that arrive while the page is hidden set pending flags, which checkAndRefresh
 * reads on the next onShow. isPaying, isWelroTorValid and validRecheckStarted are volatile and are
 * written from IO coroutines and the main thread; they keep a second payment from starting until a
 * membership check answers.
 */
package com.qq.ac.android.welrotor

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.NetworkManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.welrotor.dialog.OpenVipConfirmDialog
import com.qq.ac.android.welrotor.dialog.PaySuccessDialog
import com.qq.ac.android.welrotor.dialog.ReceiveGiftFailedDialog
import com.qq.ac.android.welrotor.dialog.SurpriseGiftDialog
import com.qq.ac.android.welrotor.dialog.WelroTorEncouragePlanDialog
import com.qq.ac.android.welrotor.request.GetWelroTorValidInfoData
import com.qq.ac.android.welrotor.request.OpenSurpriseGiftData
import com.qq.ac.android.welrotor.request.WelroTorReceiveGiftResponse
import com.qq.ac.android.welrotor.tabguide.WelroTorTabGuideManager
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.PreloadLinearLayoutManager
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.fragment.channel.DynamicModuleListAdapter
import com.qq.ac.android.view.fragment.channel.GlobalValueCache
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorProtocol
import com.qq.ac.android.view.uistandard.custom.welrotor.adapter.WelroTorGiftAdapter
import app.event3.WelroTorPayEvent
import com.qq.ac.android.eventbus.event.RefreshWelroTorGiftStateEvent
import app.event3.ChapterPurchaseSuccess
import app.event3.LoginEvent
import com.qq.ac.android.eventbus.event.WelroTorEvent
import events.VClubGoMiniGameEvent
import events.VClubMiniGameBackEvent
import events.VClubPrivilegeUsedEvent
import app.challenge.event.ChallengeRewardEvent
import app.challenge.event.ChallengeStartEvent
import app.resource3.Resource
import app.home.tab.HomeTabMsgWrapper
import app.home.tab.ReceiveGiftWrapper
import app.log.LogsManager as LogHelper
import toast.ToastHelper
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.dynamicview.DynamicChildView
import app.dynamicview.ExposureReportable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayList

class WelroTorFragment: ComicBaseFragment() {
    /**
     * Created in onCreate from the host activity and the channel id string. The same instance is
     * handed to welroTorLauncher.
     */
    private lateinit var viewModel: WelroTorViewModel
    private lateinit var rootView: View
    private lateinit var adapter: DynamicModuleListAdapter
    private lateinit var pageStateView: PageStateView
    private lateinit var recyclerView: ReportRecyclerView
    private lateinit var pullOutLayout: PullOutLayout
    /**
     * Holds the discount head. updateDiscountHead gives it a negative top margin equal to its
     * height, so it sits above the list until pullOutLayout expands it.
     */
    private lateinit var headView: View
    private lateinit var discountPagView: PAGView
    private lateinit var decorationExpireTipView: PAGView
    private lateinit var discountWelroTorOpenBtn:TextView
    /**
     * Cancelled before each head update, in onDestroyView, and by the timer itself once fewer than
     * 60 seconds remain.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * onWelroTorValidInfoSuccess reads its payConfig, isWelroTorBeforePay and requestCode to
     * decide what dialog to show after a payment.
     */
    private lateinit var welroTorLauncher: WelroTorLauncher

    /**
     * These four flags record events that arrived while the page was hidden, so the matching
     * reload can wait for onShow. checkAndRefresh reads them, and resetPendingFlags clears them
     * only after a successful home load.
     */
    private var needRefreshData = false
    private var privilegePending = false
    private var animationPending = false
    private var miniGamePending = false

    /**
     * Set by the surprise gift dialog's receiveListener. When the launcher's requestCode is 1000,
     * its giftId is copied back into the dialog after payment is confirmed.
     */
    private var surpriseGiftData: OpenSurpriseGiftData? = null
    /**
     * Set when the expired-decoration load finishes while the page is hidden. onShow consumes it
     * once and shows the bubble.
     */
    private var showDecoration = false

    //正在支付，在没收到校验结果前，不允许再次支付
    @Volatile
    private var isPaying = false

    /**
     * Only an opened result from either membership check sets this to true. Each check clears it
     * first, so a stale true cannot end the wait early.
     */
    @Volatile
    private var isWelroTorValid = false

    /**
     * Becomes true once refreshWelroTorValid sends its second check. This lets
     * onRefreshWelroTorValidResult release isPaying even when the final answer says "not opened".
     */
    @Volatile
    private var validRecheckStarted = false

    /**
     * Built on first use. Its first callback claims the surprise gift with style 2 and prize type
     * "sg", which onReceiveGiftSuccess answers by reloading the "v_club_info" module. Its second
     * callback reloads that module only when autopay is true.
     */
    private val surpriseGiftDialogLazy = lazy {
        SurpriseGiftDialog(this, {
            viewModel.receiveGift(2, null, "sg", "surprise_gift", 0, it.giftId)
        }, { autopay, cardExists ->
            if (autopay) {
                viewModel.loadModules("v_club_info")
            }
        }).apply {
            receiveListener = {
                this@WelroTorFragment.surpriseGiftData = it
            }
        }
    }

    /**
     * Only created the first time a receive fails with error code -1214.
     */
    private val receiveGiftFailedDialogLazy = lazy {
        ReceiveGiftFailedDialog(this)
    }

    companion object {

        fun newInstance(): WelroTorFragment {
            return WelroTorFragment()
        }
    }

    /**
     * Each new fragment instance starts with no payment in progress, so a recreated fragment does
     * not inherit a blocked pay button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isPaying = false
        viewModel = WelroTorViewModel.getViewModel(requireActivity(), "1457790959")
        welroTorLauncher = WelroTorLauncher(requireActivity(), viewModel)
    }

    /**
     * Delivered on the main thread. Sources 1000, 1001 and 1002 confirm membership before
     * reloading. Every other source only reloads the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWelroTorInfo(event: WelroTorEvent) {
        LogHelper.i("WelroTorFragment", "WelroTorEvent refreshWelroTorInfo: ${event.source}")
        when (event.source) {
            1000, 1001, 1002 -> {
                localWelroTorPaySuccess()
            }

            else -> {
                refreshAfterBuy()
            }
        }
    }

    /**
     * Registering here and unregistering in onDestroyView means events only arrive while the views
     * exist. The handlers touch recyclerView, adapter and the PAG views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.welrotor_channel_layout, container, false)
        initView()
        EventBus.getDefault().register(this)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        countDownTimer?.cancel()
        // Removing hideDecorationTask keeps the pending auto-hide from running against a destroyed
        // view.
        decorationExpireTipView.removeCallbacks(hideDecorationTask)
    }


    override fun onShow() {
        super.onShow()
        ImmersionBar.with(requireActivity()).transparentStatusBar().statusBarDarkFont(false).init()
        // Reloads or applies pending module loads before the adapter is marked as showing.
        checkAndRefresh()
        adapter.setShowing(true)
        // "1457790959" is below Int.MAX_VALUE (2147483647), so toIntOrNull succeeds and the
        // fallback id is not reached. onHide uses the same expression, so show and hide report the
        // same channel.
        AutoPlayManager.getInstance().onChannelShow("1457790959".toIntOrNull() ?: 538881172, reportPageId)
        WelroTorTabGuideManager.enterWelroTor(this)
        // Shows a decoration bubble that finished loading while the page was hidden, then clears
        // the flag so it appears once.
        if(showDecoration) {
            showDecoration = false
            showDecorationTip()
        }
    }

    override fun onHide() {
        super.onHide()
        adapter.setShowing(false)
        AutoPlayManager.getInstance().onChannelHide("1457790959".toIntOrNull() ?: 538881172)
    }

    override fun checkListReportOnResume() {
        // Posting defers the exposure report until after the pending layout, so the visible range
        // is current.
        recyclerView.post {
            recyclerView.reportVisibleItems()
        }
    }

    override val reportPageId: String get() {
        return "WelroTorPage"
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChapterPurchaseSuccess(event: ChapterPurchaseSuccess) {
        // Only purchase type 1 matters here. When the page is visible the tab message refreshes at
        // once; otherwise needRefreshData makes checkAndRefresh do it on the next onShow.
        if (event.purchaseType == 1) {
            if (isShowing) {
                viewModel.refreshTabMsg("1457790959")
            } else {
                needRefreshData = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelroTorPrivilegeUsed(event: VClubPrivilegeUsedEvent) {
        // When visible, only the privilege module reloads; otherwise privilegePending defers that
        // to checkAndRefresh.
        if (isShowing) {
            viewModel.loadModules("v_club_privilege_data")
        } else {
            privilegePending = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // Login states 0 and 1 both trigger a reload; loadData does nothing if a load is already
        // running.
        if (event.state == 0 || event.state == 1) {
            loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartChallengeSuccess(event: ChallengeStartEvent) {
        // Events whose pageId equals this page's reportPageId are skipped. Events from other pages
        // update the matching task child in place.
        if (event.pageId != reportPageId) {
            refreshDynamicAction(event.data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetChallengeRewardSuccess(event: ChallengeRewardEvent) {
        if (event.pageId != reportPageId) {
            refreshDynamicAction(event.data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the observers start, because LiveData delivers its latest
        // value once the view lifecycle is started, and the callbacks write into the adapter.
        initAdapter()
        observeViewModels()
        initData()
        // The bubble is shown now if the page is visible; otherwise it is deferred through
        // showDecoration to the next onShow.
        DecorationExpireModel.loadExpiredDecoration {
            if(isShowing) {
                showDecorationTip()
            } else {
                showDecoration = true
            }
        }
    }



    /**
     * Each LiveData is bound to viewLifecycleOwner, so delivery stops when the view is destroyed
     * and resumes with the latest value for a new view.
     */
    private fun observeViewModels() {
        viewModel.getGiftReceiveResult().observe(viewLifecycleOwner) {
            onReceiveGiftResult(it)
        }
        viewModel.getHomeAsyncState().observe(viewLifecycleOwner) {
            onHomeResult(it)
        }
        viewModel.getTabMsgLiveData().observe(viewLifecycleOwner) {
            onHomeDataChanged(it)
        }
        viewModel.getSlotsLiveData().observe(viewLifecycleOwner) {
            onChannelDataChanged(it)
        }
        viewModel.getValidInfo().observe(viewLifecycleOwner) {
            onWelroTorValidInfoResult(it)
        }
        viewModel.getRefreshValidInfo().observe(viewLifecycleOwner) {
            onRefreshWelroTorValidResult(it)
        }
    }

    /**
     * Handles the first membership check after a local payment (sources 1000 to 1002). An opened
     * result goes straight to the success flow. A "not opened" answer or an error starts the timed
     * recheck in refreshWelroTorValid.
     */
    private fun onWelroTorValidInfoResult(resource: Resource<GetWelroTorValidInfoData>?) {
        if (resource != null) {
            if (resource.status == Status.SUCCESS) {
                LogHelper.i("WelroTorFragment", "getWelroTorValidInfoSuccess: isWelroTorOpen:${resource.data?.isWelroTorOpened == true} ")
                if (resource.data?.isWelroTorOpened == true) {
                    isWelroTorValid = true
                    onWelroTorValidInfoSuccess(resource.data)
                } else {
                    refreshWelroTorValid()
                }
            } else if (resource.status == Status.ERROR) {
                LogHelper.i("WelroTorFragment", "getWelroTorValidInfoFailed: ")
                ToastHelper.showError("网络开小差了，大大稍后再试下吧")
                refreshWelroTorValid()
            }
            // Any finished status clears isPaying here; a loading status does not reach this line.
            // When refreshWelroTorValid was called, its coroutine sets isPaying to true again once
            // it runs.
            isPaying = false
        }
    }

    /**
     * Handles answers from refreshWelroTorValid. Note that the success dialog runs before
     * isWelroTorValid is set here, which is the reverse of the order in the first-check handler.
     */
    private fun onRefreshWelroTorValidResult(resource: Resource<GetWelroTorValidInfoData>?) {
        if (resource != null) {
            if (resource.status == Status.SUCCESS) {
                LogHelper.i("WelroTorFragment", "refreshWelroTorValidInfoSuccess: isWelroTorOpen:${resource.data?.isWelroTorOpened == true} ")
                // A not-opened answer here does not start another check, so the two requests in
                // refreshWelroTorValid are the limit.
                if (resource.data?.isWelroTorOpened == true) {
                    onWelroTorValidInfoSuccess(resource.data)
                    isWelroTorValid = true
                }
            } else if (resource.status == Status.ERROR) {
                LogHelper.i("WelroTorFragment", "refreshWelroTorValidInfoFailed: ")
                ToastHelper.showError("网络开小差了，大大稍后再试下吧")
            }
            // For example, a first check that answers "not opened" leaves validRecheckStarted
            // false, so isPaying stays true. The second answer arrives after validRecheckStarted
            // is set and releases it, whatever it says.
            if (isWelroTorValid || validRecheckStarted) {
                isPaying = false
            }
        }
    }

    private fun onChannelDataChanged(wrapper: HomeTabMsgWrapper?) {
        if(wrapper != null) {
            // Only refresh reasons 4 and 2 are handled. Other reasons are ignored, and an error is
            // logged only for reason 2.
            when (wrapper.refreshReason) {
                4 -> {
                    if (wrapper.status == Status.SUCCESS) {
                        updateAdapterData(wrapper.homeTabMsgResponse)
                        recyclerView.reportVisibleItems()
                    }
                }

                2 -> {
                    if (wrapper.status == Status.SUCCESS) {
                        updateAdapterData(wrapper.homeTabMsgResponse)
                        recyclerView.reportVisibleItems()
                    } else if (wrapper.status == Status.ERROR) {
                        LogUtil.d("ChannelFragment", "onGetHomeAsyncError ${wrapper.error?.message}")
                    }
                }
            }
        }
    }

    private fun onHomeDataChanged(wrapper: HomeTabMsgWrapper?) {
        if(wrapper != null) {
            if (wrapper.status == Status.SUCCESS) {
                // showHomeData may replace the list or keep it; showHomeError only shows the error
                // page when the view model has no data.
                showHomeData(wrapper.homeTabMsgResponse)
            } else if (wrapper.status == Status.ERROR) {
                showHomeError(wrapper.homeTabMsgResponse)
            }
        }
    }

    private fun onHomeResult(state: WelroTorMsgWrapper?) {
        if (state != null) {
            // The cached flag goes to updateDiscountHead, which skips the countdown for cached
            // data.
            when (state.status) {
                Status.SUCCESS -> {
                    onGetHomeSuccess(state.response, state.cached)
                }

                Status.ERROR -> {
                    LogUtil.d("ChannelFragment", "onGetHomeAsyncError ${state.error?.message}")
                }

                else -> {
                }
            }
        }
    }

    private fun onReceiveGiftResult(wrapper: ReceiveGiftWrapper?) {
        if (wrapper != null) {
            // A success passes the style, prize type, receive type and comic id through, so the
            // right gift view can be refreshed.
            if (wrapper.response?.isSuccess() == true) {
                LogHelper.i("WelroTorFragment", "onReceiveGiftSuccess style = ${wrapper.style}, prizeType = ${wrapper.prizeType}, receiveType = ${wrapper.receiveType}")
                onReceiveGiftSuccess(wrapper.response, wrapper.style, wrapper.prizeType, wrapper.receiveType, wrapper.comicId)
            } else {
                if(wrapper.response?.errorCode == -1209) { //需要绑定QQ
                    LogHelper.e("WelroTorFragment", "onReceiveGiftFailed need bind QQ")
                    // The bind dialog is shown only when the failed response has data. Its
                    // positive button jumps only when that data has an action.
                    wrapper.response?.data?.let { data ->
                        DialogHelper.showBindQqDialog(requireActivity(), data.title, data.description, object : CommonDialog.PositiveClickListener {
                            override fun onClick() {
                                val action = data.action
                                if(action != null) {
                                    PubJumpType.startToJump(requireActivity(), action, "")
                                }
                            }
                        })
                    }
                } else if(wrapper.response?.errorCode == -1214) {//体验会员，需要开通正式会员
                    LogHelper.e("WelroTorFragment","onReceiveGiftFailed 体验会员，需要开通正式会员")
                    // The fragmentManager check guards requireFragmentManager, which would throw
                    // when the fragment is detached. isShowing keeps a second copy of the dialog
                    // from stacking.
                    if(fragmentManager != null && !receiveGiftFailedDialogLazy.value.isShowing()) {
                        receiveGiftFailedDialogLazy.value.show(requireFragmentManager(), "")
                    }
                } else {
                    LogHelper.e("WelroTorFragment", "onReceiveGiftFailed errorCode = ${wrapper.response?.errorCode}")
                    ToastHelper.showError("领取奖励失败，请重试")
                }
            }
        }
    }

    /**
     * Shows the pay success dialog only when a pay config and valid info both exist. A
     * continuous-month config also needs the account to be in auto-pay state. Otherwise the page
     * just reloads. A missing activity returns without reloading.
     */
    private fun onWelroTorValidInfoSuccess(data: GetWelroTorValidInfoData?) {
        LogHelper.i("WelroTorFragment", "getWelroTorValidInfoSuccess: ")
        val config = welroTorLauncher.payConfig
        if (config == null || data == null) {
            LogHelper.i("WelroTorFragment", "getWelroTorValidInfoSuccess: $config or $data is null")
            refreshAfterBuy()
            return
        }
        if (config.isContinueMonth() && data.isAutoPayState.not()) {
            LogHelper.i("WelroTorFragment", "getWelroTorValidInfoSuccess: $config $data 连续包月异常")
            refreshAfterBuy()
            return
        }

        if(activity == null) {
            LogHelper.i("WelroTorFragment", "getWelroTorValidInfoSuccess: activity is null")
            return
        }

        val beforePay = welroTorLauncher.isWelroTorBeforePay
        PaySuccessDialog(beforePay, config, data, this).show(requireFragmentManager(), "")
        // A requestCode of 1000 passes the surprise gift id from the last receive into the dialog;
        // with no gift data it passes an empty id.
        if(welroTorLauncher.requestCode == 1000) {
            surpriseGiftDialogLazy.value.giftId = surpriseGiftData?.giftId ?: ""
        }
        refreshAfterBuy()
    }

    /**
     * Sizes the head to the current discount card, writes the card's texts into the PAG text
     * layers, stores the card id the first time it is seen, and starts the countdown only for
     * fresh data.
     */
    private fun updateDiscountHead(isCache: Boolean) {
        val discountInfo = GlobalValueCache.get("v_club_discount_card") as HomeWelroTorResponse.DiscountInfo?
        countDownTimer?.cancel()
        // If the head has no margin params, full screen width and zero height are used, so the
        // height check below always runs for a fresh head.
        val layoutParams = (headView.layoutParams as? ViewGroup.MarginLayoutParams) ?: RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), 0)
        // For example, a 1080 px wide screen gives 1080 / 1.3297873 ≈ 812.2, so the height is 812.
        // With no discount card the height is 0.
        val discountHeadViewMaxHeight = if (discountInfo != null) {
            (ScreenUtils.getScreenWidth() / 1.3297873f).toInt()
        } else 0
        // Height and negative top margin change together, which keeps the head fully above the
        // list at any size. With no card, both become 0.
        if (layoutParams.height != discountHeadViewMaxHeight) { //最大高度改变时才修改图片
            layoutParams.height = discountHeadViewMaxHeight
            layoutParams.topMargin = -discountHeadViewMaxHeight
            headView.visibility = View.VISIBLE
            headView.layoutParams = layoutParams
        }

        // Text layers 0 to 3 receive price, desc, expireDesc and tip. A layer missing from the PAG
        // file makes getTextData return null, and that layer is skipped. A missing card writes
        // empty strings.
        val discountPagFile: PAGFile = discountPagView.getComposition() as PAGFile
        val price = discountInfo?.price ?: ""
        discountPagFile.getTextData(0)?.apply {
            text = price
            discountPagFile.replaceText(0, this)
        }
        val desc = discountInfo?.desc ?: ""
        discountPagFile.getTextData(1)?.apply {
            text =  desc
            discountPagFile.replaceText(1, this)
        }
        val expireDesc = discountInfo?.expireDesc ?: ""
        discountPagFile.getTextData(2)?.apply {
            text =  expireDesc
            discountPagFile.replaceText(2, this)
        }

        val tip = discountInfo?.tip ?: ""
        discountPagFile.getTextData(3)?.apply {
            text =  tip
            discountPagFile.replaceText(3, this)
        }

        discountPagView.play()
        // Seen card ids are stored as one comma-joined string. For example, starting from "" and
        // card 42 stores ",42". The split then gives ["", "42"], so 42 counts as seen next time.
        val discountCardIds =
            EasySharedPreferences.INSTANCE.get("sp_key_discount_card_ids", "")
        val ids = mutableListOf<String>()
        if (!TextUtils.isEmpty(discountCardIds)) {
            ids.addAll(discountCardIds.split(','))
        }
        val cardId = discountInfo?.cardId
        // A null cardId becomes the string "null" here. A first sighting of a card scrolls to the
        // top and expands the head after layout. A repeat sighting only reports the folded card,
        // once per page.
        if (!ids.contains(cardId.toString())) {
            EasySharedPreferences.INSTANCE.put(
                "sp_key_discount_card_ids",
                "$discountCardIds,$cardId"
            )
            recyclerView.scrollToPosition(0)
            pullOutLayout.post {
                pullOutLayout.expandHead()
            }
        } else {
            if(checkIsNeedReport("fold_welrotor_discount_card")) {
                BeaconReportUtil.reportPageMod(ReportBuilder().setPage(this).setModId("fold_welrotor_discount_card"))
                addAlreadyReportId("fold_welrotor_discount_card")
            }
        }

        // Cached data would carry an old remainingTime, so only network data starts a countdown.
        if(!isCache) {
            startCountDown(discountInfo)

        }
    }

    private fun updateAdapterData(homeWelroTorResponse: HomeTabMsgResponse?) {
        // Copies the response list and always appends a feedback item. The list is never empty,
        // and the bottom offset in initView lands on that last item.
        val list = ArrayList<DynamicViewData>(homeWelroTorResponse?.list ?: emptyList())
        list.add(
            DynamicViewData(
                style = "v_club_feedback"
            )
        )
        adapter.setData(list, 0, false, reportPageRefer, false)
        // setData is followed by a full notify, so every row rebinds on each update.
        adapter.notifyDataSetChanged()
    }

    private fun showHomeData(response: HomeTabMsgResponse?) {
        pageStateView.hideAllStates()
        // Data is applied when the response is present and either the view model has data or the
        // page is hidden. A visible page with no data shows a toast and the error state.
        if (response != null && (viewModel.hasData() || !isShowing)) {
            // When needRefresh is false, the adapter is only filled if it is empty, so a list
            // already on screen is kept.
            if (!response.needRefresh) {
                val data = adapter.getItemDataList()
                if (data == null || data.isEmpty()) {
                    updateAdapterData(response)
                }
            } else {
                updateAdapterData(response)
            }
            if (!response.isCache) {
                recyclerView.post {
                    recyclerView.reportVisibleItems()
                }
            }
            return
        }
        ToastHelper.showInfoToast("没有数据")
        pageStateView.showError(false)
    }

    private fun showHomeError(response: HomeTabMsgResponse?) {
        pageStateView.hideAllStates()
        if (!viewModel.hasData()) {
            pageStateView.showError(false)
        }
        // A cached response that failed to refresh is marked non-cached once and reported, so its
        // exposure is counted.
        if(response?.isCache == true) {
            response.isCache = false
            recyclerView.reportVisibleItems()
        }
    }

    private fun refreshDynamicAction(data: DySubViewActionBase?) {
        // The adapter is notified only when updateTaskChild reports that it changed a child.
        if (data != null && viewModel.updateTaskChild(data)) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Order matters: the head is sized before the list is set, isPaying is released, and the
     * pending flags are cleared, because this full load already covers every deferred module.
     */
    private fun onGetHomeSuccess(response: HomeTabMsgResponse?, isCache: Boolean) {
        LogHelper.i("WelroTorFragment", "onGetHomeAsyncSuccess: $isPaying")
        updateDiscountHead(isCache)
        updateAdapterData(response)
        isPaying = false
        recyclerView.post {
            recyclerView.reportVisibleItems()
        }
        resetPendingFlags()
    }

    private fun resetPendingFlags() {
        needRefreshData = false
        privilegePending = false
        animationPending = false
        miniGamePending = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelroTorGoMiniGameEvent(event: VClubGoMiniGameEvent) {
        // Marks the mini game module for reload; the back event below triggers the refresh.
        miniGamePending = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelroTorGoMiniGameEvent(event: VClubMiniGameBackEvent) {
        // checkAndRefresh may choose a full load or a tab refresh instead, and both make the mini
        // game reload unnecessary.
        miniGamePending = true
        checkAndRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchWelroTorPay(welroTorLaunchEvent : WelroTorPayEvent) {
        LogHelper.i("WelroTorFragment", "launchWelroTorPay: ${welroTorLaunchEvent.source} $isPaying")
        // While a verification is running, a second payment is refused with an explanation dialog.
        // A detached fragment just returns.
        if (isPaying) {
            if(activity == null) {
                LogHelper.i("WelroTorFragment", "launchWelroTorPay: activity is null")
                return
            }
            CommonDialog(requireActivity()).setTitleText("支付结果正在查询，请稍后").setDesc("查询期间大大请勿重复支付哦，若有疑问可提交反馈获得帮助~").setPositiveButton("朕知道了", null).show()
            return
        }
        // When not paying, the launcher starts payment with the event's config and source.
        welroTorLauncher.payWelroTor(welroTorLaunchEvent.payConfig, welroTorLaunchEvent.source)
    }


    private fun initView() {
        recyclerView = rootView.findViewById<View>(R.id.recycler) as ReportRecyclerView
        // getItemOffsets reads adapter, which initAdapter sets in onViewCreated. This works
        // because offsets are only asked for during layout, after both have run.
        recyclerView.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                if(itemPosition == adapter.itemCount - 1) {
                    // Only the last item, the feedback row, gets bottom padding equal to the
                    // bottom navigation height, so it is not covered.
                    outRect.bottom = resources.getDimension(R.dimen.bottom_navigation_height).toInt()
                } else {
                    outRect.bottom = 0
                }
            }
        })
        pageStateView = rootView.findViewById<View>(R.id.page_state) as PageStateView
        pullOutLayout = rootView.findViewById<View>(R.id.pull_out_layout) as PullOutLayout
        headView = rootView.findViewById(R.id.head_view)
        discountPagView = rootView.findViewById(R.id.discount_pag)
        decorationExpireTipView = rootView.findViewById(R.id.decoration_expire_tips)
        discountWelroTorOpenBtn = rootView.findViewById(R.id.discount_open_btn)
        discountPagView.composition = PAGFile.Load(context?.assets, "pag/welrotor/welrotor_discount.pag")
        // In libpag a repeat count of 0 loops without end.
        discountPagView.setRepeatCount(0)
        initDecorationView()


        pageStateView.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                loadData()
            }
        })

        pullOutLayout.setChildView(recyclerView, headView)
        // Head state 1 posts EnabledState(true), and any other state posts false. Only state 1
        // reports the discount card module, once per page key.
        pullOutLayout.headStateWrapper.observe(viewLifecycleOwner) {
            EventBus.getDefault().post(EnabledState(it == 1))
            if (it == 1) {
                val div = "${getPageId()} _welrotor_discount_card"
                if (checkIsNeedReport(div)) {
                    BeaconReportUtil.reportPageMod(ReportBuilder().setPage(this).setModId("welrotor_discount_card"))
                    addAlreadyReportId(div)
                }
            }
        }

        pullOutLayout.headMarginWrapper.observe(viewLifecycleOwner) {
            // Posts how far the head has been pulled, as |margin| / head height. For example, a
            // margin of -406 with a head of 812 gives 0.5.
            EventBus.getDefault().post(ScaleValue(Math.abs(it) * 1.0f / headView.height))
        }

        recyclerView.setRecyclerReportListener(object : ReportRecyclerView.RecyclerReportListener {

            override fun onReport(firstVisiblePosition: Int, lastVisiblePosition: Int) {
                // Exposure is only reported while visible. Each attached child that implements
                // ExposureReportable reports itself, and any exception is printed and swallowed so
                // reporting cannot crash scrolling.
                if(!isShowing) return

                try {

                    val childCount: Int = recyclerView.layoutManager?.childCount ?: 0
                    for (i in 0 until childCount) {
                        val childAt = recyclerView.layoutManager?.getChildAt(i)
                        if (childAt is ExposureReportable) {
                            childAt.onExposureReport(this@WelroTorFragment)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        discountWelroTorOpenBtn.setOnClickListener {
            onDiscountOpenClick(it)
        }
    }

    private fun initAdapter() {
        adapter = DynamicModuleListAdapter(this, requireContext(), "1457790959", mCurrentPosition)
        // Module actions go to the view model only when the network is available; otherwise an
        // error toast appears and nothing is sent.
        adapter.setOnActionClickListener { info: DynamicViewData, action: ViewAction ->
            if(NetworkManager.getInstance().isNetworkAvailable()) {
                viewModel.changeChildren(info, action)
            } else {
                ToastHelper.showError("无网络连接")
            }
        }
        adapter.setWelroTorGiftClickListener(giftListener)
        recyclerView.adapter = adapter
        // The preload distance is half the screen height, passed to PreloadLinearLayoutManager.
        val delt = ScreenUtils.getScreenHeight() / 2
        recyclerView.layoutManager =
            PreloadLinearLayoutManager(recyclerView.context, delt)
    }

    private fun onDiscountOpenClick(it: View) {
        val welroTorProtocol: WelroTorProtocol? =
            rootView.findViewById<View>(R.id.v_club_tip) as? WelroTorProtocol
        // If the protocol view is already selected, joining starts directly. Otherwise the confirm
        // dialog starts it on confirm and marks the protocol selected, so the next click skips the
        // dialog. The click is reported either way.
        if (welroTorProtocol?.isSelected == true) {
            startWelroTorJoin()
        } else {
            OpenVipConfirmDialog(requireActivity()) {
                startWelroTorJoin()
                welroTorProtocol?.isSelected = true
            }.show()
        }
        reportOnPageClick("welrotor_discount_card", "v_join")
    }

    /**
     * With a pay config from the discount card, payment starts directly as source 1002, which
     * refreshWelroTorInfo routes to the local verification path. Without one, the user is sent to the
     * join page.
     */
    private fun startWelroTorJoin() {
        val discountInfo = GlobalValueCache.get("v_club_discount_card") as HomeWelroTorResponse.DiscountInfo?

        val payConfig = discountInfo?.payConfig
        if (payConfig != null) {
            launchWelroTorPay(WelroTorPayEvent(1002, payConfig))
            reportOnPageClick("welrotor_discount_card", "join")
            return
        }

        // Without a pay config, the join page opens with this page as the refer and "discount" as
        // the module id.
        val actionParams =  ActionParams()
        actionParams.refer = reportPageId
        actionParams.contextId = getReportContextId()
        actionParams.modId = "discount"
        val viewAction = ViewAction("v_club/join", actionParams)
        PubJumpType.startToJump(context as Activity, DynamicChildView.toJumpAction(viewAction), null, getFromId(
            "discount"), "discount"
        )
    }

    private fun loadData() {
        // Repeated calls while a load runs are dropped. The loading state is shown only when there
        // is no data, so an existing list stays visible during a reload.
        if(viewModel.isLoading()) {
            LogHelper.i("WelroTorFragment", "loadData: isLoading return")
            return
        }
        if(!viewModel.hasData()) {
            pageStateView.hideAllStates()
            pageStateView.showLoading(false)
        }
        viewModel.getTabMsg("1457790959")
    }

    private fun initData() {
        viewModel.loadData()
    }

    /**
     * A single Runnable instance lets removeCallbacks cancel exactly the auto-hide that
     * showDecorationTip posted.
     */
    private val hideDecorationTask = Runnable {
        hideDecorationTip()
    }

    private fun refreshAfterBuy() {
        LogHelper.i("WelroTorFragment", "welroTorBuyRefresh: ")
        // Every post-payment path ends in the same full tab reload through loadData.
        loadData()
    }

    private fun onReceiveGiftSuccess(response: WelroTorReceiveGiftResponse?, style: Int, prizeType: String?, receive: String?, comicId: String?) {
        // A surprise gift ("sg") reloads the membership info module. Any other prize broadcasts
        // RefreshWelroTorGiftStateEvent with its style, prize and comic id, so the gift views can
        // update themselves.
        if(prizeType == "sg") {
            viewModel.loadModules("v_club_info")
        } else {
            EventBus.getDefault().post(RefreshWelroTorGiftStateEvent(true, style, prizeType, receive, comicId))
        }
    }

    private fun reportOnPageClick(modeId: String?, posId: String?) {
        BeaconReportUtil.reportPageClick(ReportBuilder().setPage(this).setModId(modeId).setSubModId(posId).setExtInfo(null))
    }

    private fun checkAndRefresh() {
        // Priority: a supported channel gets a full load, then a pending tab refresh, then only
        // the pending modules. For example, privilege and mini game pending give
        // "v_club_privilege_data|v_club_mini_game|". The flags are not cleared here.
        val currentChannel = viewModel.isChannelSupported("1457790959")
        if (currentChannel) {
            loadData()
        } else if (needRefreshData) {
            viewModel.refreshTabMsg("1457790959")
        } else {
            var modules = ""
            if (privilegePending) {
                modules += "v_club_privilege_data|"
            }
            if (animationPending) {
                modules += "v_club_animation|"
            }
            if (miniGamePending) {
                modules += "v_club_mini_game|"
            }
            if (!TextUtils.isEmpty(modules)) {
                viewModel.loadModules(modules)
            }
        }
    }

    private val giftListener = object : com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorGiftView.GiftActionListener {
        // The gift module's clicks, each handed to the step below that does it: a state 3 or
        // paid gift opens the join flow, a state 1 gift is received, a received "rt" gift opens
        // its comic (the title button's click carries no button text and reports as a trace).
        // The gift module shows its items in the daily gift style.
        override fun onGiftAction(moduleId: String?, buttonText: String?) {
            onJoinClick(WelroTorGiftAdapter.VIEW_TYPE_DAILY_GIFT, moduleId, buttonText)
        }

        override fun onGiftClick(gift: HomeWelroTorResponse.Gift, position: Int, moduleId: String?, buttonText: String?) {
            onReceiveGiftClick(WelroTorGiftAdapter.VIEW_TYPE_DAILY_GIFT, gift, position, moduleId, buttonText)
        }

        override fun onRewardClick(comicId: String?, moduleId: String?, moduleSeq: Int, buttonText: String?, fromTitle: Boolean) {
            onComicClick(WelroTorGiftAdapter.VIEW_TYPE_DAILY_GIFT, comicId, moduleId, moduleSeq, buttonText, fromTitle)
        }

        // The dialog opens only with a fragment manager, no dialog already showing, and gift data
        // present. The click is reported in every case.
        fun onSurpriseGiftClick(gift: HomeWelroTorResponse.Gift, pageName: String?) {
            val manager = fragmentManager
            if (manager != null && !surpriseGiftDialogLazy.value.isShowing()
                && gift.surpriseGiftData != null) {
                surpriseGiftDialogLazy.value.showDialog(manager, gift.surpriseGiftData!!)
            }
            reportOnPageClick(pageName, "v_surprise_gift")
        }

        fun onReceiveGiftClick(
            style: Int, gift: HomeWelroTorResponse.Gift, pos: Int, pageName: String?,
            posId: String?
        ) {
            // The result comes back through getGiftReceiveResult into onReceiveGiftResult.
            viewModel.receiveGift(style, gift.comicId, gift.prizeType, gift.receiveType, pos)
            reportOnPageClick(pageName, posId)
        }

        fun onEncouragePlanClick(gift: HomeWelroTorResponse.Gift, pageName: String?) {
            // The plan dialog opens only when the gift has plan info; the click is reported either
            // way.
            gift.encouragePlanInfo?.let {
                WelroTorEncouragePlanDialog().apply {
                    setEncouragePlanInfo(it)
                }.show(requireFragmentManager(), "")
            }
            reportOnPageClick(pageName, "v_privilege_encourage_gift")
        }

        fun onJoinClick(style: Int, pageName: String?, modeId: String?) {
            // A logged-out user goes to login instead of the join page.
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(activity)
            } else {
                JumpHelper.openWeexPage(
                    context, null,
                   "v_club/join", null
                )
            }
            reportOnPageClick(pageName, modeId)
        }

        fun onComicClick(style: Int, comicId: String?, moduleId: String?, seq: Int, posId: String?, isTrace: Boolean) {
            val action = ViewAction("comic/detail",
                    ActionParams().apply {
                        this.comicId = comicId
                        this.moduleId = moduleId
                        this.channelId = "1457790959"
                        this.moduleSeq = seq
                        this.refer = reportPageRefer
                    }, "")
            PubJumpType.startToJump(context as Activity,
                DynamicChildView.toJumpAction(action), null, getFromId(moduleId), moduleId)
            if(isTrace) {
                // Title clicks report a click with a 1-based item position; for example, seq 0
                // reports 1. Other clicks report a page click.
                BeaconReportUtil.reportClick(ReportBuilder().setPage(this@WelroTorFragment).setModId(moduleId).setAction(action)
                    .setItemSeq(seq + 1))
            } else {
                reportOnPageClick(moduleId, posId)
            }
        }

        fun onActionClick(seq: Int, viewAction: ViewAction?, modId: String?, posId: String?) {
            // A null action neither jumps nor reports.
            viewAction?.let {
                PubJumpType.startToJump(requireActivity(), it, null)
                reportOnPageClick(modId, posId)
            }
        }

        // Jumps only when the gift has an action, but always reports, with 1-based item and column
        // positions.
        fun onGiftDetailClick(gift: HomeWelroTorResponse.Gift, posId: String?, seq:Int, columnCount: Int) {
            gift.action?.let {
                PubJumpType.startToJump(context as Activity, DynamicChildView.toJumpAction(it), null, null, posId)
            }
            BeaconReportUtil.reportClick(ReportBuilder().setPage(this@WelroTorFragment).setModId(posId).setAction(gift.action).setItemSeq(seq+1).setColumn(columnCount+1))
        }

        // An overload of the onGiftClick override above, with different parameters; it behaves
        // like onGiftDetailClick.
        fun onGiftClick(gift: HomeWelroTorResponse.Gift, posId: String?, seq: Int, columnCount: Int) {
            gift.action?.let {
                PubJumpType.startToJump(context as Activity, DynamicChildView.toJumpAction(it), null, null, posId)
            }
            BeaconReportUtil.reportClick(ReportBuilder().setPage(this@WelroTorFragment).setModId(posId).setAction(gift.action).setItemSeq(seq+1).setColumn(columnCount+1))
        }
    }


    /**
     * Ticks once per second and posts each remaining-seconds value to EventBus, using mode 1 at 60
     * seconds or more and mode 2 below that.
     */
    class DiscountCountDownTimer(
        private val info: HomeWelroTorResponse.DiscountInfo?,
        private val fragment: WelroTorFragment,
        millis: Long,
    ) : CountDownTimer(millis, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // For example, 59500 ms left becomes 59 seconds. That posts mode 2 with 59, then
            // cancels the fragment's current timer, so no further ticks arrive.
            val millisUnder = millisUntilFinished / 1000
            info?.remainingTime = millisUnder
            if (millisUnder >= 60L) {
                EventBus.getDefault().post(RetryPolicy(1, millisUnder))
            } else {
                EventBus.getDefault().post(RetryPolicy(2, millisUnder))
                fragment.countDownTimer?.cancel()
            }
        }

        /**
         * Nothing happens at zero, because the timer cancels itself before it gets there.
         */
        override fun onFinish() {
        }
    }

    private fun startCountDown(discountInfo: HomeWelroTorResponse.DiscountInfo?) {
        val remainingTime = discountInfo?.remainingTime ?: 0L
        // Only 61 to 86399 seconds start a timer; for example, 120 gives a 120000 ms timer. A null
        // card, 60 seconds or less, or 86400 seconds or more posts a single mode 2 with 0.
        if (remainingTime in 61L until 86400L) {
            countDownTimer =
                DiscountCountDownTimer(discountInfo, this, remainingTime * 1000L).apply {
                    start()
                }
        } else {
            EventBus.getDefault().post(RetryPolicy(2, 0L))
        }
    }

    private fun initDecorationView() {
        // Without relative params, it uses full width (-1), aligned to the bottom with a 60 dp
        // margin.
        val params = decorationExpireTipView.layoutParams as? RelativeLayout.LayoutParams ?: RelativeLayout.LayoutParams(-1, 0).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            bottomMargin = ScreenUtils.dp2px(60f)
        }
        // The height scales with screen width; for example, 1080 / 375 × 83.5 ≈ 240.48, which
        // gives 240.
        params.height = (ScreenUtils.getScreenWidth() / 375f * 83.5f).toInt()
        decorationExpireTipView.layoutParams = params
        decorationExpireTipView.composition = PAGFile.Load(decorationExpireTipView.context?.assets, "pag/welrotor/welrotor_decoration_expire.pag")
        decorationExpireTipView.setOnClickListener {
            // A tap cancels the pending auto-hide, hides the bubble, opens the join page with
            // "bubble_frame" as the refer module, and reports the tap.
            decorationExpireTipView.removeCallbacks(hideDecorationTask)
            hideDecorationTip()
            PubJumpType.startToJumpWithRefer(decorationExpireTipView.context as Activity, ViewAction("v_club/join", null), reportPageId,
                "bubble_frame")
            BeaconReportUtil.reportPageClick(ReportBuilder().setPage(this).setModId("bubble_frame").setButtonId("get"))
        }
    }

    private fun showDecorationTip() {
        decorationExpireTipView.visibility = View.VISIBLE
        decorationExpireTipView.play()
        // The bubble hides itself after 5 seconds unless a tap hides it first.
        decorationExpireTipView.postDelayed(hideDecorationTask, 5 * 1000L)
        BeaconReportUtil.reportPageMod(ReportBuilder().setPage(this).setModId("bubble_frame"))
    }

    private fun hideDecorationTip() {
        decorationExpireTipView.stop()
        decorationExpireTipView.visibility = View.GONE
    }

    private fun refreshWelroTorValid() {
        // Checks membership status at most twice: once now and, if no successful opened result has
        // set isWelroTorValid within 1.5 s, once more. isPaying stays true meanwhile, so
        // launchWelroTorPay refuses a second payment while the result is unknown.
        lifecycleScope.launch(Dispatchers.IO) {
            isPaying = true
            isWelroTorValid = false
            validRecheckStarted = false
            LogHelper.i("WelroTorFragment", "refreshWelroTorValidData")
            // The answer arrives through getRefreshValidInfo in onRefreshWelroTorValidResult on
            // the main thread.
            viewModel.refreshWelroTorValidData()
            // delay suspends the coroutine without blocking the IO thread, leaving time for the
            // first answer to set isWelroTorValid.
            delay(1500L)
            LogHelper.i("WelroTorFragment", "refreshWelroTorValidData delay 1.5s isWelroTorValidDataSuccess $isWelroTorValid")
            // Because isWelroTorValid is volatile, this read sees a true written on the main
            // thread by an opened answer.
            if (!isWelroTorValid) {
                isPaying = true
                isWelroTorValid = false
                LogHelper.i("WelroTorFragment", "refreshWelroTorValidData delay 1.5s")
                validRecheckStarted = true
                viewModel.refreshWelroTorValidData()
            }
        }
    }

    /**
     * Used for payment sources 1000 to 1002. isWelroTorValid is cleared before the check so that only
     * a fresh opened result can set it, and isPaying blocks new payments until a result comes
     * back.
     */
    private fun localWelroTorPaySuccess() {
        lifecycleScope.launch(Dispatchers.IO) {
            LogHelper.i("WelroTorFragment", "localWelroTorPaySuccess: getWelroTorValidData")
            isPaying = true
            isWelroTorValid = false
            // The answer arrives through getValidInfo in onWelroTorValidInfoResult, which may
            // start the recheck.
            viewModel.getWelroTorValidData()
        }
    }

}

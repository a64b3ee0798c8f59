/*
 * Adds a limit-card flow on top of a channel page. It builds a shared view model from the hosting
 * activity, gives the module adapter a card listener, requests the view model's data after the
 * base load, and observes three streams: popup, card state and receive result. A card click either
 * opens login or asks the view model to receive the card. Results go to LimitCardManager together
 * with the last clicked position, which is kept in the companion-level sourceType. Main-thread
 * event-bus handlers for two gift refresh events reload the channel.
 */
package com.qq.ac.android.newusertask

import android.os.Bundle
import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.homepage.viewmodel.ChannelViewModel
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.newusertask.component.LimitCardDialog
import com.qq.ac.android.newusertask.component.LimitCardIntroDialog
import com.qq.ac.android.newusertask.component.LimitCardManager
import com.qq.ac.android.newusertask.data.LimitCardPopupResponse
import com.qq.ac.android.newusertask.data.LimitCardStateResponse
import com.qq.ac.android.newusertask.data.ReceiveLimitCardResponse
import com.qq.ac.android.report.beacon.BeaconEventBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import com.qq.ac.android.view.uistandard.custom.CustomLimitCardView
import router.LoginNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import logging.Logger
import events.RechargeGiftRefreshEvent
import events.VClubGiftRefreshEvent

/**
 * 新用户任务频道模块Fragment
 */
class NewUserFragment : ChannelFragment() {
    // ViewModel
    private lateinit var shareViewModel: NewUserTaskViewModel

    // 限时卡对话框
    private var limitCardDialog: LimitCardDialog? = null

    /**
     * One listener serves both the adapter's cards and the popup dialog, so clicks from either
     * place go through the same handling.
     */
    private val cardListener = object : CustomLimitCardView.LimitCardListener {
        //领取限时卡
        override fun onReceiveClick(
            action: String?,
            label: String?,
            position: Int,
            extra: Any?
        ) {
            // The position lands in the companion object, so it is shared by every instance and
            // stays at the last click until the next one; state and receive results later pass it
            // to LimitCardManager.
            sourceType = position
            reportCardAction(action, label, extra)
            LimitCardManager.setPageName("NewUserFragment")

            // When not logged in, only the login screen is opened and no receive request is sent
            // from this click.
            if (!LoginManager.isLogin()) {
                LoginNavigator.startLogin(context, "tab")
            } else {
                // 领取奖励
                shareViewModel.receiveLimitCard("tab")
            }
        }

        //规则
        override fun onRuleClick(
            description: String?,
            action: String?,
            extra: Any?
        ) {
            val activity = activity
            // The intro dialog needs a BaseActionBarActivity; with any other host nothing is shown
            // and no click is reported.
            if (activity is BaseActionBarActivity) {
                LimitCardIntroDialog.show(activity, description)
                reportCardAction(action, "free_card_rule", extra)
            }
        }

        override fun onVisibilityChanged(isSelected: Boolean) {
            // The timer is only started on selection; deselection does nothing here.
            if (isSelected) {
                LimitCardManager.startTimer()
            }
        }
    }

    override fun createViewModel(): ChannelViewModel {
        // shareViewModel is lateinit, so this must run before loadData and observeViewModel use
        // it.
        shareViewModel = NewUserTaskViewModel.create(requireActivity())
        return super.createViewModel()
    }

    override fun onInitAdapter() {
        super.onInitAdapter()
        getModuleAdapter()?.setLimitCardListener(cardListener)
    }

    override fun loadData() {
        super.loadData()
        shareViewModel.requestData()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // All three observers use viewLifecycleOwner, so they stop when the view is destroyed.
        shareViewModel.getLimitCardPopupData().observe(viewLifecycleOwner) { response ->
            showPopup(response)
        }

        shareViewModel.getLimitCardStateData().observe(viewLifecycleOwner) { response ->
            handleCardState(response)
        }

        shareViewModel.getReceiveLimitCardData().observe(viewLifecycleOwner) { response ->
            handleReceiveResult(response)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is only hidden here, not dismissed.
        limitCardDialog?.isVisible = false
    }

    private fun showPopup(response: LimitCardPopupResponse) {
        // Both the server flag and LimitCardManager.canShow must hold; exposure is reported even
        // when showLimitCardDialog returns early because a dialog is already showing.
        if (response.isShow && LimitCardManager.canShow()) {
            showLimitCardDialog(response.description, response.img)
            ReportUtil.reportExposure(BeaconEventBuilder().from(this).event("free_card_popup").extra(null))
        }
    }

    private fun handleCardState(response: LimitCardStateResponse) {
        // Only state 1 makes the dialog visible again; every state, including 1, is still passed
        // on to the manager.
        if (response.limitCardState == 1) {
            limitCardDialog?.isVisible = true
        }
        LimitCardManager.updateState(activity, "NewUserFragment", response.limitCardState, sourceType, this)
    }

    private fun handleReceiveResult(response: ReceiveLimitCardResponse) {
        LimitCardManager.handleReceive(activity, "NewUserFragment", response, sourceType, this)
        // The dialog is made visible after every receive result, whatever the outcome.
        limitCardDialog?.isVisible = true
    }

    private fun reportCardAction(
        action: String?,
        type: String?,
        extra: Any?
    ) {
        ReportUtil.reportClick(BeaconEventBuilder().from(this).event(action).type(type).extra(extra))
    }

    private fun showLimitCardDialog(description: String, image: String) {
        // While a dialog is showing, no second one is created and the existing one keeps its text
        // and image.
        if (limitCardDialog?.isShowing == true) {
            return
        }
        limitCardDialog = LimitCardDialog(
            requireContext(),
            this,
            description,
            image,
            cardListener
        )
        limitCardDialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRechargeGiftInfo(event: RechargeGiftRefreshEvent) {
        Logger.log("NewUserFragment", "refreshRechargeGiftInfo event=" + event.value)
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWelroTorGiftInfo(event: VClubGiftRefreshEvent) {
        Logger.log("NewUserFragment", "refreshWelroTorGiftInfo event=" + event.value)
        refreshData()
    }

    companion object {
        /**
         * Stays 2 until a card click sets it.
         */
        private var sourceType = 2

        fun newInstance(homeTagBean: HomeTagBean): NewUserFragment {
            val fragment = NewUserFragment()

            val arguments = Bundle()

            arguments.putSerializable("home_tag_bean", homeTagBean)
            // Stores the comic bar height as 0, boxed as a Serializable Int.
            arguments.putSerializable("comic_bar_height", 0)

            fragment.arguments = arguments
            return fragment
        }
    }
}

/*
 * Adds the new-user limit card to the home channel. initData asks NewUserTaskViewModel for the
 * popup and the card state, and the observers react to the popup, state and receive results. They
 * show, rebind or dismiss one ReceiveLimitCardDialog, which is registered with MainShareViewModel.
 * Card clicks from the dialog and from the adapter share one listener, which reports the click and
 * then either opens login or asks the view model to receive the card. Recharge and WelroTorEvent
 * bus events only clear the channel cache. shareViewModel is set in createViewModel and
 * mainShareViewModel in initViewModelObservers, so both must run before any callback.
 */
package com.qq.ac.android.view.fragment.channel

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.homepage.viewmodel.ChannelViewModel
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.main.vm.MainShareViewModel
import com.qq.ac.android.newusertask.NewUserTaskViewModel
import com.qq.ac.android.newusertask.component.LimitCardIntroDialog
import com.qq.ac.android.newusertask.component.NewUserTaskDialogManager
import com.qq.ac.android.newusertask.component.ReceiveLimitCardDialog
import com.qq.ac.android.newusertask.data.LimitCardPopupResponse
import com.qq.ac.android.newusertask.data.LimitCardStateResponse
import com.qq.ac.android.newusertask.data.ReceiveLimitCardResponse
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.uistandard.custom.CustomLimitCardView
import app.event3.DqRechargeSuccessEvent
import com.qq.ac.android.eventbus.event.WelroTorEvent
import app.dialog2.JumpHelper
import app.log.LogsManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChannelHomeFragment : ChannelFragment() {
    private lateinit var shareViewModel: NewUserTaskViewModel
    private lateinit var mainShareViewModel: MainShareViewModel
    private var limitCardDialog: ReceiveLimitCardDialog? = null
    /**
     * The same instance is given to the dialog and to the adapter, so both paths behave the same.
     */
    private val limitCardCallback = object : CustomLimitCardView.WelfareCardListener {
        override fun onButtonClick(
            action: String?,
            categoryName: String?,
            source: String?,
            barHeight: Int,
            data: Any?
        ) {
            // Stored in the companion, so all instances share it, and the state and receive
            // handlers read it.
            ChannelHomeFragment.barHeight = barHeight
            reportEvent(action, categoryName, data)
            NewUserTaskDialogManager.setCurrentPageStr(TAG)
            if (!LoginManager.isLoggedIn()) {
                // Logged out: nothing is received here. After a successful login, onLoginResult
                // only asks for the state again.
                JumpHelper.openLoginWithTarget(getContext(), source ?: "tab")
            } else {
                shareViewModel.receiveLimitCard(source ?: "tab")
            }
        }

        override fun onRuleClick(compId: String?, action: String?, data: Any?) {
            (activity as? BaseActionBarActivity)?.let {
                with(LimitCardIntroDialog) { it.showIntroDialog(compId) }
                // Reported only when the activity is a BaseActionBarActivity.
                reportEvent(action, "free_card_rule", data)
            }
        }

        override fun onLoginResult(isLogin: Boolean) {
            if (isLogin) {
                // The limit card's state is read again for the account that just logged in.
                NewUserTaskDialogManager.postUpdateEvent()
            }
        }
    }

    private fun reportEvent(ableName: String?, eventType: String?, data: Any?) {
        // ableName becomes the event type and eventType becomes the category name.
        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this).withEventType(ableName).withCategoryName(eventType).withData(data))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRechargeGiftInfo(event: DqRechargeSuccessEvent) {
        LogsManager.debug(TAG, "refreshRechargeGiftInfo event=${event.info()}")
        clearChannelCache()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWelroTorGiftInfo(event: WelroTorEvent) {
        LogsManager.debug(TAG, "refreshWelroTorGiftInfo event=${event.info()}")
        clearChannelCache()
    }

    private fun showLimitCardDialog(title: String?, body: String?) {
        // The dialog is built and handed to MainShareViewModel only once. Later popups rebind the
        // same instance, and with no context the method returns having shown nothing.
        if (limitCardDialog == null) {
            val ctx = context ?: return
            limitCardDialog = ReceiveLimitCardDialog(ctx).apply {
                setCardListener(limitCardCallback)
            }
            mainShareViewModel.showPopDialog(context as MainActivity, limitCardDialog!!)
        }
        // bind runs on every call, so a repeated popup response updates the existing dialog.
        limitCardDialog?.bind(title, body)
        limitCardDialog?.takeIf {
            !it.isShowing
        }?.let {
            mainShareViewModel.hidePopDialog()
        }
    }

    override fun createViewModel(): ChannelViewModel {
        // Must be set before initData and the observers run, since both use shareViewModel.
        shareViewModel = NewUserTaskViewModel.getInstance(requireActivity())
        return super.createViewModel()
    }

    override fun initAdapter() {
        super.initAdapter()
        getAdapter()?.setLimitCardListener(limitCardCallback)
    }

    override fun initData() {
        super.initData()
        // The popup and the card state, which the observers below show.
        shareViewModel.getLimitCardPopup()
        shareViewModel.getLimitCardState()
    }

    override fun initViewModelObservers() {
        super.initViewModelObservers()
        mainShareViewModel = ViewModelProvider(context as AppCompatActivity).get(MainShareViewModel::class.java)
        // Bound to viewLifecycleOwner, so the observers stop when the view is destroyed.
        shareViewModel.popupData.observe(viewLifecycleOwner, this::onLimitCardPopup)
        shareViewModel.stateData.observe(viewLifecycleOwner, this::onLimitCardState)
        shareViewModel.receiveData.observe(viewLifecycleOwner, this::onReceiveLimitCard)
    }

    private fun onLimitCardPopup(response: LimitCardPopupResponse) {
        // The dialog needs both the response's flag and the manager's check.
        if (response.isShow && NewUserTaskDialogManager.shouldShowPopup()) {
            showLimitCardDialog(response.description, response.img)
            BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(this).withEventType("free_card_popup").withData(null))
        }
    }

    private fun onLimitCardState(response: LimitCardStateResponse) {
        // State 1 closes the dialog with result true. Every state, 1 included, then goes to
        // handleCardFailure with the shared barHeight.
        if (response.limitCardState == 1) {
            limitCardDialog?.dismissWithResult(true)
        }
        NewUserTaskDialogManager.handleCardFailure(activity, TAG, response.limitCardState, barHeight, this)
    }

    private fun onReceiveLimitCard(response: ReceiveLimitCardResponse) {
        LogsManager.debug(TAG, "receiveLimitCardResponse receivedState=${response.receivedState}")
        NewUserTaskDialogManager.handleCardResponse(activity, TAG, response, barHeight, this)
        // Dismissed with true after the manager handles the response, whatever receivedState
        // holds.
        limitCardDialog?.dismissWithResult(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing on destroy passes false, unlike the dismissals after a state or receive result.
        limitCardDialog?.dismissWithResult(false)
    }

    companion object ChannelHomeFragmentFactory {
        private const val TAG = "NewUserFragment"

        private const val ARG_HOME_TAG = "home_tag_bean"

        private const val ARG_COMIC_BAR_HEIGHT = "comic_bar_height"

        fun create(homeTagBean: HomeTagBean): ChannelHomeFragment {
            val fragment = ChannelHomeFragment()
            val args = Bundle()
            args.putSerializable(ARG_HOME_TAG, homeTagBean)
            // The argument is always 0. The companion barHeight is separate and starts at 2 until
            // a card is clicked.
            args.putSerializable(ARG_COMIC_BAR_HEIGHT, 0)
            fragment.arguments = args
            return fragment
        }

        private var barHeight: Int = 2
    }
}

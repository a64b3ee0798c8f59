/*
 * Connects dynamic-view hosts to ChallengeView widgets, skin dialogs, the decoration pay dialog
 * and web pages, and passes challenge reward events on to hosts. unbindHost stores a host and
 * registers this object with the default EventBus. bindHost removes a host and unregisters once
 * none remain. While registered, each ChallengeRewardEvent refreshes every stored host on the main
 * thread. The host list and the bus subscription change only through these two methods, so their
 * calls must pair up for the subscription to end.
 */
package com.qq.ac.impl

import android.app.Activity
import android.content.Context
import android.view.View
import app.challenge.ui.DynamicViewBridge
import challenge.DynamicViewHost
import com.qq.ac.android.challenge.view.ChallengeView
import com.qq.ac.android.decoration.netapi.data.Theme
import com.qq.ac.android.decoration.netapi.data.UserAccount
import com.qq.ac.android.evrovik.decoration.DecorationPayDialog
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import decoration.DecorationPayListener
import app.dialog.DialogHelper
import app.dialog.PageNavigator
import app.challenge.event.ChallengeRewardEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ralratix.beacon.ReportTarget as IReport

class ChallengeDelegate2 : DynamicViewBridge {
    // Hosts notified on a challenge reward; the event bus stays registered while any remain.
    private val listeners = ArrayList<DynamicViewHost>()

    /**
     * The cast is unconditional, and the only caller passes a view already checked to be a
     * ChallengeView.
     */
    private fun refreshChallengeView(view: View) {
        (view as ChallengeView).reportExposure()
    }

    override fun showPrompt(activity: Activity, confirm: () -> Unit) {
        DialogHelper.showChangeSkinDialog(activity, object : CommonDialog.PositiveClickListener {
            override fun onClick() {
                confirm.invoke()
            }
        })
    }

    override fun bindHost(host: DynamicViewHost) {
        // The empty check runs even when the host was not in the list, so an empty list always
        // leads to an unregister call.
        listeners.remove(host)
        if (listeners.isEmpty()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun createView(context: Context): View {
        val view = ChallengeView(context)
        view.setHeaderBig()
        return view
    }

    override fun renderSubView(
        view: View, item: DySubViewActionBase, iReport: IReport,
        modId: String, position: Int, count: Int,
    ) {
        if (view is ChallengeView) {
            view.setData(item, iReport, modId, position, count)
            // From now on, every draw pass of the view calls reportExposure through this listener.
            view.viewTreeObserver.addOnDrawListener { refreshChallengeView(view) }
        }
    }

    override fun applyTheme(
        activity: BaseActionBarActivity, selectedNumber: String,
        theme: Theme, account: UserAccount?, decorationPayListener: DecorationPayListener,
    ) {
        DecorationPayDialog.show(activity, selectedNumber, theme, account, decorationPayListener)
    }

    override fun showUserPrompt(activity: Activity, confirm: () -> Unit) {
        DialogHelper.showVipSkinDialog(activity, object : CommonDialog.NegativeClickListener {
            override fun onClick() {
                confirm.invoke()
            }
        })
    }

    override fun unbindHost(host: DynamicViewHost) {
        // Checking registration first avoids registering twice. The contains check keeps each host
        // in the list only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (!listeners.contains(host)) {
            listeners.add(host)
        }
    }

    override fun setTitle(activity: BaseActionBarActivity, url: String) {
        PageNavigator.openWebPage(activity, url, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChallengeRewardSuccess(event: ChallengeRewardEvent) {
        listeners.forEach { it.refresh() }
    }
}

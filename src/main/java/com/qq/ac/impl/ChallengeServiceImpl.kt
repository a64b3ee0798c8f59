/*
 * Implements DynamicViewHandler for challenge cards. It creates and binds ChallengeView instances
 * and ties exposure reporting to each view's draw passes. It also opens pages and dialogs through
 * the helper classes and passes each ChallengeRewardEvent on to the registered
 * ThemeChangeListeners. onShare adds a listener and registers this object on the default EventBus
 * if it is not registered yet; handleTap removes a listener and unregisters once the list is
 * empty, so the two are meant to be called in pairs. The listener list and the draw-listener map
 * are plain collections used without locking.
 */
package com.qq.ac.impl

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import app.challenge.event.ChallengeRewardEvent
import app.decoration.BuyThemeCallback
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.dynamic.DynamicViewHandler
import app.dynamic.ThemeChangeListener
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.challenge.view.ChallengeView
import com.qq.ac.android.decoration.netapi.data.Theme
import com.qq.ac.android.decoration.netapi.data.UserAccount
import com.qq.ac.android.evrovik.decoration.DecorationPayDialog
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.WeakHashMap

internal class ChallengeServiceImpl : DynamicViewHandler {
    /**
     * Listeners to call on every reward event; onShare keeps duplicates out.
     */
    private val listeners = ArrayList<ThemeChangeListener>()

    /**
     * Maps each bound view to the draw listener now attached to it, so a rebind can remove the old
     * one. Weak keys let a discarded view drop out of the map.
     */
    private val drawListeners = WeakHashMap<View, ViewTreeObserver.OnDrawListener>()

    /**
     * Every created view gets the big header before it is returned.
     */
    override fun createView(context: Context): View = ChallengeView(context).apply {
        setHeaderBig()
    }

    override fun bindSubView(
        view: View,
        item: DySubViewActionBase,
        iReport: ReportTarget,
        modId: String,
        selectedIndex: Int,
        total: Int
    ) {
        // Views of any other type are ignored: no data is set and no listener is attached.
        if (view is ChallengeView) {
            view.setData(item, iReport, modId, selectedIndex, total)
            // Each bind replaces the view's draw listener, so reportExposure runs on every draw pass of
            // the view.
            refreshChallengeView(view)
        }
    }

    private fun refreshChallengeView(view: View) {
        // The previous listener is removed first. Without this, rebinding the same view would
        // stack listeners and report several times per draw.
        drawListeners.remove(view)?.let { view.viewTreeObserver.removeOnDrawListener(it) }
        // The cast throws for anything other than a ChallengeView; bindSubView calls this only
        // after its type check.
        val viewRef = WeakReference(view as ChallengeView)
        // The listener holds the view only through a WeakReference, so the map's value does not
        // keep its own weak key alive. Once the view is collected, the listener does nothing.
        val drawListener = ViewTreeObserver.OnDrawListener { viewRef.get()?.reportExposure() }
        drawListeners[view] = drawListener
        view.viewTreeObserver.addOnDrawListener(drawListener)
    }

    override fun openPage(
        activity: BaseActionBarActivity,
        url: String
    ) {
        // Passes url with an empty title to JumpHelper.openWebPage.
        JumpHelper.openWebPage(activity, url, "")
    }

    override fun startTheme(
        activity: BaseActionBarActivity,
        selectedNumber: String,
        theme: Theme,
        account: UserAccount?,
        decorationPayListener: BuyThemeCallback
    ) {
        // show is an extension declared within DecorationPayDialog, so with puts it in scope, with
        // activity as its receiver.
        with(DecorationPayDialog) { activity.show(selectedNumber, theme, account, decorationPayListener) }
    }

    override fun checkLogin(
        activity: Activity,
        confirm: () -> Unit
    ) {
        // confirm runs on the VIP purchase dialog's negative click, through DialogConfirmListener.
        DialogHelper.showVipPurchaseDialog(activity, DialogConfirmListener(confirm))
    }

    override fun requestLogin(
        activity: Activity,
        confirm: () -> Unit
    ) {
        // confirm runs on the change-skin dialog's positive click, through DialogActionListener.
        DialogHelper.showChangeSkinDialog(activity, DialogActionListener(confirm))
    }

    override fun onShare(event: ThemeChangeListener) {
        // Registering only when not yet registered keeps a second onShare from making EventBus
        // throw for a double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A listener already in the list is not added again, so one reward event calls it only
        // once.
        if (!listeners.contains(event)) {
            listeners.add(event)
        }
    }

    override fun handleTap(event: ThemeChangeListener) {
        // Removing a listener that is absent changes nothing, yet the unregister below still runs
        // whenever the list is empty.
        listeners.remove(event)
        if (listeners.isEmpty()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * EventBus delivers this on the main thread. The event's fields are not read; every listener
     * is simply invoked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChallengeRewardSuccess(event: ChallengeRewardEvent) {
        for (listener in listeners) {
            listener.invoke()
        }
    }

    /**
     * Bridges a lambda to CommonDialog's negative-click callback.
     */
    private class DialogConfirmListener(val listener: () -> Unit) : CommonDialog.NegativeClickListener {
        override fun onClick() {
            listener.invoke()
        }
    }

    /**
     * The same bridge, for the positive click.
     */
    private class DialogActionListener(val listener: () -> Unit) : CommonDialog.PositiveClickListener {
        override fun onClick() {
            listener.invoke()
        }
    }
}

/*
 * Decides whether a first-time guide dialog is shown in a chain of dialog nodes, or whether
 * control passes to the next node. show() records a pop request only while the persisted
 * "is_first_show_newbie_dialog" flag is still true. The dialog appears only when tryShowDialog
 * finds all of these at once: the anchor attached to a window, a club view, and a visible channel
 * fragment named "精选". Both show() and attachAnchor call tryShowDialog, so the dialog appears
 * whichever of the two runs last. Dismissing the dialog clears the request and passes control to
 * the next node.
 */
package com.qq.ac.android.main.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.guide.GuideHelper
import com.qq.ac.android.live.BaseDialogFragment
import com.qq.ac.android.utils.logI
import com.qq.ac.android.view.fragment.channel.ChannelFragment

/** 福利社引导弹窗节点 **/
class WelfareGuideDialogNode : DialogNode {
    private var anchorView: View? = null
    private var clubView: View? = null
    private val newbieGuideDialog: NewbieGuideDialog = NewbieGuideDialog()
    private var channelFragment: ChannelFragment? = null
    private var nextNode: DialogNode? = null
    /**
     * True from a show() that found the flag set until the dialog is dismissed; tryShowDialog does
     * nothing while it is false.
     */
    private var hasReceivedPoprequest: Boolean = false

    override fun show(context: Context) {
        // While the guide dialog is already visible, show() neither re-requests it nor forwards to
        // the next node.
        if (!newbieGuideDialog.isVisible) {
            val isPop =
                EasySharedPreferences.get("is_first_show_newbie_dialog", true)
            logI("===> pop isPop:$isPop", this)
            if (isPop) {
                hasReceivedPoprequest = true
                tryShowDialog()
            } else {
                hasReceivedPoprequest = false
                nextNode?.show(context)
            }
        }
    }

    fun attachAnchor(anchor: View) {
        logI("===> attachAnchor ", this)
        this.anchorView = anchor
        // The anchor may arrive after show(), so the pending request is retried here;
        // attachFragment and attachClub do not retry, so they must run before the later of show()
        // and attachAnchor.
        tryShowDialog()
    }

    fun attachFragment(fragment: ChannelFragment) {
        this.channelFragment = fragment
    }

    fun attachClub(welroTor: View) {
        this.clubView = welroTor
    }

    fun tryShowDialog() {
        logI("=====> tryShowDialog", this)
        val anchor = anchorView
        logI("===> anchor?.isAttachedToWindow:${anchor?.isAttachedToWindow}", this)
        val fragment = channelFragment
        logI("===> fragment?.isVisible:${fragment?.isVisible}", this)
        logI("===> fragment?.channelName:${fragment?.channelName}", this)
        logI("===> hasReceivedPoprequest:$hasReceivedPoprequest", this)
        // If any condition fails, the call just returns and the request stays pending for the next
        // tryShowDialog call.
        if (hasReceivedPoprequest && channelFragment != null) {
            if (anchor != null && clubView != null && anchor.isAttachedToWindow) {
                if (fragment != null && fragment.isVisible) {
                    if (channelFragment?.channelName == "精选") {
                        newbieGuideDialog.setOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                            override fun onDismiss(di: DialogInterface?) {
                                hasReceivedPoprequest = false
                                // The chain moves on only after the user dismisses the guide, not
                                // when it is shown.
                                nextNode?.show(channelFragment!!.requireActivity())
                            }
                        })
                        GuideHelper.create(fragment = channelFragment)
                            .attach(newbieGuideDialog)
                            .addAnchor(anchor)
                            .addAnchor(clubView!!)
                            .show()
                        // Clearing the flag right after showing makes every later show() skip
                        // straight to the next node.
                        EasySharedPreferences.putNow("is_first_show_newbie_dialog", false)
                    }
                }
            }
        }
    }

    override fun setNext(
        dialogNode: DialogNode?,
    ) {
        this.nextNode = dialogNode
    }
}

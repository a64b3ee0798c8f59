/*
 * Collects a guide dialog and its anchor views through chained calls, then shows the dialog on the
 * fragment's child fragment manager. Before showing, it measures each anchor's screen frame and
 * adds a layout listener that measures it again and tells the dialog. The dialog's dismiss
 * listener is wrapped so that it removes those layout listeners and then runs the listener it held
 * before.
 */
package com.qq.ac.android.guide

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Shows a guide dialog over a fragment: the dialog gets each anchor with its frame on screen, and
 * is told again through [OnAnchorLocationListener] when an anchor is laid out anew while it shows.
 */
class GuideHelper private constructor(private val fragment: Fragment?) {
    private var dialog: BaseGuideDialogFragment? = null
    private val anchors = ArrayList<AnchorInfo>()

    fun attach(dialog: BaseGuideDialogFragment): GuideHelper {
        this.dialog = dialog
        return this
    }

    fun addAnchor(anchor: View): GuideHelper {
        anchors.add(AnchorInfo(anchor))
        return this
    }

    fun show() {
        val host = fragment ?: return
        val guide = dialog ?: return
        // A fragment that is not added has no host, and its child fragment manager can't be used,
        // so nothing is registered or shown.
        if (!host.isAdded) return
        val listeners = anchors.map { info ->
            updateFrame(info)
            val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                updateFrame(info)
                guide.onAnchorLocationChanged(info)
            }
            info.anchor.addOnLayoutChangeListener(listener)
            info to listener
        }
        val previous = guide.dismissListener
        // Chaining keeps any earlier dismiss action, and removing the listeners stops them
        // updating a dialog that is gone.
        guide.dismissListener = {
            listeners.forEach { (info, listener) -> info.anchor.removeOnLayoutChangeListener(listener) }
            previous?.invoke()
        }
        guide.setAnchors(anchors)
        guide.show(host.childFragmentManager, GuideHelper::class.java.simpleName)
    }

    private fun updateFrame(info: AnchorInfo) {
        // For example, an anchor at (40, 300) on screen that is 200 by 50 gets the frame 40, 300,
        // 240, 350.
        val location = intArrayOf(0, 0)
        info.anchor.getLocationOnScreen(location)
        info.frame.set(location[0], location[1], location[0] + info.anchor.width, location[1] + info.anchor.height)
    }

    companion object {
        @JvmStatic
        fun with(fragment: Fragment?): GuideHelper = GuideHelper(fragment)

        @JvmStatic
        fun create(fragment: Fragment?): GuideHelper = GuideHelper(fragment)
    }
}

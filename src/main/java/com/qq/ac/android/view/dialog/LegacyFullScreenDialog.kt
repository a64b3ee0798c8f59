/*
 * Provides a full-screen Dialog that tracks its own page visits and follows the host activity's
 * lifecycle. show creates a tracking context and registers a lifecycle listener only when the
 * dialog is not already showing, then records page in. While it is registered, the listener turns
 * the activity's resume and pause into page in and out. dismiss undoes all of this: page out,
 * removal of the context and removal of the listener.
 */
package com.qq.ac.android.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import commonres.StyleRes
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.lifecycle.LifecycleFragment
import com.qq.ac.android.utils.lifecycle.LifecycleFragmentHelper
import page.PageTracker

/**
 * 推荐使用[BaseFullScreenDialogFragment]
 */
@Deprecated("废弃，后续推荐使用BaseFullScreenDialogFragment")
open class LegacyFullScreenDialog : Dialog {
    /**
     * Without an explicit theme, the dialog_untran style is used.
     */
    constructor(context: Context) : this(context, StyleRes.dialog_untran)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * The tracking cleanup below runs even when super.dismiss throws, so the context and the
     * listener are still released.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PageTracker.pageOut(this)
        PageTracker.removeContext(this)
        unregisterLifecycleListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stretches the window to fill its parent in both directions after the base onCreate has
        // run.
        val lp = window?.attributes
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
    }

    private fun registerLifecycleListener() {
        try {
            val activity: Activity? =  ActivityUtils2.getActivity(context)
            if (activity == null) {
                return
            }
            // Registered under this class's simple name with the one listener instance, the same
            // key and object that unregisterLifecycleListener removes later.
            LifecycleFragmentHelper.addListener(activity, this::class.java.simpleName, lifecycleListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unregisterLifecycleListener() {
        try {
            val activity: Activity? =  ActivityUtils2.getActivity(context)
            if (activity == null) {
                return
            }
            LifecycleFragmentHelper.removeListener(
                activity,
                this::class.java.simpleName,
                lifecycleListener
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun show() {
        // Runs on every show, since dismiss removes the context and the listener.
        if (!isShowing) {
            PageTracker.getOrCreateContext(this)
            registerLifecycleListener()
        }
        super.show()
        // Theme and page-in are applied on every show, including repeated calls while visible.
        ThemeManager.applyToDialog(this)
        PageTracker.pageIn(this, false)
    }

    /**
     * A single listener is created with the dialog, so every register and unregister call passes
     * the same object.
     */
    private val lifecycleListener = LifecycleListener(this)

    /**
     * Only resume and pause are forwarded to page tracking; start, stop and destroy do nothing.
     */
    class LifecycleListener(val dialog: LegacyFullScreenDialog) : LifecycleFragment.LifecycleListener {

        override fun onStart() {

        }

        override fun onResume() {
            PageTracker.pageIn(dialog, false)
        }

        override fun onPause() {
            PageTracker.pageOut(dialog)
        }

        override fun onStop() {

        }

        override fun onDestroy() {

        }
    }

}

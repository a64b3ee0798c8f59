/*
 * Provides the base for comic reader pop-ups, which are shown by replacing a container view with
 * the fragment itself. The class tracks whether the pop-up is showing, holds a dismiss callback
 * that runs once, and decides whether a tap on the root view closes it. Subclasses choose the
 * enter and exit animation. Dismissal can come from an explicit call, a root tap, or `onDestroy`,
 * and each path goes through `dismiss`.
 */
package com.qq.ac.android.reader.comic.ui.dialog

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import com.qq.ac.android.reader.comic.ui.fragment.ComicReaderVMFragment
import app.log.LogsManager

/**
 * 阅读器基础弹窗
 */
abstract class ComicReaderBaseDialog : ComicReaderVMFragment() {
    private val tag: String = "ComicReaderBaseDialog"
    /**
     * Set to true after the show transaction is committed, and reset by `dismiss`.
     */
    private var showing = false
    private var dismissCallback: (() -> Unit)? = null
    private var dismissOnTouchOutside: Boolean = true


    override fun onViewInflated() {
    }

    open fun showInContainer(fragmentManager: FragmentManager?, @IdRes containerId: Int) {
        LogsManager.debug(tag, "showNow: $this")
        val transaction = fragmentManager?.beginTransaction()
        transaction?.replace(containerId, this)
        // The commit runs synchronously, so the fragment is in the container before `showing`
        // becomes true.
        transaction?.commitNowAllowingStateLoss()
        showing = true
    }

    fun isShowing(): Boolean {
        return showing
    }

    fun setDismissOnTouchOutside(dismiss: Boolean) {
        dismissOnTouchOutside = dismiss
    }

    fun setDismissCallback(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    fun dismiss() {
        LogsManager.debug(tag, "dismiss: $this")
        showing = false
        dismissCallback?.invoke()
        // The callback is cleared once it has run, so a later `dismiss` (for example from
        // `onDestroy`) does not call it again.
        dismissCallback = null
        // The fragment is removed only while it is attached and its manager is still alive.
        if (isAdded && !parentFragmentManager.isDestroyed) {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.remove(this)
            transaction.commitNowAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This flag is read only here, so `setDismissOnTouchOutside` must be called before
        // `onActivityCreated` to take effect.
        if (dismissOnTouchOutside) {
            view?.setOnClickListener { dismiss() }
        } else {
            view?.isClickable = false
            view?.setOnClickListener(null)
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // `transit` and `nextAnim` are ignored, so the subclass alone picks the animation.
        return createAnimation(enter)
    }

    abstract fun createAnimation(enter: Boolean): Animation?

    override fun onDestroy() {
        super.onDestroy()
        LogsManager.debug(tag, "onDestroy: $this")
        // Calling `dismiss` here resets `showing` and fires any pending callback even when the
        // fragment was torn down without `dismiss`.
        dismiss()
    }


}

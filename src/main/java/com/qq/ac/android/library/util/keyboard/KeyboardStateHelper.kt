/*
 * Reports soft-keyboard state for an activity, dialog fragment or fragment through
 * KeyboardHeightListener using two independent signals. A global-layout listener compares
 * successive content-view heights and reports show or hide when the change exceeds a quarter of
 * the screen height. A window-insets listener reads the bottom system-window inset and dispatches
 * height changes just before the next draw. Since a view keeps one insets listener, a
 * ProxyApplyWindowInsetsListener stored in a view tag fans insets out to every helper on that
 * view, and a lifecycle observer calls release on ON_DESTROY.
 */
package com.qq.ac.android.library.util.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import component.bridge.ActivityStack
import com.qq.ac.android.utils.ViewTagIds
import com.tencent.mobileqq.pandora.Pandora

/**
 * 键盘状态回调
 */
class KeyboardStateHelper : ViewTreeObserver.OnGlobalLayoutListener, OnApplyWindowInsetsListener {

    /**
     * The hash code separates logs of several helpers on one view.
     */
    private val tag = "KeyboardStateHelper-${hashCode()}"

    /**
     * Display height in pixels, fixed at construction; base of the quarter-screen threshold.
     */
    private val screenHeight: Int

    private val lifecycle: Lifecycle
    private val contentView: View?
    private var previousHeight = 0
    /**
     * Last height sent by the insets path; onKeyboardChanged fires only when this changes.
     */
    private var keyboardHeight = 0
    /**
     * Tracks only the layout path and is independent of keyboardHeight.
     */
    private var keyboardShowing = false

    var stateListener: KeyboardHeightListener? = null

    constructor(activity: FragmentActivity) {
        lifecycle = activity.lifecycle
        contentView = activity.findViewById(android.R.id.content)
        screenHeight = getDisplayMetrics(activity).heightPixels
        initListeners()
    }

    /**
     * requireDialog and viewLifecycleOwner throw unless the dialog and fragment view already
     * exist, so build this after the view is created.
     */
    constructor(dialogFragment: DialogFragment) {
        val dialog = dialogFragment.requireDialog()
        lifecycle = dialogFragment.viewLifecycleOwner.lifecycle
        contentView = dialog.window?.decorView?.findViewById(android.R.id.content)
        screenHeight = getDisplayMetrics(dialog.context).heightPixels
        initListeners()
    }

    constructor(fragment: Fragment) {
        lifecycle = fragment.viewLifecycleOwner.lifecycle
        contentView = fragment.view
        screenHeight = getDisplayMetrics(fragment.requireContext()).heightPixels
        initListeners()
    }

    private fun registerLifecycleObserver() {
        // The observer removes itself after release, so release runs once per lifecycle from here.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event === Lifecycle.Event.ON_DESTROY) {
                    release()
                    lifecycle.removeObserver(this)
                }
            }
        })
    }

    private fun getDisplayMetrics(context: Context): DisplayMetrics {
        val windowManager = Pandora.getSystemService(context, Context.WINDOW_SERVICE) as WindowManager
        return DisplayMetrics().also { windowManager.defaultDisplay.getMetrics(it) }
    }

    private fun initListeners() {
        ActivityStack.d(tag, "initListener: ")
        // With a null contentView neither listener is attached and only the lifecycle observer
        // remains.
        contentView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        setupInsetsListener()
        registerLifecycleObserver()
    }

    @SuppressLint("NewApi")
    private fun dispatchKeyboardHeight(height: Int) {
        // A height of 0 is reported as hidden, any other height as shown.
        if (keyboardHeight == height) {
            ActivityStack.d(tag, "OneShotPreDrawListener: height not change")
            return
        }
        keyboardHeight = height
        ActivityStack.d(tag, "OneShotPreDrawListener: onStart keyboardHeight=$height")
        stateListener?.onKeyboardChanged(height != 0, height)
    }

    private fun setupInsetsListener() {
        // Reusing a tagged proxy keeps earlier helpers on the same view receiving insets;
        // otherwise a new proxy is tagged and installed as the view's insets listener.
        val listener: ProxyApplyWindowInsetsListener? = contentView?.getTag(ViewTagIds.tag_keyboard_window_insets_listener) as? ProxyApplyWindowInsetsListener

        ActivityStack.d(tag, "setOnApplyWindowInsetsListener: $contentView $listener")

        if (listener != null) {
            listener.addListener(this)
        } else {
            contentView?.let {
                ProxyApplyWindowInsetsListener().apply {
                    addListener(this@KeyboardStateHelper)
                    it.setTag(ViewTagIds.tag_keyboard_window_insets_listener, this)
                    ViewCompat.setOnApplyWindowInsetsListener(it, this)
                }
            }
        }
    }

    fun release() {
        ActivityStack.d(tag, "release: ")
        // onHide2 fires on release even if the keyboard was never shown; the proxy stays on the
        // view with this helper removed.
        stateListener?.onHide2()
        contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        ((contentView?.getTag(ViewTagIds.tag_keyboard_window_insets_listener) as? ProxyApplyWindowInsetsListener)?.removeListener(this))
    }

    @SuppressLint("NewApi")
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Insets arriving while not RESUMED are ignored, so nothing is reported while paused.
        if (lifecycle.currentState != Lifecycle.State.RESUMED) return insets
        val keyboardHeight = insets.systemWindowInsetBottom
        ActivityStack.d(tag, "onApplyWindowInsets: keyboardHeight=$keyboardHeight" + " isLaidOut=${v.isLaidOut}")

        if (!v.isLaidOut) return insets
        // onPrepare precedes the deferred dispatch; every call adds a fresh one-shot pre-draw
        // listener.
        stateListener?.onPrepare()

        contentView?.let { OneShotPreDrawListener.add(it) { dispatchKeyboardHeight(keyboardHeight) } }
        return insets
    }

    override fun onGlobalLayout() {
        // The layout listener is only added when contentView is non-null, so !! holds here.
        val currentHeight = contentView!!.measuredHeight
        ActivityStack.d(tag, "onGlobalLayout-${hashCode()}: " + "currentHeight:$currentHeight preHeight:$previousHeight" + " screenHeight:$screenHeight")

        val d = previousHeight - currentHeight
        if (d == 0) {
            ActivityStack.d(tag, "onGlobalLayout: height not change")
            return
        }

        // Example: screenHeight 2400 gives threshold 600 (integer division); 2200 to 1300 gives
        // d=900, show with 900; back to 2200 gives d=-900, hide.
        val isShown = d > screenHeight / 4
        if (!keyboardShowing && isShown) {
            keyboardShowing = true
            stateListener?.onKeyboardShow(d)
        } else if (keyboardShowing && d < -screenHeight / 4) {
            keyboardShowing = false
            stateListener?.onHide2()
        }
        // Changes under the threshold still update the baseline, so a height change made in small
        // steps is never reported.
        previousHeight = currentHeight
    }

    /**
     * Every method has an empty default, so implementers override only what they need.
     */
    interface KeyboardHeightListener {
        /**
         * 键盘准备 show
         */
        fun onPrepare() {}

        /**
         * 键盘弹出
         */
        fun onKeyboardShow(height: Int) {}

        /**
         * 键盘收起
         */
        fun onHide2() {}

        /**
         * 键盘高度发生变化
         */
        fun onKeyboardChanged(isShow: Boolean, height: Int) {}
    }

    class ProxyApplyWindowInsetsListener : OnApplyWindowInsetsListener {
        /**
         * Kept in insertion order; adding one listener twice makes it run twice.
         */
        private val listeners = mutableListOf<OnApplyWindowInsetsListener>()

        fun addListener(listener: OnApplyWindowInsetsListener) {
            listeners.add(listener)
        }

        fun removeListener(listener: OnApplyWindowInsetsListener) {
            listeners.remove(listener)
        }

        override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            for (listener in listeners) {
                // Every listener gets the same original insets and its returned value is ignored.
                listener.onApplyWindowInsets(v, insets)
            }
            // The view's own inset handling runs after the listeners, and its result is what the
            // view receives.
            val viewInsets = v.onApplyWindowInsets(insets.toWindowInsets())
            return WindowInsetsCompat.toWindowInsetsCompat(viewInsets)
        }
    }
}

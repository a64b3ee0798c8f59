/*
 * Keeps the app-wide theme choice ("theme_default" or "theme_night"), saves it under the
 * "ac_theme" preference, and publishes it both through LiveData and to weakly held listeners.
 * Night mode is drawn by adding a translucent cover drawable to a window decor view's overlay.
 * Each decor view gets one NightModeOverlay, kept in a weak map keyed by that view. A theme switch
 * updates the field, the LiveData and the preference, covers or uncovers the given activity with a
 * fade, and only then notifies listeners. restoreActivity, applyToDialog and applyThemeNoAnimation
 * reapply the stored theme with no fade and no saving or notifying.
 */
package com.qq.ac.android.library.manager

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.library.util.StatusBarUtil
import app.log.LogsManager
import app.res6.ColorResources
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap
import com.qq.ac.android.view.interfaces.ThemeListener

object ThemeManager {
    /**
     * The constructor default is replaced in the init block by the saved theme before anyone can
     * read it.
     */
    private val mutableThemeLiveData = MutableLiveData("theme_default")
    val themeLiveData: LiveData<String>
        get() = mutableThemeLiveData

    /**
     * isNightTheme compares against "theme_night" exactly, so any other value, including an
     * unexpected saved one, is treated as the day theme.
     */
    var theme: String = "theme_default"
        private set

    /**
     * The overlay holds its decor view only through a WeakReference, so the map value does not
     * keep the key alive and entries vanish once a window's decor is collected.
     */
    private val overlays = WeakHashMap<ViewGroup, NightModeOverlay>()

    init {
        // Restore the saved theme when the manager is first loaded
        val saved = AppPreferences.getPreference("ac_theme", "theme_default") ?: "theme_default"
        // The saved string is used as-is, with no check that it is one of the two known themes.
        theme = saved
        // LiveData.setValue must run on the main thread, so this object has to be first touched
        // from the main thread.
        mutableThemeLiveData.value = theme
    }

    /** Java callers reach the object as ThemeManager.getInstance() or ThemeManager.instance. */
    @JvmField
    val instance: ThemeManager = this

    @JvmStatic
    fun getInstance(): ThemeManager = this

    /** Views that follow the theme; weak, so a view that never unregisters is not kept alive. */
    private val themeListeners: MutableSet<ThemeListener> = Collections.newSetFromMap(WeakHashMap())

    /**
     * The set is backed by a map, so registering the same listener twice keeps a single entry.
     */
    fun registerListener(listener: ThemeListener) {
        themeListeners.add(listener)
    }

    fun unregisterListener(listener: ThemeListener) {
        themeListeners.remove(listener)
    }

    private fun notifyThemeListeners() {
        // Iterating over a copy lets a listener register or unregister inside applyTheme without
        // modifying the set mid-iteration.
        themeListeners.toList().forEach { it.applyTheme(theme) }
    }

    fun init(application: Application) {
    }

    fun getCurrentTheme(): String = theme

    fun isNightMode(): Boolean = isNightTheme()

    /**
     * The theme is set before applyToActivity because applyToDecor reads isNightTheme() to choose
     * between showing and hiding the cover.
     */
    fun useDefaultTheme(activity: Activity) {
        theme = "theme_default"
        mutableThemeLiveData.value = theme
        AppPreferences.putPreference("ac_theme", "theme_default")
        applyToActivity(activity, true)
        notifyThemeListeners()
    }

    fun useNightTheme(activity: Activity) {
        theme = "theme_night"
        mutableThemeLiveData.value = theme
        AppPreferences.putPreference("ac_theme", "theme_night")
        applyToActivity(activity, true)
        notifyThemeListeners()
    }

    /** The status bar's icons for the current theme: light over the night theme, dark otherwise. */
    fun applyStatusBarStyle(activity: Activity) = StatusBarUtil.setLightStatusBar(activity, !isNightTheme())

    /**
     * Unlike the use*Theme methods, this neither saves the theme nor notifies listeners; it only
     * brings one activity's decor in line, without animation.
     */
    fun restoreActivity(activity: Activity) {
        applyToActivity(activity, false)
    }

    fun applyToDialog(dialog: Dialog) {
        // A dialog with no window, or a decor that is not a ViewGroup, is left untouched.
        dialog.window?.decorView?.let { decor ->
            if (decor is ViewGroup) {
                applyThemeNoAnimation(decor)
            }
        }
    }

    fun applyThemeNoAnimation(decorView: ViewGroup) {
        applyToDecor(decorView, false)
    }

    /** Takes the night cover off a view that applyThemeNoAnimation covered, and forgets the view. */
    fun detachFromParent(view: ViewGroup) {
        // Because the entry is removed, a later apply on the same view builds a fresh overlay.
        overlays.remove(view)?.hideNight(false)
    }

    fun isNightTheme(): Boolean {
        return theme == "theme_night"
    }

    /**
     * True only when the saved "today" differs from DateUtil.todayKey(), the theme is night, and
     * the hour is within 6..20 inclusive. With the night theme, hour 20 gives true and hour 21
     * gives false.
     */
    fun shouldAutoSwitchNight(): Boolean {
        val today = AppPreferences.getPreference("today", "") ?: ""
        if (today == DateUtil.todayKey()) return false
        if (!isNightTheme()) return false
        val hour = DateUtil.currentHour()
        return hour in 6..20
    }

    fun toggleTheme(activity: Activity) {
        if (isNightTheme()) {
            useDefaultTheme(activity)
        } else {
            useNightTheme(activity)
        }
    }

    private fun applyToActivity(activity: Activity, showAnimation: Boolean) {
        val decorView = activity.window?.decorView
        if (decorView is ViewGroup) {
            applyToDecor(decorView, showAnimation)
        }
    }

    /**
     * The overlay is created even for the day theme, so a later switch to night reuses it.
     */
    private fun applyToDecor(decorView: ViewGroup, showAnimation: Boolean) {
        val overlay = getOrCreateOverlay(decorView)
        if (isNightTheme()) {
            overlay.showNight(showAnimation)
        } else {
            overlay.hideNight(showAnimation)
        }
    }

    private fun getOrCreateOverlay(decorView: ViewGroup): NightModeOverlay {
        // Reusing the cached overlay keeps its overlayAdded flag and running animator across calls
        // for the same decor.
        return overlays[decorView] ?: NightModeOverlay(decorView).also {
            overlays[decorView] = it
        }
    }

    /**
     * Owns one cover drawable for one decor view: it adds or removes the drawable from the decor's
     * overlay, fades its alpha, and resizes it on every global layout while it is shown.
     */
    class NightModeOverlay(decorView: ViewGroup) : ViewTreeObserver.OnGlobalLayoutListener {
        private val decorViewRef = WeakReference(decorView)

        /**
         * mutate() gives this overlay its own drawable state, so changing alpha here does not
         * affect other drawables loaded from the same resource. If the resource is missing, the
         * flags still change but nothing is drawn.
         */
        private val coverDrawable: Drawable? =
            ContextCompat.getDrawable(decorView.context, ColorResources.night_mode_cover)?.mutate()?.also { drawable ->
                drawable.alpha = 0xB2
            }

        /**
         * True from showNight until a non-animated hideNight; it stays true while a fade-out is
         * running.
         */
        private var overlayAdded: Boolean = false
        private var animator: ValueAnimator? = null

        private fun fadeOut(listener: NightOverlayAnimationListener) {
            animator?.cancel()
            animator = ValueAnimator.ofInt(178, 0)
            animator?.apply {
                duration = 300
                addUpdateListener {
                    coverDrawable?.alpha = it.animatedValue as Int
                }
                addListener(listener)
                start()
            }
        }

        /**
         * Listeners are removed before cancelling, so an interrupted fade-out cannot reach its end
         * callback and remove the cover that is being shown again.
         */
        private fun fadeIn() {
            animator?.removeAllListeners()
            animator?.cancel()
            animator = ValueAnimator.ofInt(0, 178)
            animator?.apply {
                duration = 300
                addUpdateListener {
                    coverDrawable?.alpha = it.animatedValue as Int
                }
                start()
            }
        }

        /**
         * With animation, this only starts the fade-out and returns; NightOverlayAnimationListener
         * then calls hideNight(false), which does the actual removal. Nothing happens if the cover
         * was never added.
         */
        fun hideNight(showAnimation: Boolean) {
            LogsManager.debug("ThemeManager", "hideNight: showAnimation=${showAnimation} hasAdd=${overlayAdded} size=${overlays.size} ${decorViewRef.get()}")
            val decorView = decorViewRef.get() ?: return

            if (overlayAdded) {
                if (showAnimation) {
                    fadeOut(NightOverlayAnimationListener(this))
                    return
                }
                // The layout listener is unregistered so it stops resizing a cover that is about
                // to be removed.
                decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                overlayAdded = false
                val overlay = decorView.overlay ?: return
                coverDrawable?.let { overlay.remove(it) }
            }
        }

        fun showNight(showAnimation: Boolean) {
            LogsManager.debug("ThemeManager", "showNight: showAnimation=${showAnimation} hasAdd=${overlayAdded} size=${overlays.size} ${decorViewRef.get()}")
            val decorView = decorViewRef.get() ?: return
            val overlay = decorView.overlay ?: return
            // Removing the listener before adding it keeps a repeated showNight from registering
            // it twice.
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
            overlayAdded = true
            coverDrawable?.apply {
                this.alpha = 178
                // Before the first layout the decor may be 0×0; onGlobalLayout corrects the bounds
                // once it is measured.
                setBounds(0, 0, decorView.width, decorView.height)
                // Remove-then-add leaves exactly one copy of the cover in the overlay, placed
                // last.
                overlay.remove(this)
                overlay.add(this)
            }
            if (showAnimation) {
                // fadeIn restarts alpha at 0 and animates up to 178 over 300 ms, replacing the
                // alpha set just above.
                fadeIn()
            }
        }

        override fun onGlobalLayout() {
            val decorView = decorViewRef.get() ?: return
            coverDrawable?.setBounds(0, 0, decorView.measuredWidth, decorView.measuredHeight)
        }
    }

    class NightOverlayAnimationListener(themeContext: NightModeOverlay) : Animator.AnimatorListener {
        /**
         * The weak reference keeps a running animator from holding the overlay alive.
         */
        private val themeContextRef = WeakReference(themeContext)

        override fun onAnimationEnd(animation: Animator) {
            // A fade-in that interrupts a fade-out strips this listener first, so the cover then
            // stays in place.
            themeContextRef.get()?.hideNight(false)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }
}

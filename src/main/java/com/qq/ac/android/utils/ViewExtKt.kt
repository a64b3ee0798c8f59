/*
 * Click debouncing and an Activity resumed check. The last clicked view's hash and accept time
 * live in the shared ClickThrottle.INSTANCE, so throttling spans all views.
 */
package com.qq.ac.android.utils

import android.app.Activity
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle

/**
 * 点击事件防抖
 */
fun View.clickDelay(clickAction: () -> Unit) {
    setOnClickListener { clickDelayAction(this, clickAction, it) }
}

private fun clickDelayAction(targetView: View, clickAction: () -> Unit, view: View) {
    // A different view fires at once; the same view fires only after more than clickIntervalMs
    // since its last accepted click.
    if (targetView.hashCode() != ClickThrottle.INSTANCE.clickCount) {
        ClickThrottle.INSTANCE.clickCount = targetView.hashCode()
        ClickThrottle.INSTANCE.lastClickTime = System.currentTimeMillis()
        clickAction.invoke()
    } else if (System.currentTimeMillis() - ClickThrottle.INSTANCE.lastClickTime > ClickThrottle.INSTANCE.clickIntervalMs) {
        ClickThrottle.INSTANCE.lastClickTime = System.currentTimeMillis()
        clickAction.invoke()
    }
}

/**
 * 判断activity是否存活，ComponentActivity还需处于resumed状态
 */
val Activity.isActivityResumed: Boolean
    get() {
        // A non-ComponentActivity only needs to be neither finishing nor destroyed.
        var result = !this.isFinishing && !this.isDestroyed
        if (result && this is ComponentActivity) {
            result = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        }
        return result
    }

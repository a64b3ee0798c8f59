/*
 * Guards clicks against quick repeats and checks whether an Activity can still be used. Every
 * clickDelay listener shares one ClickDelayState record, so tapping a different view always runs
 * its action and restarts the wait.
 */
package com.qq.ac.android.utils

import android.app.Activity
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle

/**
 * 设置View点击，防误触
 *
 * 点击间隔时间内，对比前一次点击与此次点击是否同一个对象
 *      是，不响应
 *      否，响应
 */
 fun View.clickDelay(clickAction: () -> Unit) {
    setOnClickListener { performDelayedClick(clickAction, it) }
}

private fun View.performDelayedClick(clickAction: () -> Unit, view: View) {
    val currentHashCode = hashCode()
    // For the same view again, the action runs only once more than clickInterval milliseconds have
    // passed since the last accepted click.
    if (currentHashCode != ClickDelayState.lastHash) {
        ClickDelayState.lastHash = currentHashCode
        ClickDelayState.lastClickTime = System.currentTimeMillis()
        clickAction()
    } else if (System.currentTimeMillis() - ClickDelayState.lastClickTime > ClickDelayState.clickInterval) {
        ClickDelayState.lastClickTime = System.currentTimeMillis()
        clickAction()
    }
}

/**
 * Activity未结束且未销毁；若为ComponentActivity，还需至少处于RESUMED状态
 */
fun Activity.isActivityAlive(): Boolean {
    var isAlive = !isFinishing && !isDestroyed
    if (isAlive && this is ComponentActivity) {
        isAlive = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }
    return isAlive
}

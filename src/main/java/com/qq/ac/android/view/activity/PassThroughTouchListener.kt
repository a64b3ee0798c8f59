/*
 * Touch listener that lets every touch event continue to other handlers.
 */
package com.qq.ac.android.view.activity

import android.view.MotionEvent
import android.view.View

// 不抢占 touch 事件
internal object PassThroughTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return false
    }
}

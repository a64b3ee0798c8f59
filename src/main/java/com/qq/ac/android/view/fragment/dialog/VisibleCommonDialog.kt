/*
 * Keeps a non-cancellable common dialog to one showing at a time through a process-wide flag in
 * the companion object, and posts a visibility event on each show. show() and window attach raise
 * the flag, and window detach clears it. Until the showing dialog leaves the window, build()
 * refuses to make a new one.
 */
package com.qq.ac.android.view.fragment.dialog

import android.app.Activity
import event.DialogVisibilityEvent
import org.greenrobot.eventbus.EventBus

class VisibleCommonDialog private constructor(activity: Activity) :CommonDialog(activity){
    init {
        setCancelable(false)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        sShowing = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        sShowing = false
    }
    override fun show() {
        super.show()
        sShowing = true
        EventBus.getDefault().post(DialogVisibilityEvent(true))
    }

    companion object {
        private var sShowing = false

        // returns null while another instance is showing
        fun build(activity: Activity):VisibleCommonDialog?{
            if(sShowing){
                return null
            }
            return VisibleCommonDialog(activity)
        }
    }
}

/*
 * Sets up a dialog that sits at the bottom of the screen at full screen width, using the bottom
 * dialog theme and its window animation. The init block sets gravity, animation and outside-touch
 * cancel when the dialog is built. onCreate then sets the window size and margins. show and
 * dismiss are wrapped so that exceptions they throw are printed instead of passed on.
 */
package com.qq.ac.android.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.resources4.DialogThemes
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.fragment.dialog.AnimatedDialog

abstract class BaseBottomDialog(context: Context) : AnimatedDialog (context, DialogThemes.BottomDialog) {
    init{
        // The window is used with !! here and in applyWindowParams, so these steps depend on the
        // dialog having a window once it is built.
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(DialogThemes.BottomDialog_Animation)
        setCanceledOnTouchOutside(true)
    }

    /**
     * Called from onCreate after super, so it takes effect before the content is first shown.
     */
    private fun applyWindowParams() {
        //get Window params
        val wp = window!!.attributes
        //make sure content full width and sticking at the bottom
        wp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Uses the measured screen width in pixels rather than MATCH_PARENT, so the window spans
        // the whole screen width.
        wp.width = ScreenUtils.getScreenWidth()
        wp.gravity = Gravity.BOTTOM
        wp.horizontalMargin = 0f
        wp.verticalMargin = 0f

        //set window params
        window!!.attributes = wp
    }


    /**
     * 重写以捕获dismiss时抛出的异常
     * */
    override fun dismiss() {
        // An exception from super.dismiss is printed and dropped, so callers never see dismiss
        // fail.
        try {
            super.dismiss()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowParams()
    }

    override fun show() {
        // An exception from super.show is printed and dropped, so the dialog may stay hidden
        // without any error reaching the caller.
        try {
            super.show()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * A click listener that ignores clicks; the companion keeps one shared instance.
 */
package com.qq.ac.android.view.activity

import android.view.View

class BottomFloatClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}

    companion object {
        val noOpClickListener = BottomFloatClickListener()
    }
}

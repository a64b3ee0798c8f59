/*
 * A switch whose click-driven toggle can be vetoed: the registered listener is asked first, and
 * the checked state flips only when it does not return true.
 */
package com.qq.ac.android.setting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat

class PrivacySwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyleAttr) {

    private var toggleListener: OnToggleListener? = null

    fun setOnToggleListener(listener: OnToggleListener) {
        this.toggleListener = listener
    }

    override fun toggle() {
        // With no listener the safe call yields null, which is not true, so the switch toggles
        // normally; setChecked calls from code never reach this check.
        if (toggleListener?.shouldInterceptToggle(this) != true) {
            super.toggle()
        }
    }

    interface OnToggleListener {
        fun shouldInterceptToggle(button: CompoundButton): Boolean
    }
}

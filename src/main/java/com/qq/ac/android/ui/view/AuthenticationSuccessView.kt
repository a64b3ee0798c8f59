/*
 * Shows an authentication success layout inside a ConstraintLayout and exposes one setter for its
 * countdown label.
 */
package com.qq.ac.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.ac_authenticate.databinding.ViewAuthenticationSuccessBinding
import kotlin.jvm.JvmOverloads

class AuthenticationSuccessView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    /**
     * Inflates the layout with this view as its parent, so its views become children of this
     * ConstraintLayout.
     */
    private val binding = ViewAuthenticationSuccessBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Replaces the countdown label's text, which stays as set until the next call.
     */
    fun setCountDownText(text: CharSequence) {
        binding.tvCountdown.text = text
    }
}

/*
 * Hosts the switch layout through view binding and passes each call on to binding.switchFlipper,
 * so callers never reach the flipper directly. Every constructor inflates the binding into this
 * view, as the val binding requires.
 */
package com.qq.ac.android.decoration.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.decoration.databinding.ViewDecorationNumberSwitchBinding

class DecorationNumberSwitchView : ConstraintLayout {
    val binding: ViewDecorationNumberSwitchBinding

    constructor(context: Context) : super(context) {
        binding = ViewDecorationNumberSwitchBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewDecorationNumberSwitchBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ViewDecorationNumberSwitchBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun addFlipperView(view: View) {
        binding.switchFlipper.addInitialView(view)
    }

    fun clearFlipper() {
        // Removes the views only; scrollCallback and any queued timer message stay as they are.
        binding.switchFlipper.removeAllViews()
    }

    fun showNextView(next: View) {
        binding.switchFlipper.addNextView(next)
    }

    /**
     * Assigning scrollCallback restarts the flipper's hold timer, so each call schedules a new
     * null callback after holdDuration.
     */
    fun setScrollCallback(callback: ((View?) -> Unit)? = null) {
        binding.switchFlipper.scrollCallback = callback
    }

    fun setScrollDistance(distance: Float) {
        binding.switchFlipper.scrollDistance = distance
    }

    fun setSwitchViewHeight(height: Int) {
        binding.switchFlipper.layoutParams.also {
            // Setting the params back is what asks for a relayout; changing the height field alone
            // would not.
            it.height = height
            binding.switchFlipper.layoutParams = it
        }
    }
}

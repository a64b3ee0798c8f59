/*
 * Shows a rounded dark overlay card with two choice rows, each forwarding its tap to a callback
 * the caller supplies, and a close button that hides the card. Callers pass both callbacks to
 * show(), which makes the card visible and then sets the second row's top margin from the parent's
 * current height. hide() and isHidden() only set and read GONE visibility. The row listeners are
 * replaced on every show(), so only the callbacks from the latest call run.
 */
package com.qq.ac.android.community.topic.doubleflow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.drawable.CornerDrawable
import com.qq.ac.android.R
import com.qq.ac.android.databinding.ViewFeedBackBinding
import com.qq.ac.android.utils.dpToPx

class FeedBackView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ViewFeedBackBinding.inflate(LayoutInflater.from(context), this)
    // Parent height in pixels; at or above it, show() uses the larger gap above the second row.
    private val heightThreshold = 150.dpToPx()
    private val defaultTopMargin = 8.dpToPx()
    private val expandedTopMargin = 25.dpToPx()

    init {
        background = CornerDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.black_80))
            setRadiusDpRes(8)
        }
        val strokeDrawable = CornerDrawable().apply {
            setRadiusDpRes(44)
            setStroke(0.5f.dpToPx().toInt(), ContextCompat.getColor(context, R.color.white))
        }
        // Both choice rows share this one outlined pill drawable as their background.
        binding.layoutUnlikeTopic.background = strokeDrawable
        binding.layoutUnlikeAuthor.background = strokeDrawable

        binding.btnClose.setOnClickListener {
            hide()
        }
        // A clickable view consumes touch events, so taps on empty parts of the card do not reach
        // views underneath.
        isClickable = true
    }

    fun hide() {
        visibility = View.GONE
    }

    fun isHidden() = visibility == View.GONE

    fun show(unlikeTopic: () -> Unit, unlikeAuthor: () -> Unit) {
        binding.layoutUnlikeTopic.setOnClickListener {
            unlikeTopic()
        }
        binding.layoutUnlikeAuthor.setOnClickListener {
            unlikeAuthor()
        }
        // Each helper writes the margin into the row's existing params and reassigns them so a new
        // layout pass picks it up. The cast requires the row's params to support margins.
        fun expand() {
            binding.layoutUnlikeAuthor.layoutParams =
                (binding.layoutUnlikeAuthor.layoutParams as MarginLayoutParams).let {
                    it.topMargin = expandedTopMargin
                    it
                }
        }

        fun contract() {
            binding.layoutUnlikeAuthor.layoutParams =
                (binding.layoutUnlikeAuthor.layoutParams as MarginLayoutParams).let {
                    it.topMargin = defaultTopMargin
                    it
                }
        }

        visibility = View.VISIBLE
        // Without a parent View there is no height to compare, so the default margin is used.
        val parentView = parent as? View
        if (parentView == null) {
            contract()
            return
        }
        // The height is read at the moment show() runs, so a parent not yet laid out reports 0 and
        // gets the default margin. Example: a 150dp parent gets the 25dp gap and a 149dp parent
        // gets 8dp.
        if (parentView.height >= heightThreshold) {
            expand()
        } else {
            contract()
        }
    }
}

/*
 * Binds one string item into a marquee view holder's textView, styling it as a rounded badge. The
 * yellowV flag is fixed per instance at construction, so one binder styles every item alike, while
 * hasRightMargin varies per call. Margin is set first, then text and look.
 */
package com.qq.ac.android.usercard.view.delegate

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.usercard.view.delegate.marquee.MarQueeViewHolder
import com.qq.ac.android.utils.toPixels
import model.DataHolder

internal class UpdateMarQueeHolder(
    private val yellowV: Boolean
) : (RecyclerView.ViewHolder, DataHolder<String>, Boolean) -> Unit {
    override fun invoke(
        holder: RecyclerView.ViewHolder,
        data: DataHolder<String>,
        hasRightMargin: Boolean,
    ) {
        // Holders of any other type are skipped silently, leaving them unbound rather than
        // throwing.
        if (holder !is MarQueeViewHolder) {
            return
        }
        with(holder) {
            (textView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                if (hasRightMargin) {
                    // Only the right margin changes: 19 through toPixels when spacing is wanted,
                    // otherwise 0.
                    rightMargin = 19.toPixels()
                } else {
                    rightMargin = 0.toPixels()
                }
            }.also {
                // Reassigning the mutated params makes the view request a new layout so the margin
                // takes effect.
                textView.layoutParams = it
            }

            // The badge colours depend on whether the user has the yellow V
            if (yellowV) {
                // Both branches set identical text, size 12, radius 4 and padding 10, 4, 10, 1;
                // only text colour and gradient endpoints differ.
                textView.apply {
                    text = data.getItem()
                    setTextColor(Color.parseColor("#4B3510"))
                    textSize = 12F
                    radius = 4.toPixels()
                    setPadding(10.toPixels(), 4.toPixels(), 10.toPixels(), 1.toPixels())
                    setGradientColor(
                        startColor = Color.parseColor("#FFEDAC"),
                        endColor = Color.parseColor("#FFECA9")
                    )
                }
            } else {
                textView.apply {
                    text = data.getItem()
                    setTextColor(Color.parseColor("#481010"))
                    this.textSize = 12F
                    radius = 4.toPixels()
                    setPadding(10.toPixels(), 4.toPixels(), 10.toPixels(), 1.toPixels())
                    setGradientColor(
                        startColor = Color.parseColor("#FFC6C6"),
                        endColor = Color.parseColor("#FFDBDB")
                    )
                }
            }
        }
    }
}

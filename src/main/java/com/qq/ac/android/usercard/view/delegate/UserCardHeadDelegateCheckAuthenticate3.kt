/*
 * Binds one marquee text item: it sets the item's trailing margin from its position, then applies
 * the text and one of two fixed styles picked by yellowV. Both styles share size 12, the same
 * corner radius and the same padding, and differ only in text color and the two gradient stops.
 */
package com.qq.ac.android.usercard.view.delegate

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.autoscroll.UnlimitedAutoScrollData
import com.qq.ac.android.usercard.view.delegate.marquee.MarQueeViewHolder
import com.qq.ac.android.utils.DpConverter
import com.qq.ac.android.view.themeview.ParallelogramTextView

internal class UserCardHeadDelegateCheckAuthenticate3(private val yellowV: Boolean) :
    (RecyclerView.ViewHolder, UnlimitedAutoScrollData<String>, Boolean) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, data: UnlimitedAutoScrollData<String>, last: Boolean) {
        // Other holder types are skipped without binding anything.
        if (holder !is MarQueeViewHolder) {
            return
        }
        val params = holder.textView.layoutParams as ViewGroup.MarginLayoutParams
        // Only the last item gets the 19 right margin; every other item is set back to 0 because a
        // recycled holder may still carry it.
        if (last) {
            params.rightMargin = DpConverter.toPx(19)
        } else {
            params.rightMargin = DpConverter.toPx(0)
        }
        // Writing layoutParams back calls setLayoutParams, which requests a layout so the new
        // margin applies.
        holder.textView.layoutParams = params
        if (yellowV) {
            holder.textView.apply {
                text = data.data
                setTextColor(Color.parseColor("#4B3510"))
                textSize = 12.0f
                setRadius(DpConverter.toPx(4))
                setPadding(DpConverter.toPx(10), DpConverter.toPx(4), DpConverter.toPx(10), DpConverter.toPx(1))
                setGradientColor(Color.parseColor("#FFEDAC"), Color.parseColor("#FFECA9"))
            }
        } else {
            holder.textView.apply {
                text = data.data
                setTextColor(Color.parseColor("#481010"))
                textSize = 12.0f
                setRadius(DpConverter.toPx(4))
                setPadding(DpConverter.toPx(10), DpConverter.toPx(4), DpConverter.toPx(10), DpConverter.toPx(1))
                setGradientColor(Color.parseColor("#FFC6C6"), Color.parseColor("#FFDBDB"))
            }
        }
    }
}

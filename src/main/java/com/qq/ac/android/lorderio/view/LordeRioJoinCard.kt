/*
 * Renders a card with a gift line and a grid of level badges from a LordeRioInfo. setData sorts
 * the titles by level and hides the whole card when there are none; otherwise it builds the gift
 * text and then the badge rows. The gift text is bound twice: first with a transparent square
 * placeholder, then again from GiftIconTarget once the icon image arrives. iconTarget holds the
 * latest image request, so a result that belongs to an earlier setData call is ignored. Badges go
 * into two LinearLayouts from the inflated layout, and the first row always gets four equal
 * weighted slots.
 */
package com.qq.ac.android.lorderio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.image.ImageLoader
import app.ui.span.CenteredImageSpan

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.lorderio.bean.LordeRioInfo
import com.qq.ac.android.lorderio.bean.LordeRioTitle

import com.bumptech.glide.request.target.CustomTarget

import com.bumptech.glide.request.transition.Transition

class LordeRioJoinCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val giftText: TextView
    private val badgeRow1: LinearLayout
    private val badgeRow2: LinearLayout
    /**
     * Latest icon request. It is reset to null on every setupGiftRow call and compared by identity
     * in GiftIconTarget.onResourceReady, so only the newest load can change the text.
     */
    private var iconTarget: CustomTarget<Drawable>? = null

    init {
        setBackgroundResource(DrawableRes2.bg_fan_club_join_card)
        // Lets children draw past their own bounds and into the 16dp padding without being cut
        // off.
        setClipChildren(false)
        setClipToPadding(false)
        val padding = dp(16)
        setPadding(padding, padding, padding, padding)
        LayoutInflater.from(context).inflate(LayoutRes2.layout_fan_club_join_card, this, true)

        giftText = findViewById(ViewIds.tv_gift_text)
        badgeRow1 = findViewById(ViewIds.ll_badge_row1)
        badgeRow2 = findViewById(ViewIds.ll_badge_row2)
    }

    private fun dp(dp: Int): Int {
        // Converts dp to pixels, rounding to the nearest pixel: at density 1.5, dp(3) gives 4.5 +
        // 0.5 = 5 px.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun setData(info: LordeRioInfo) {
        // Sorting happens before the empty check, so a null list and an empty list both hide the
        // card, and the badges appear in ascending level order.
        val titles = info.titles?.sortedBy { it.level }
        if (titles.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        setupGiftRow(info)
        setupBadgeGrid(titles)
    }

    private fun setupGiftRow(info: LordeRioInfo) {
        // Cleared first so that a pending load from an earlier call fails the identity check in
        // GiftIconTarget and cannot overwrite the text for this data.
        iconTarget = null
        val joinGift = info.joinGift
        if (joinGift == null) {
            giftText.visibility = View.GONE
            return
        }
        giftText.visibility = View.VISIBLE
        giftText.setTypeface(null, Typeface.BOLD)

        // An empty club name or a null gift name falls back to a built-in default label.
        val clubName = info.name.ifEmpty { "粉丝团" }
        val giftName = joinGift.name ?: "礼物"
        val suffix = " 加入【$clubName】"

        val iconSize = dp(20)
        // Transparent placeholder keeps the text layout stable until the gift icon loads.
        bindGiftText(createSizedDrawable(ColorDrawable(Color.TRANSPARENT), iconSize), giftName, suffix)

        val iconUrl = joinGift.iconUrl
        if (!iconUrl.isNullOrEmpty()) {
            // Assigned before the load starts, so a result delivered during the call still matches
            // iconTarget.
            iconTarget = GiftIconTarget(iconSize, this, giftName, suffix)
            ImageLoader.with(context).displayImageWithOptions(
                iconUrl,
                null,
                DiskCacheStrategy.DATA,
                null, false, false, null, null, null,
                iconTarget,
                null, false
            )
        }
    }

    /**
     * Builds the prefix, icon, gift name and suffix as one spannable. The prefix and suffix are
     * dark gray, and the space-padded name is purple. This runs once with the placeholder and
     * again with the loaded icon, rebuilding the whole text each time.
     */
    private fun bindGiftText(drawable: Drawable, giftName: String, suffix: String) {
        val span = SpannableStringBuilder()
        span.append("赠送 ")
        span.setSpan(
            ForegroundColorSpan(0xFF333333.toInt()),
            0, span.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val imgStart = span.length
        // The non-breaking space is the single character that the CenteredImageSpan draws over
        // with the drawable.
        span.append("\u00A0")
        span.setSpan(
            CenteredImageSpan(drawable),
            imgStart, imgStart + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val nameStart = span.length
        span.append(" $giftName ")
        span.setSpan(
            ForegroundColorSpan(0xFF8B51FF.toInt()),
            nameStart, span.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val suffixStart = span.length
        span.append(suffix)
        span.setSpan(
            ForegroundColorSpan(0xFF333333.toInt()),
            suffixStart, span.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        giftText.text = span
    }

    private fun setupBadgeGrid(titles: List<LordeRioTitle>) {
        // Rows are cleared first because setData may run again on the same card.
        badgeRow1.removeAllViews()
        badgeRow2.removeAllViews()

        val row1Data = titles.take(4)
        // All titles after the fourth go to row two. With six titles, row one gets the four lowest
        // levels, and row two gets the other two plus two empty spacers. With more than eight
        // titles, row two holds more than four badges, repeat gets a negative count, and no
        // spacers are added.
        val row2Data = if (titles.size > 4) titles.drop(4) else emptyList()

        fillBadgeRow(badgeRow1, row1Data)

        if (row2Data.isNotEmpty()) {
            badgeRow2.visibility = View.VISIBLE
            fillBadgeRow(badgeRow2, row2Data)
        } else {
            badgeRow2.visibility = View.GONE
        }
    }

    private fun fillBadgeRow(row: LinearLayout, titles: List<LordeRioTitle>) {
        val margin = dp(3)
        titles.forEach { title ->
            val badge = LordeRioLevelBadgeView(context).apply {
                // Zero width with weight 1 splits the row evenly among badges and spacers, with a
                // 3dp margin on each side.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    leftMargin = margin
                    rightMargin = margin
                }
                setLevel(title.level, title.name)
            }
            row.addView(badge)
        }
        // Pad the row with empty cells so every row is split into four equal slots.
        val empty = 4 - titles.size
        // Each spacer takes the same weight as a badge, so badges in a short row are not stretched
        // across the full width.
        repeat(empty) {
            row.addView(View(context).apply {
                layoutParams = LinearLayout.LayoutParams(0, dp(18), 1f)
            })
        }
    }

    private fun createSizedDrawable(drawable: Drawable, sizePx: Int): Drawable {
        return SizedDrawable(sizePx, drawable)
    }

    /**
     * Wraps a drawable so it reports a fixed square size, which makes the image span measure the
     * same box for the placeholder and the loaded icon. Bounds set on it are copied to the inner
     * drawable, and drawing is delegated to that drawable.
     */
    private class SizedDrawable(
        private val sizePx: Int,
        private val inner: Drawable,
    ) : Drawable() {
        init {
            setBounds(0, 0, sizePx, sizePx)
        }

        override fun getIntrinsicWidth(): Int = sizePx
        override fun getIntrinsicHeight(): Int = sizePx

        override fun draw(canvas: Canvas) {
            inner.draw(canvas)
        }

        override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
            super.setBounds(left, top, right, bottom)
            inner.setBounds(left, top, right, bottom)
        }

        override fun setAlpha(alpha: Int) { inner.alpha = alpha }
        override fun setColorFilter(colorFilter: ColorFilter?) { inner.colorFilter = colorFilter }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    /**
     * Glide target that requests a sizePx square image. It carries the text parts so it can
     * rebuild the gift line itself when the image arrives.
     */
    private class GiftIconTarget(
        private val sizePx: Int,
        private val card: LordeRioJoinCard,
        private val giftName: String,
        private val suffix: String,
    ) : CustomTarget<Drawable>(sizePx, sizePx) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            if (card.iconTarget !== this) return
            card.bindGiftText(card.createSizedDrawable(resource, sizePx), giftName, suffix)
        }
        /**
         * Nothing is done on clear, so the text keeps whichever drawable it last showed.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }
}

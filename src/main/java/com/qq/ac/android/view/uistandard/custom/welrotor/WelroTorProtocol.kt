/*
 * Shows a consent line made of a checkbox image followed by a tappable terms title, both built as
 * spans over one string. The selected state picks the checkbox icon, and `setSelected` rebuilds
 * the whole text, so each toggle redraws the icon. Tapping the image flips the selection, and
 * tapping the title opens `WebSimpleActivity`. `LinkMovementMethod` is what lets both spans
 * receive taps.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.view.activity.WebSimpleActivity

class WelroTorProtocol : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    init {
        textSize = 12f
        // This assignment goes through the overridden `setSelected`, which already rebuilds the
        // text, so the following `refreshText` builds it a second time.
        this.isSelected = false
        movementMethod = LinkMovementMethod.getInstance()
        refreshText()
    }

    private fun refreshText() {
        // The leading "<img>" placeholder is exactly five characters (0 to 4). The image span set
        // below with end 5 covers it completely.
        val string = "<img> 阅读并同意《V会员订阅服务条款》"
        val content = SpannableStringBuilder(string)
        setTextColor(context.resources.getColor(ColorRes2.text_color_9))
        val bookClickListener =
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebSimpleActivity.start(context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // `super` applies the default link styling, including the underline.
                    // Overriding only the colour keeps the underline but paints the title in the
                    // view's own text colour instead of the link colour.
                    ds.color = currentTextColor
                }

            }
        content.setSpan(
            bookClickListener,
            string.indexOf("《V会员订阅服务条款》"),
            string.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        val drawable = ContextCompat.getDrawable(
            context,
            if (isSelected) DrawableRes2.icon_select else DrawableRes2.icon_unselect
        ) ?: return
        // The image span sizes itself from the drawable's bounds, so the intrinsic size has to be
        // set before the span is created.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        content.setSpan(
            ClickableImageSpan(drawable) {
                // Flipping `isSelected` calls the overridden `setSelected`, which rebuilds the
                // text with the other icon.
                isSelected = !isSelected
            },
            0,
            5,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        text = content
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        refreshText()
    }
}

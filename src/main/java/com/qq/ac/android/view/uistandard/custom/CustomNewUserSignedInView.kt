/*
 * Shows one signed-in entry with an icon, a title and a description whose bracketed parts are
 * colored. The entry is sized to the screen width. init multiplies the root height and the icon
 * and background sizes, as read from their inflated layout params, by scaleRatio. setData binds
 * only the first item and puts its click listener on the whole root.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import com.qq.ac.android.R
import com.qq.ac.android.databinding.ViewCustomNewUserSignedInBinding
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.image.ImageLoader

class CustomNewUserSignedInView(context: Context) : HomeItemCommonView(context) {

    /**
     * Ratio of the usable width, the screen minus 32dp, to a 343dp design width. For example, a
     * 375dp-wide screen gives 343/343 = 1.0, and a 411dp screen gives 379/343 ≈ 1.105.
     */
    private var scaleRatio: Float = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(32f)).toFloat() / ScreenUtils.dpToPx(343f)

    /**
     * Declared after scaleRatio and before init, so the scale functions in init can use both.
     */
    private val binding = ViewCustomNewUserSignedInBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        scaleRootLayout()
        scaleIcon()
        scaleBackground()
    }

    private fun buildColoredDescription(description: String?): CharSequence? {
        // A null description leaves the text view empty.
        description ?: return null
        // The returned start/end pairs are applied to cleanedString, so they must index into the
        // text as it reads after cleaning, not into the raw description.
        val (positions, cleanedString) = StringUtils.extractBracketedPositions(description)

        val specialText = SpannableStringBuilder(cleanedString)
        positions.forEach { (start, end) ->
            specialText.setSpan(ForegroundColorSpan(resources.getColor(R.color.product_color_default)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return specialText
    }

    private fun scaleBackground() {
        binding.bg.layoutParams.apply {
            height = (height * scaleRatio).toInt()
            width = (width * scaleRatio).toInt()
            // The params are assigned back so the view requests a new layout with the scaled size.
            binding.bg.layoutParams = this
        }
    }

    private fun scaleIcon() {
        binding.icon.layoutParams.apply {
            height = (height * scaleRatio).toInt()
            width = (width * scaleRatio).toInt()
            binding.icon.layoutParams = this
        }
    }

    private fun scaleRootLayout() {
        binding.root.layoutParams.apply {
            // Only the root height is scaled; its width stays as inflated.
            height = (height * scaleRatio).toInt()
            binding.root.layoutParams = this
        }
    }

    override fun setData(data: List<DySubViewActionBase>) {
        super.setData(data)
        // Only the first item of the list is shown.
        ImageLoader.getInstance(context).displayImageWithOptions(data[0].view?.pic, binding.icon, null)
        binding.title.text = data[0].view?.title
        binding.description.text = buildColoredDescription(data[0].view?.description)
        binding.root.setOnClickListener(ItemClickListener(clickListener, data[0]))
    }
}

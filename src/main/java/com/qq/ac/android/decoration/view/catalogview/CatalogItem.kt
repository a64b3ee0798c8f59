/*
 * setData sets up the click handlers and fills the cover, title, description, new tag, comic tag
 * and carousel. It then passes the rest of the work to bindTags, bindPrice and bindButton. All
 * navigation goes through the caller's lambdas. The row itself only loads images and sets text,
 * visibility and styles.
 */
package com.qq.ac.android.decoration.view.catalogview

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.qq.ac.android.decoration.databinding.ItemDecorationCatalogBinding
import com.qq.ac.android.decoration.netapi.data.DecorationTag
import com.qq.ac.android.decoration.netapi.data.Theme
import cytavia.CytaViaDataWrapper
import app.image.ImageLoader2
import res.DrawableRes

/**
 * One theme row of the decoration catalog (item_decoration_catalog): cover, title, description,
 * tags, carousel, price with its discount and countdown, and the buy/use button.
 */
class CatalogItem : FrameLayout {

    /**
     * Inflated with attach set to true, so the catalog row's views are added into this frame.
     */
    private val binding = ItemDecorationCatalogBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * A tap on the row or its carousel opens the theme, the button goes to [loginCheck] (null: the
     * button does nothing), a tag goes to [activityJump] with the theme's id, and
     * [countDownComplete] runs when the price countdown ends.
     */
    fun setData(
        theme: Theme,
        onDecorationItemClick: (Theme) -> Unit,
        loginCheck: ((Theme) -> Unit)?,
        activityJump: (DecorationTag?, Long?) -> Unit,
        countDownComplete: (() -> Unit)?
    ) {
        // The row and its carousel both call onDecorationItemClick, so either tap opens the same
        // theme.
        binding.main.setOnClickListener { onDecorationItemClick(theme) }
        binding.decorationBtn.setOnClickListener { loginCheck?.invoke(theme) }

        binding.decorationTitle.text = theme.title
        binding.desc.text = theme.description
        ImageLoader2.getInstance().load(context, theme.pic, binding.decorationPic)
        binding.newTag.visibility = if (theme.isNew()) View.VISIBLE else View.GONE
        binding.comicTag.text = theme.comicName
        // The comic tag is hidden when the comic name is null or empty.
        binding.comicTag.visibility = if (theme.comicName.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Each focus picture is wrapped as CytaViaDataWrapper(pic, true). A null list gives no
        // pictures, which hides the carousel.
        val pics = theme.focusPicsS.orEmpty().mapTo(ArrayList()) { CytaViaDataWrapper(it, true) }
        binding.cytaViaList.visibility = if (pics.isEmpty()) View.GONE else View.VISIBLE
        binding.cytaViaList.setFocusPics(pics) { onDecorationItemClick(theme) }

        bindTags(theme, activityJump)
        bindPrice(theme, countDownComplete)
        bindButton(theme)
    }

    fun setDecorationBtnVisibility(visibility: Int) {
        binding.decorationBtn.visibility = visibility
    }

    private fun bindTags(theme: Theme, activityJump: (DecorationTag?, Long?) -> Unit) {
        // The tag container is cleared first because it is filled again on every bind.
        binding.tagContainer.removeAllViews()
        // Only text and image tags are kept. Other kinds are dropped, and the tag row hides when
        // none are left.
        val tags = theme.tags.orEmpty().filter { it.isText() || it.isImage() }
        for (tag in tags) {
            // A tag that reports itself as both image and text is drawn as an image.
            val view: View = if (tag.isImage()) {
                ImageView(context).also { ImageLoader2.getInstance().load(context, tag.tagPic, it) }
            } else {
                TextView(context).also { it.text = tag.tagName }
            }
            // A tap on any tag passes that tag and the theme's id.
            view.setOnClickListener { activityJump(tag, theme.themeId) }
            binding.tagContainer.addView(view)
        }
        binding.tagLayout.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun bindPrice(theme: Theme, countDownComplete: (() -> Unit)?) {
        binding.discountPrice.text = "${theme.discountPrice}"
        binding.originalPrice.text = "${theme.originalPrice}"
        // The flag is ORed into the existing paint flags, so the other flags stay set.
        binding.originalPrice.paintFlags = binding.originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The struck-through original price shows only when the theme has a discount.
        binding.originalPrice.visibility = if (theme.haveDiscount()) View.VISIBLE else View.GONE
        // Same rule as the detail page: owned themes show no discount tag; a missing type is 1.
        val discountTip = theme.discountTip
        // A tip made only of spaces counts as blank, so the discount tag is hidden.
        if (discountTip.isNullOrBlank() || theme.hasOwned()) {
            binding.discountTag.visibility = View.GONE
        } else {
            binding.discountTag.visibility = View.VISIBLE
            binding.discountTag.setTag(discountTip, theme.discountType ?: 1)
        }
        // With no price tag the expiry is 0. A restTime of 90000 ms gives 90 s.
        val priceTag = theme.priceTag
        binding.countDown.setCountDownComplete(countDownComplete)
        // PriceTag keeps milliseconds; the countdown takes seconds.
        binding.countDown.setExpireTime((priceTag?.restTime ?: 0L) / 1000)
        // With no icon, setIcon is not called.
        priceTag?.icon?.let { binding.countDown.setIcon(it) }
    }

    private fun bindButton(theme: Theme) {
        // The button's words follow the detail page's (DetailDelegate.bindButtonState).
        val text = when {
            // The cases are checked in order, so an owned theme never shows the WelroTorFree text.
            // A discountPrice of 6 gives "6元/永久装扮".
            theme.hasOwned() && theme.isUsed() -> "已装扮"
            theme.hasOwned() -> "点击装扮"
            theme.isWelroTorFree() -> theme.getPayExpireTips()
            else -> "${theme.discountPrice}元/永久装扮"
        }
        // Alpha is 0.3 only for a theme that is owned but not in use. Every other theme is drawn
        // fully opaque.
        val alpha = if (theme.hasOwned() && !theme.isUsed()) 0.3f else 1f
        // The VIP style is used only for a WelroTorFree theme that is not yet owned.
        binding.decorationBtn.setContent(
            text, DrawableRes.use_decoration_btn_welrotor_bg,
            isVIP = theme.isWelroTorFree() && !theme.hasOwned(), alpha = alpha
        )
    }
}

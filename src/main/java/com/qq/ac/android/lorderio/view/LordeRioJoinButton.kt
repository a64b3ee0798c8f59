/*
 * Join button whose label reads "赠送 [icon] gift text", or just "加入粉丝团" when there is no gift.
 * setData first lays out the text with a transparent 20dp placeholder in the icon slot. If there
 * is an icon URL, it then loads the image through a Glide target and rebuilds the same text with
 * the real drawable. iconTarget acts as the current request: every setData replaces or clears it,
 * and a callback from a target that is no longer current is dropped. Taps on the inner container
 * go to the listener given to setOnJoinClickListener, and do nothing while none is set.
 */
package com.qq.ac.android.lorderio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.qq.ac.android.R
import com.qq.ac.android.lorderio.bean.JoinGift
import app.image.ImageLoader
import kotlin.jvm.JvmOverloads
import app.ui.span.CenteredImageSpan
import com.bumptech.glide.request.target.CustomTarget as ImageTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition

/**
 * 粉丝团加入按钮，无礼物时显示文案"加入粉丝团"。
 * 接收 JoinGift 展示礼物名称、价格、小图标和加入文案。
 */
class LordeRioJoinButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val contentView: TextView
    /**
     * Compared by identity in onResourceReady to discard results from earlier setData calls.
     */
    private var iconTarget: ImageTarget<Drawable>? = null
    private var joinListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_fan_club_join_button, this, true)
        contentView = findViewById(R.id.tv_join_content)

        // 设置按钮点击监听
        findViewById<ConstraintLayout>(R.id.cl_btn_join).setOnClickListener {
            joinListener?.invoke()
        }
    }

    /** 将 dp 转换为 px */
    private fun dpToPx(dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel for positive values; for example, 20dp at density
        // 2.625 gives 52.5 + 0.5, which becomes 53.
        return (dp * scale + 0.5f).toInt()
    }

    /** 包装 Drawable，将其固有尺寸与边界设为 sizePx */
    private fun createSizedDrawable(sourceDrawable: Drawable, sizePx: Int): Drawable {
        // The wrapper reports a fixed intrinsic size so the span always measures sizePx, whatever
        // the loaded image's natural size. Bounds are forwarded to the source so it draws scaled
        // into that square.
        return object : Drawable() {
            init {
                setBounds(0, 0, sizePx, sizePx)
            }
            override fun draw(canvas: Canvas) = sourceDrawable.draw(canvas)
            override fun getIntrinsicWidth(): Int = sizePx
            override fun getIntrinsicHeight(): Int = sizePx
            override fun setAlpha(alpha: Int) { sourceDrawable.alpha = alpha }
            override fun setColorFilter(colorFilter: ColorFilter?) {
                sourceDrawable.colorFilter = colorFilter
            }
            @Deprecated("Deprecated in Java")
            override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
            override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
                super.setBounds(left, top, right, bottom)
                sourceDrawable.setBounds(left, top, right, bottom)
            }
        }
    }

    /** 构建 "赠送 [图标] 文案" 并设置到 contentView */
    private fun buildGiftText(iconDrawable: Drawable, text: String) {
        val sb = SpannableStringBuilder()
        sb.append("赠送 ")  // 赠送 + 普通空格
        val iconStart = sb.length
        sb.append("\u00A0") // NBSP 作为图标占位符
        // The span covers only the single placeholder character, so the text around it is
        // unaffected.
        sb.setSpan(CenteredImageSpan(iconDrawable), iconStart, iconStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append(" $text")  // 图标后追加普通空格 + 文案
        // Each call replaces the whole text, so the version with the loaded icon simply overwrites
        // the placeholder version.
        contentView.text = sb
    }

    /**
     * 设置礼物信息与加入文案
     * @param gift 礼物数据，null 时降级为纯文本
     */
    fun setData(gift: JoinGift?, clubName: String = "") {
        // Cleared first so that a load still running from an earlier call is ignored, even when
        // this call has no gift or no icon URL.
        iconTarget = null
        if (gift == null) {
            contentView.text = "加入粉丝团"
            return
        }

        // 构造 "礼物名（价格点券） 加入粉丝团"
        val displayText =
            StringBuilder().apply {
                append(gift.name ?: "礼物")
                // A price of 0 or less drops the price part, and a null name becomes "礼物"; for
                // example, name null and price 6 give "礼物（6点券） 加入粉丝团".
                if (gift.price > 0) append("（${gift.price}点券）")
                append(" 加入粉丝团")
            }.toString()

        // 先用透明 drawable 占位排版，图标加载后再刷新
        val iconSizePx = dpToPx(20)
        val placeholderDrawable = createSizedDrawable(ColorDrawable(Color.TRANSPARENT), iconSizePx)
        buildGiftText(placeholderDrawable, displayText)

        // 如果 icon_url 存在，异步加载替换占位 drawable
        val iconUrl = gift.iconUrl
        if (!iconUrl.isNullOrEmpty()) {
            iconTarget = object : ImageTarget<Drawable>(iconSizePx, iconSizePx) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: ImageTransition<in Drawable>?
                ) {
                    // If a later setData has replaced or cleared iconTarget, this stale result
                    // must not overwrite the newer text.
                    if (iconTarget !== this) return
                    buildGiftText(createSizedDrawable(resource, iconSizePx), displayText)
                }
                override fun onLoadCleared(placeholder: Drawable?) {}
            }
            // DiskCacheStrategy.DATA caches the original source data on disk, and the result is
            // delivered to iconTarget instead of an ImageView.
            ImageLoader.with(context).displayImageWithOptions(
                iconUrl,
                null,
                DiskCacheStrategy.DATA,
                requestOptions = null,
                glideTarget = iconTarget
            )
        }
    }

    /**
     * 设置按钮点击监听
     */
    fun setOnJoinClickListener(listener: () -> Unit) {
        // Only one listener is kept; a new call replaces the previous one.
        joinListener = listener
    }
}

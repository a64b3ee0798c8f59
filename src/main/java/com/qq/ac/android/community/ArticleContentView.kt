/*
 * A card view that shows an article's title, cover image and body text. It inflates its layout
 * lazily into itself, then the init block styles the background, tag icon, cover and text. Callers
 * then fill it through setData, which hides the title or cover when there is none.
 */
package com.qq.ac.android.community

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import app.image.ImageLoader

import app.drawable.CornerDrawable

import com.qq.ac.android.databinding.ViewTopicArticleContentBinding
import com.qq.ac.android.utils.ScreenUtils
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor

class ArticleContentView : FrameLayout {
    // Inflates the binding through the monitored reflective call, attached to this view
    private val binding by lazy {
        val inflater = LayoutInflater.from(context)
        // inflate is static, so the receiver is null; the arguments this and true make the
        // inflated layout a child of this FrameLayout.
        ReflectMonitor.invoke(
            ViewTopicArticleContentBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            ),
            null, inflater, this, true
        ) as ViewTopicArticleContentBinding
    }
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * This runs after super in each of the three constructors, and its first read of binding
     * triggers the inflation.
     */
    init {
        // The gradient fades top to bottom from an opaque light blue to a colour whose alpha is
        // 00, which is fully transparent.
        binding.root.background = CornerDrawable().apply {
            setRadiusDpRes(6)
            this.gradientType = GradientDrawable.LINEAR_GRADIENT
            this.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            colors = arrayOf(Color.parseColor("#F1F7FF"), Color.parseColor("#00EBF2FB")).toIntArray()
        }
        binding.tagIcon.background = CornerDrawable().apply {
            // The radii are computed from dp at runtime, so the 6dp and 2dp corners scale with
            // screen density.
            setCornerRadii(
                floatArrayOf(
                    0f, 0f, ScreenUtils.dpToPx(6f).toFloat(), ScreenUtils.dpToPx(6f).toFloat(),
                    0f, 0f, ScreenUtils.dpToPx(2f).toFloat(), ScreenUtils.dpToPx(2f).toFloat()
                )
            )
            this.setColor(Color.parseColor("#BEE3FF"))
        }
        binding.coverIv.setType(1)
        binding.coverIv.setBorderRadiusInDP(6)
        // breakStrategy exists only from API 23, so older devices keep their default wrapping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.contentTv.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        }
    }

    /**
     * A null or empty title or coverUrl sets that view to GONE, so it takes no space; for example,
     * setData("", "body", null) shows only the body. Content is set unchecked, and contentTv is
     * never hidden.
     */
    fun setData(title: CharSequence?, content: CharSequence?, coverUrl: String?) {
        if (TextUtils.isEmpty(title)) {
            binding.titleTv.visibility = GONE
        } else {
            binding.titleTv.visibility = VISIBLE
            binding.titleTv.text = title
        }
        if (TextUtils.isEmpty(coverUrl)) {
            binding.coverIv.visibility = GONE
        } else {
            // The cover is made visible again before loading, because an earlier call may have
            // hidden it.
            binding.coverIv.visibility = VISIBLE
            ImageLoader.from(binding.coverIv).displayCover(coverUrl, binding.coverIv)
        }
        binding.contentTv.text = content
    }
}

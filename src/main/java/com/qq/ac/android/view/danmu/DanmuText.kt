/*
 * Renders the text of one danmu entry from a DanmuInfo. setData stores the entry, applyColorStyle
 * picks the text color and shadow from danmuColor, and buildContent builds the spanned text: an
 * optional role nickname, the content, and, for popular non-hot entries, a praise icon and count.
 * Color codes 6 to 8 set a start/end color pair instead of a solid color. onLayout turns that pair
 * into a horizontal gradient shader across the current width, so the gradient only appears after a
 * layout pass.
 */
package com.qq.ac.android.view.danmu

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.danmu.DanmuManager
import app.resource6.ColorResources
import app.resource6.DrawableIds
import app.span.IconSpan
import com.qq.ac.android.bean.DanmuInfo
import com.qq.ac.android.utils.ScreenUtils

class DanmuText : AppCompatTextView {

    // danmuColor 为 6、7、8 时才需要用到
    private var startColor = 0
    /**
     * Zero in either field means no gradient, because onLayout checks that both are non-zero; a
     * resolved color of 0 would also turn the gradient off.
     */
    private var endColor = 0

    /**
     * Stays null until setData is called with a non-null entry; every read goes through safe
     * calls.
     */
    private var danmuInfo: DanmuInfo? = null

    private val shadowRadius = 1f
    private val shadowDx = 1f
    private val shadowDy = 2f
    private val gradientShadowRadius = 10f
    private val gradientShadowOffset = 2f

    /**
     * The praise part is added only when goodCount is strictly greater than this: 11 shows it, 10
     * does not.
     */
    private val goodCountThreshold = 10

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    private fun applyColorStyle() {
        // 默认白色 黑色阴影
        startColor = 0
        endColor = 0
        paint.shader = null
        setTextColor(ContextCompat.getColor(context, ColorResources.danmu_white))
        setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.BLACK)

        // A null entry, a null color or a value outside 0 to 8 keeps the white text and black
        // shadow set above.
        when (danmuInfo?.danmuColor) {
            0 -> {
                // 白色
                setTextColor(ContextCompat.getColor(context, ColorResources.danmu_white))
            }
            1 -> {
                // 蓝色
                setTextColor(ContextCompat.getColor(context, ColorResources.danmu_blue))
            }
            2 -> {
                // 黄色
                setTextColor(ContextCompat.getColor(context, ColorResources.danmu_yellow))
            }
            3 -> {
                // 橙色
                setTextColor(ContextCompat.getColor(context, ColorResources.danmu_orange))
            }
            4 -> {
                // 绿色
                setTextColor(ContextCompat.getColor(context, ColorResources.danmu_green))
            }
            5 -> {
                // 粉色
                setTextColor(ContextCompat.getColor(context, ColorResources.danmu_pink))
            }
            // For the gradient codes the text color stays the white default. onLayout paints over
            // it with a shader built from the pair stored here, and the shadow gets a larger
            // radius of 10 and a 2,2 offset in a matching color.
            6 -> {
                // 黄色-金色 渐变
                startColor =
                    ContextCompat.getColor(context, ColorResources.danmu_yellow_to_golden_start)
                endColor = ContextCompat.getColor(context, ColorResources.danmu_yellow_to_golden_end)
                setShadowLayer(
                    gradientShadowRadius, gradientShadowOffset,
                    gradientShadowOffset,
                    ContextCompat.getColor(
                        context,
                        ColorResources.danmu_yellow_to_golden_shadow
                    )
                )
            }
            7 -> {
                // 绿色-蓝色 渐变
                startColor =
                    ContextCompat.getColor(context, ColorResources.danmu_green_to_blue_start)
                endColor = ContextCompat.getColor(context, ColorResources.danmu_green_to_blue_end)
                setShadowLayer(
                    gradientShadowRadius, gradientShadowOffset,
                    gradientShadowOffset,
                    ContextCompat.getColor(
                        context,
                        ColorResources.danmu_green_to_blue_shadow
                    )
                )
            }
            8 -> {
                // 粉色-紫色 渐变
                startColor =
                    ContextCompat.getColor(context, ColorResources.danmu_pink_to_purple_start)
                endColor = ContextCompat.getColor(context, ColorResources.danmu_pink_to_purple_end)
                setShadowLayer(
                    gradientShadowRadius, gradientShadowOffset,
                    gradientShadowOffset,
                    ContextCompat.getColor(
                        context,
                        ColorResources.danmu_pink_to_purple_shadow
                    )
                )
            }
        }
    }

    /**
     * The nickname is added directly in front of the content with no separator. A null content
     * adds an empty string.
     */
    private fun buildContent() {
        val sp = SpannableStringBuilder()

        // 头部带角色昵称
        if (danmuInfo?.hasRoleNick() == true) {
            sp.append(danmuInfo?.roleNick)
        }

        // 正文
        sp.append(danmuInfo?.content ?: "")

        // 点赞
        val praise = (if ((danmuInfo?.goodCount ?: 0L) > 99) "99+"  else danmuInfo?.goodCount.toString())
        // praise caps the count at "99+": 150 gives "99+" and 42 gives "42". It is only read
        // inside this branch, where goodCount is at least 11.
        if ((danmuInfo?.goodCount?:0L) > goodCountThreshold) {
            // 热门弹幕不显示点赞数
            if (danmuInfo?.isHot() != true) {
                // The icon color follows the same codes as the text color, and white covers 0 and
                // any unknown code.
                val iconId = when (danmuInfo?.danmuColor) {
                    1 -> DrawableIds.praise_icon_blue
                    2 -> DrawableIds.praise_icon_yellow
                    3 -> DrawableIds.praise_icon_orange
                    4 -> DrawableIds.praise_icon_green
                    5 -> DrawableIds.praise_icon_pink
                    6 -> DrawableIds.praise_icon_yellow_to_golden
                    7 -> DrawableIds.praise_icon_green_to_blue
                    8 -> DrawableIds.praise_icon_pink_to_purple
                    else -> DrawableIds.praise_icon_white
                }
                sp.append("  赞")
                // The span covers only the last character, so the icon is drawn in place of 赞,
                // with the two spaces before it as a gap.
                sp.setSpan(IconSpan(context, iconId), sp.length - 1, sp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val startPos = sp.length
                val endPos = startPos + ("  $praise").length
                sp.append("  $praise")
                // The count, with two leading spaces, is drawn at the base text size minus 2,
                // converted to pixels.
                sp.setSpan(
                    AbsoluteSizeSpan(
                        ScreenUtils.dpToPx(
                            DanmuManager.DanmuStyleConfig().baseTextSize - 2
                        )
                    ),
                    startPos,
                    endPos,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        // Setting new text leads to a new layout, and onLayout then applies the gradient for the
        // new width.
        this@DanmuText.text = sp
    }


    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The shader is rebuilt on every layout because the gradient runs from x 0 to the current
        // width. CLAMP keeps the end colors past the edges.
        if (startColor != 0 && endColor != 0) {
            paint.shader = LinearGradient(
                0f, 0f, width.toFloat(), 0f,
                startColor, endColor, Shader.TileMode.CLAMP
            )
        }
    }

    /**
     * A null argument is ignored, and the view keeps its previous content and style.
     */
    fun setData(data: DanmuInfo?) {
        data ?: return
        this.danmuInfo = data
        applyColorStyle()
        buildContent()
    }
}

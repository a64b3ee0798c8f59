package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2
import com.qq.ac.android.utils.ScreenUtils

/**
 * Shared drawing for the membership cards: rounded backgrounds (radii in dp), the cards' 6dp
 * rounded clip, the gap between items of their horizontal lists, and their background pictures.
 * A background without a colour takes the cards' gold.
 */
object WelroTorHelper {

    private val GOLD = Color.parseColor("#FFCE70")
    private const val CARD_RADIUS_DP = 6f
    private const val ITEM_GAP_DP = 8f

    /** Lets callers write WelroTorHelper.helper.solidBackground(...). */
    @JvmStatic
    val helper: WelroTorHelper
        get() = this

    @JvmStatic
    @JvmOverloads
    fun createCornerDrawable(radius: Float, borderColor: Int = GOLD, bgColor: Int = GOLD): Drawable {
        return GradientDrawable().apply {
            cornerRadius = ScreenUtils.dpToPx(radius).toFloat()
            setColor(bgColor)
            setStroke(ScreenUtils.dpToPx(1f), borderColor)
        }
    }

    @JvmStatic
    fun createBackground(color: Int, radius: Float): Drawable = solidBackground(color, radius)

    fun solidBackground(color: Int, radius: Float): Drawable {
        return GradientDrawable().apply {
            cornerRadius = ScreenUtils.dpToPx(radius).toFloat()
            setColor(color)
        }
    }

    fun defaultBackground(radius: Float): Drawable = solidBackground(GOLD, radius)

    /** A fill running from startColor on the left to endColor on the right. */
    fun gradientBackground(startColor: Int, endColor: Int): Drawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))

    @JvmStatic
    fun getOutlineProvider(): ViewOutlineProvider {
        return object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, ScreenUtils.dpToPx(CARD_RADIUS_DP).toFloat())
            }
        }
    }

    @JvmStatic
    fun getItemDecoration(): RecyclerView.ItemDecoration = createItemDecoration()

    /** A gap before every item but the first of a horizontal list. */
    @JvmStatic
    fun createItemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = ScreenUtils.dpToPx(ITEM_GAP_DP)
                }
            }
        }
    }

    @JvmStatic
    fun loadImage(context: Context, imageView: ImageView, url: String?) {
        ImageLoader2.getInstance().loadImage(context, url, imageView)
    }

    @JvmStatic
    fun loadBackground(context: Context, imageView: ImageView, url: String?) = loadImage(context, imageView, url)
}

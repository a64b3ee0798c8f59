/*
 * Shows up to three avatar images loaded from URLs next to an arrow, with the avatar size and the
 * two guideline offsets adjusted together. The init block inflates the layout and caches the
 * avatars, the arrow and both guidelines, and the setters only change those cached views.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils

class MultiHeadView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Three fixed slots, so setHeadImages uses at most the first three URLs.
     */
    private val headViews: Array<ImageView?> = arrayOfNulls(3)
    private var arrowView: ImageView? = null
    private var line1: View? = null
    private var line2: View? = null

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_multi_head, this)
        headViews[0] = findViewById(ViewIds.iv_head1)
        headViews[1] = findViewById(ViewIds.iv_head2)
        headViews[2] = findViewById(ViewIds.iv_head3)
        arrowView = findViewById(ViewIds.arrow)
        line1 = findViewById(ViewIds.line1)
        line2 = findViewById(ViewIds.line2)
    }

    fun setHeadImages(list: List<String>) {
        var i = 0
        for (headImage in headViews) {
            // A head is shown when its slot index is below the list size, e.g. two URLs show heads
            // 0 and 1 and set head 2 GONE; an empty list hides all three.
            if (headViews.indexOf(headImage) < list.size) {
                headImage?.visibility = View.VISIBLE
                ImageLoader.getInstance().loadWithPlaceholder(
                        context, list[i], headViews[i], ColorRes2.white
                )
            } else {
                headImage?.visibility = View.GONE
            }
            ++i
        }
    }

    fun setArrowStyle(isRankStyle: Boolean) {
        if (isRankStyle) {
            arrowView?.setImageResource(DrawableRes2.arrow_rank)
        } else {
            arrowView?.setImageResource(DrawableRes2.arrow_right)
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setArrowVisibility(visible: Int) {
        arrowView?.visibility = visible
    }

    fun setHeadSizeByDp(dp: Float) {
        for (headImage in headViews) {
            val params = headImage?.layoutParams
            params?.width = ScreenUtils.dpToPx(dp)
            params?.height = ScreenUtils.dpToPx(dp)
            headImage?.layoutParams = params
        }

        val line1Params = line1?.layoutParams as ConstraintLayout.LayoutParams
        // The first guideline sits at three quarters of the head size in pixels and the second at
        // twice that, e.g. 40px heads give offsets 30 and 60. Both guidelines must carry
        // ConstraintLayout.LayoutParams for the cast.
        line1Params.guideBegin = (ScreenUtils.dpToPx(dp) * 0.75f).toInt()
        line1?.layoutParams = line1Params

        val line2Params = line2?.layoutParams as ConstraintLayout.LayoutParams
        line2Params.guideBegin = line1Params.guideBegin * 2
        line2?.layoutParams = line2Params
    }
}

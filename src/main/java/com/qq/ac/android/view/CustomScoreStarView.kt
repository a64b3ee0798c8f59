/*
 * Shows a row of star ImageViews that reflects an integer score at two points per star, and can
 * let the user pick a score by tapping a star. The attribute constructor reads the star count,
 * icons, sizes and clickability from XML, then builds all stars once. The one-argument constructor
 * builds none and leaves starViews null, so score changes there repaint nothing. Setting score
 * repaints the stars through refreshStars. A tap on the k-th star sets score to 2k and then
 * reports it to the listener.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.qq.ac.android.utils.ScreenUtils
import resources.StyleableRes

class CustomScoreStarView : LinearLayout, View.OnClickListener {
    /**
     * Star ids run upward from baseId, one per star, so a star's index is recovered as id minus
     * baseId.
     */
    private var baseId = 1000
    private var maxId = 0
    private var starCount = 0
    private var selectIcon: Drawable? = null
    private var normalIcon: Drawable? = null
    private var starMargin: Int = 0
    private var starHeight: Int = 0
    private var starWidth: Int = 0
    private var clickable: Boolean = false
    private var starViews: MutableList<ImageView>? = null
    var score: Int = 0
        set(score) {
            field = score
            refreshStars()
        }
    private var listener: OnScoreSelectListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typeArray = context.obtainStyledAttributes(
            attrs,
            StyleableRes.ScoreStarView
        )
        // starCount holds the last index, not the count. For example, star_size 5 gives 4, and the
        // loops over 0..4 make five stars. A missing attribute gives -1, so no stars are made.
        starCount = typeArray.getInt(StyleableRes.ScoreStarView_star_size, 0) - 1
        selectIcon = typeArray.getDrawable(StyleableRes.ScoreStarView_select_star_icon)
        normalIcon = typeArray.getDrawable(StyleableRes.ScoreStarView_normal_star_icon)
        // The margin, height and width attributes are read as plain integers and treated as dp
        // before being converted to pixels.
        starMargin = ScreenUtils.dpToPx(typeArray.getInt(StyleableRes.ScoreStarView_star_margin, 0).toFloat())
        starHeight = ScreenUtils.dpToPx(typeArray.getInt(StyleableRes.ScoreStarView_star_height, 0).toFloat())
        starWidth = ScreenUtils.dpToPx(typeArray.getInt(StyleableRes.ScoreStarView_star_width, 0).toFloat())
        clickable = typeArray.getBoolean(StyleableRes.ScoreStarView_star_clickable, false)
        typeArray.recycle()
        initStars()
    }

    private fun addStar(leftMargin: Int, id: Int) {
        ImageView(context).apply {
            this.id = baseId + id
            // Stars are appended in creation order, so list index equals star index in
            // refreshStars.
            starViews?.add(this)
            setImageDrawable(normalIcon)
            layoutParams = ViewGroup.MarginLayoutParams(starWidth, starHeight).apply {
                height = starHeight
                this.leftMargin = leftMargin
            }
            if (clickable) {
                setOnClickListener(this@CustomScoreStarView)
            }
            this@CustomScoreStarView.addView(this)
        }
    }

    private fun createStars() {
        starViews = mutableListOf()
        for (index in 0..starCount) {
            // Only the first star has no left margin, so the gaps fall between stars.
            val leftMargin = if (index <= 0) {
                0
            } else {
                starMargin
            }
            addStar(leftMargin, index)
        }
        // maxId is the id of the last star and bounds the range that onClick accepts.
        maxId = baseId + starCount
    }

    private fun initStars() {
        createStars()
    }

    private fun refreshStars() {
        // The score counts two points per star
        val star = score / 2
        // Example: score 7 gives 3 selected stars, so indices 0 to 2 show selectIcon and the rest
        // normalIcon. Odd scores round down.
        for (index in 0..starCount) {
            val starView = starViews?.get(index)
            if (index < star) {
                starView?.setImageDrawable(selectIcon)
            } else {
                starView?.setImageDrawable(normalIcon)
            }
        }
    }

    override fun onClick(view: View?) {
        val starId = view?.id ?: 0
        // Ids outside the star range, including 0 from a null view, are ignored. For example,
        // tapping the third star (baseId + 2) sets score to 6, and the setter repaints the stars
        // before the listener is told.
        if (starId in baseId..maxId) {
            score = (starId - baseId + 1) * 2
            listener?.onScoreSelected(score)
        }
    }

    fun setScoreSelectListener(scoreSelectListener: OnScoreSelectListener?) {
        listener = scoreSelectListener
    }

    interface OnScoreSelectListener {
        fun onScoreSelected(score: Int)
    }
}

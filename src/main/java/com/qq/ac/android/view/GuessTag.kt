/*
 * Shows one round, selectable tag: it inflates its layout, picks a background drawable from the
 * tag text, and restyles itself whenever its selected state changes. Selection goes through the
 * overridden setSelected. It switches between the selected style (random colored oval fill, white
 * text, short padding animation) and the normal style, then passes the new state and text to the
 * TagSelectListener. Both styles reuse the single ObjectAnimator and reconfigure it before
 * starting it.
 */
package com.qq.ac.android.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.qq.ac.android.R
import com.qq.ac.android.library.util.ScreenUtils
import com.qq.ac.android.view.listener.TagSelectListener
import com.qq.ac.android.view.themesdk.widge.NightRelativeLayout
import com.qq.ac.android.view.themesdk.widge.NightTextView

import java.util.HashMap

class GuessTag(context: Context, val iview: TagSelectListener) : RelativeLayout(context) {

    private var tagsContainer: RelativeLayout
    private var tagText: TextView
    private var tagBackground: RelativeLayout
    /**
     * Both styles share this animator. Each one clears the update listeners before adding its own,
     * so only the latest style's listener drives the padding.
     */
    var anim: ObjectAnimator = ObjectAnimator()
    /**
     * Keys 0 to 3 hold the fill colors that applySelectedStyle picks from at random.
     */
    private val colors = HashMap<Int, Int>()

    var text: String? = null
        set(value) {
            field = value
            tagText.text = value
            // Only four tag texts get their own background drawable, and only when tagBackground
            // is a NightRelativeLayout; any other text leaves the background unchanged.
            when (tagText.text.toString()) {
                "恐怖" -> {
                    if (tagBackground is NightRelativeLayout) {
                        (tagBackground as NightRelativeLayout).setBackgroundNightResource(R.drawable.bg_tag_horror)
                    }
                }
                "都市" -> {
                    if (tagBackground is NightRelativeLayout) {
                        (tagBackground as NightRelativeLayout).setBackgroundNightResource(R.drawable.bg_tag_city)
                    }
                }
                "玄幻" -> {
                    if (tagBackground is NightRelativeLayout) {
                        (tagBackground as NightRelativeLayout).setBackgroundNightResource(R.drawable.bg_tag_fantasy)
                    }
                }
                "恋爱" -> {
                    if (tagBackground is NightRelativeLayout) {
                        (tagBackground as NightRelativeLayout).setBackgroundNightResource(R.drawable.bg_tag_love)
                    }
                }
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.item_guess_tag, this)
        tagsContainer = findViewById<View>(R.id.tags_container) as RelativeLayout
        tagText = findViewById<View>(R.id.tag_txt) as TextView
        tagBackground = findViewById<View>(R.id.tx_bg) as RelativeLayout
        // This goes through the overridden setSelected, so each new tag applies the normal style
        // and the listener is told false while text is still null.
        isSelected = false
        colors[0] = Color.parseColor("#CCFF9A6A")
        colors[1] = Color.parseColor("#CC87B8ED")
        colors[2] = Color.parseColor("#CC72D19A")
        colors[3] = Color.parseColor("#CCFE97A4")
        // smaller tags on lower resolution screens
        if (ScreenUtils.getScreenHeight() < 1920) {
            // Shrinks the container to a 61 dp square and the text background to a 60 dp square;
            // on other screens the layout's sizes stay.
            val lp = tagsContainer.layoutParams
            lp.width = ScreenUtils.dip2px(context, 61f)
            lp.height = lp.width
            tagsContainer.layoutParams = lp
            val bgLp = tagBackground.layoutParams
            bgLp.width = ScreenUtils.dip2px(context, 60f)
            bgLp.height = bgLp.width
            tagBackground.layoutParams = bgLp
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (!selected) {
            applyNormalStyle()
        } else {
            applySelectedStyle()
        }
        // Runs on every call, including the one made during construction and repeated calls with
        // the same value.
        iview.onTagChecked(isSelected, text)
    }

    private fun applySelectedStyle() {
        val oval = OvalShape()
        val size = ScreenUtils.dip2px(context, 85f).toFloat()
        oval.resize(size, size)
        val shapeDrawable = ShapeDrawable(oval)
        val paint = shapeDrawable.paint
        // Math.random() is below 1, so the index falls in 0..3 and always hits one of the four
        // stored colors, which keeps the !! below from failing.
        val index = (Math.random() * 4).toInt()
        paint.color = colors[index]!!
        shapeDrawable.paint.style = Paint.Style.FILL
        if (tagsContainer is NightRelativeLayout) {
            (tagsContainer as NightRelativeLayout).setBackgroundNightDrawable(shapeDrawable)
        }
        // Selected tags dim the text background to 0.2 alpha; the normal style restores 0.8.
        tagBackground.alpha = 0.2f
        anim.target = tagText
        anim.setPropertyName("")
        // Over 100 ms the listener raises the compound drawable padding from 0 dp to 2 dp,
        // converting to pixels on each frame.
        anim.setIntValues(0, 2)
        anim.removeAllUpdateListeners()
        anim.setDuration(100)
        anim.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator?) {
                val curValue = animator!!.getAnimatedValue() as Int
                tagText.compoundDrawablePadding = ScreenUtils.dip2px(context, curValue.toFloat())
            }
        })
        anim.start()
        // The bottom drawable replaces the left and right drawables that the normal style sets.
        if (tagText is NightTextView) {
            (tagText as NightTextView).setTextNightColor(R.color.white)
            (tagText as NightTextView).setCompoundNightDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.guess_tag_drawable_bottom)
        }
    }

    private fun applyNormalStyle() {
        if (tagsContainer is NightRelativeLayout) {
            (tagsContainer as NightRelativeLayout).setBackgroundNightResource(R.drawable.bg_guess_tag_normal)
        }
        // Sets 4 dp at once; the animator started below then reapplies the padding from 0 dp up to
        // 4 dp over 100 ms.
        tagText.compoundDrawablePadding = ScreenUtils.dip2px(context, 4f)
        tagBackground.alpha = 0.8f
        anim.target = tagText
        anim.setPropertyName("")
        anim.setIntValues(0, 4)
        anim.removeAllUpdateListeners()
        anim.setDuration(100)
        anim.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator?) {
                val curValue = animator!!.getAnimatedValue() as Int
                tagText.compoundDrawablePadding = ScreenUtils.dip2px(context, curValue.toFloat())
            }
        })
        anim.start()
        // Normal tags show the same drawable on both sides with dark grey text.
        if (tagText is NightTextView) {
            (tagText as NightTextView).setTextNightColor(R.color.dark_grey)
            (tagText as NightTextView).setCompoundNightDrawablesWithIntrinsicBounds(R.drawable.guess_tag_drawable_horizental, 0, R.drawable.guess_tag_drawable_horizental, 0)
        }
    }
}

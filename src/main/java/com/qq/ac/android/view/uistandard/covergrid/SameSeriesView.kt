/*
 * A card built on ConstraintLayout that inflates same_series_item into itself, keeps references to
 * its child views, and styles them from a tag string and an exclusive flag. All three constructors
 * do the same inflation and lookups. The getters and setters only read or swap those cached
 * references. setTagTxt chooses the tag's background and text colour, and decides whether the play
 * marker shows. When actionName holds one particular route, setTagTxt then applies setDDCSTag, so
 * setActionName has to be called before setTagTxt for that styling to win. setIsExclusive switches
 * the card background, the badge and the cover margins together.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.qq.ac.android.R
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView

class SameSeriesView : ConstraintLayout {
    /**
     * Only setTagTxt reads this, where it is compared against a single route string.
     */
    private var actionName: String? = null

    private var cover: RoundImageView? = null

    private var title: TextView? = null

    private var tag: TextView? = null

    private var type: TextView? = null

    private var desc: TextView? = null

    private var play: View? = null

    private var exclusiveIcon: ImageView? = null

    constructor(context: Context) : super(context) {
        // attachToRoot is true, so the layout's children become children of this view, and
        // findViewById on this works right after inflating.
        LayoutInflater.from(context).inflate(R.layout.same_series_item, this, true)
        cover = findViewById(R.id.cover)
        cover?.setBorderRadiusInDP(6)
        cover?.setCorner(5)
        title = findViewById(R.id.title)
        tag = findViewById(R.id.tag)
        type = findViewById(R.id.type)
        desc = findViewById(R.id.desc)
        play = findViewById(R.id.play)
        exclusiveIcon = findViewById(R.id.exclusive_icon)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.same_series_item, this, true)
        cover = findViewById(R.id.cover)
        cover?.setBorderRadiusInDP(6)
        cover?.setCorner(5)
        title = findViewById(R.id.title)
        tag = findViewById(R.id.tag)
        type = findViewById(R.id.type)
        desc = findViewById(R.id.desc)
        play = findViewById(R.id.play)
        exclusiveIcon = findViewById(R.id.exclusive_icon)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.same_series_item, this, true)
        cover = findViewById(R.id.cover)
        cover?.setBorderRadiusInDP(6)
        cover?.setCorner(5)
        title = findViewById(R.id.title)
        tag = findViewById(R.id.tag)
        type = findViewById(R.id.type)
        desc = findViewById(R.id.desc)
        play = findViewById(R.id.play)
        exclusiveIcon = findViewById(R.id.exclusive_icon)
    }

    /**
     * Called last by setTagTxt and overrides the colours and background set there. It also clears
     * compound drawables. Unlike setTagTxt, a null or empty string here hides the tag.
     */
    private fun setDDCSTag(tagStr: String?) {
        if (tagStr.isNullOrEmpty()) {
            tag?.visibility = View.GONE
        } else {
            tag?.setCompoundDrawables(null, null, null, null)
            tag?.setBackgroundResource(R.drawable.bg_hot_drama_gradient)
            tag?.setTextColor(Color.WHITE)
            tag?.visibility = View.VISIBLE
            tag?.text = tagStr
        }
    }

    fun hideExclusiveIcon() {
        exclusiveIcon?.visibility = View.GONE
    }

    fun showExclusiveIcon() {
        exclusiveIcon?.visibility = View.VISIBLE
        exclusiveIcon?.setImageResource(R.drawable.exclusive_icon)
    }

    fun getCover(): RoundImageView? {
        return cover
    }

    fun getDesc(): TextView? {
        return desc
    }

    fun getExclusiveIcon(): ImageView? {
        return exclusiveIcon
    }

    fun getPlay(): View? {
        return play
    }

    fun getTitle(): TextView? {
        return title
    }

    fun getType(): TextView? {
        return type
    }

    fun setActionName(actionName: String?) {
        this.actionName = actionName
    }

    /**
     * Only replaces the cached reference and does not add the view to the layout. setIsExclusive
     * and setTagTxt then act on whatever reference is held.
     */
    fun setCover(cover: RoundImageView?) {
        this.cover = cover
    }

    fun setDesc(desc: TextView?) {
        this.desc = desc
    }

    fun setExclusiveIcon(exclusiveIcon: ImageView?) {
        this.exclusiveIcon = exclusiveIcon
    }

    fun setIsExclusive(isExclusive: Boolean) {
        // Expects cover to be non-null and to carry ConstraintLayout params, since the cast throws
        // otherwise.
        val lp = cover?.layoutParams as ConstraintLayout.LayoutParams
        if (isExclusive) {
            setBackgroundResource(R.drawable.rect_solid_f4f4f4_alpha_50_corner_6_stroke_y)
            showExclusiveIcon()
            // A 2dp inset on the left, top and bottom (not the right) lets the stroked background
            // show around the cover. The non-exclusive branch resets all three to 0.
            lp.leftMargin = ScreenUtils.dpToPx(2f)
            lp.topMargin = ScreenUtils.dpToPx(2f)
            lp.bottomMargin = ScreenUtils.dpToPx(2f)
        } else {
            setBackgroundResource(R.drawable.rect_solid_f4f4f4_alpha_50_corner_6)
            hideExclusiveIcon()
            lp.leftMargin = 0
            lp.topMargin = 0
            lp.bottomMargin = 0
        }
        // Assigning the params back is what makes the view apply the changed margins.
        cover?.layoutParams = lp
    }

    fun setPlay(play: View?) {
        this.play = play
    }

    /**
     * Cases are tried in order: an exact match on the first literal gives a green tag, then text
     * containing the marker in either letter case gives a dark tag with yellow text, then any
     * other non-empty text gives orange. For null or empty input, the tag keeps the text, colours
     * and visibility from any earlier call.
     */
    fun setTagTxt(tagStr: String?) {
        when (tagStr) {
            "小说" -> {
                tag?.text = tagStr
                tag?.setBackgroundResource(R.drawable.tag_shape_green)
                tag?.setTextColor(Color.WHITE)
            }
            else -> {
                if (tagStr?.contains("V会员") == true || tagStr?.contains("v会员") == true) {
                    tag?.text = tagStr
                    tag?.setBackgroundResource(R.drawable.tag_shape_0b0b17)
                    tag?.setTextColor(ContextCompat.getColor(context, R.color.yellow_v))
                } else {
                    if (tagStr?.isNotEmpty() == true) {
                        tag?.text = tagStr
                        tag?.setBackgroundResource(R.drawable.tag_shape_orange)
                        tag?.setTextColor(Color.WHITE)
                    }
                }
            }
        }
        // This only ever shows the tag. Hiding it for empty input happens only in setDDCSTag.
        if (!tagStr.isNullOrEmpty()) {
            tag?.visibility = View.VISIBLE
        }
        // The play marker shows only on an exact match with this literal, and null hides it.
        if (tagStr == "动画") {
            play?.visibility = View.VISIBLE
        } else {
            play?.visibility = View.GONE
        }

        if (actionName == "ddcs/book/view") {
            setDDCSTag(tagStr)
        }
    }

    fun setTitle(title: TextView?) {
        this.title = title
    }

    fun setType(type: TextView?) {
        this.type = type
    }
}

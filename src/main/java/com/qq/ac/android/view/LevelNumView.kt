/*
 * Shows a grade-colored level badge. A style setter sizes the view and its label, then setLevel or
 * setLevelBig writes the level text, colors it by grade and picks a grade background from the
 * companion maps. Both constructors inflate the layout, cache the label and background image and
 * apply the normal style. Each style setter forces the view VISIBLE, so call it before setting the
 * level, or a grade that hid the view is shown again.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import resources.ColorRes
import resources.DrawableRes
import resources.IdRes
import resources.LayoutRes
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.themeview.TScanTextView

class LevelNumView : FrameLayout {
    companion object {
        /**
         * Text colors for grades 1 to 9; grade 0 has no entry, so getGradeColor gives it the grade
         * 1 color.
         */
        private val gradeColors: HashMap<Int, Int> = hashMapOf(
            1 to ColorRes.level_num_color_grade1,
            2 to ColorRes.level_num_color_grade2,
            3 to ColorRes.level_num_color_grade3,
            4 to ColorRes.level_num_color_grade4,
            5 to ColorRes.level_num_color_grade5,
            6 to ColorRes.level_num_color_grade6,
            7 to ColorRes.level_num_color_grade7,
            8 to ColorRes.level_num_color_grade8,
            9 to ColorRes.level_num_color_grade9
        )

        /**
         * Backgrounds that setLevel puts on the image view; grade 0 shares leve_num_bg_0 with the
         * big map.
         */
        private val gradeSmallBackgrounds: HashMap<Int, Int> = hashMapOf(
            0 to DrawableRes.leve_num_bg_0,
            1 to DrawableRes.leve_num_bg_1_small,
            2 to DrawableRes.leve_num_bg_2_small,
            3 to DrawableRes.leve_num_bg_3_small,
            4 to DrawableRes.leve_num_bg_4_small,
            5 to DrawableRes.leve_num_bg_5_small,
            6 to DrawableRes.leve_num_bg_6_small,
            7 to DrawableRes.leve_num_bg_7_small,
            8 to DrawableRes.leve_num_bg_8_small,
            9 to DrawableRes.leve_num_bg_9_small
        )

        /**
         * Backgrounds that setLevelBig puts on the label itself rather than on the image.
         */
        private val gradeBackgrounds: HashMap<Int, Int> = hashMapOf(
            0 to DrawableRes.leve_num_bg_0,
            1 to DrawableRes.leve_num_bg_1,
            2 to DrawableRes.leve_num_bg_2,
            3 to DrawableRes.leve_num_bg_3,
            4 to DrawableRes.leve_num_bg_4,
            5 to DrawableRes.leve_num_bg_5,
            6 to DrawableRes.leve_num_bg_6,
            7 to DrawableRes.leve_num_bg_7,
            8 to DrawableRes.leve_num_bg_8,
            9 to DrawableRes.leve_num_bg_9
        )
    }

    private var levelTv: TScanTextView? = null
    private var bgPic: ImageView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_level_num, this)
        levelTv = findViewById<TScanTextView>(IdRes.level_tv)
        bgPic = findViewById<ImageView>(IdRes.bg_pic)
        setNormalStyle()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_level_num, this)
        levelTv = findViewById<TScanTextView>(IdRes.level_tv)
        bgPic = findViewById<ImageView>(IdRes.bg_pic)
        setNormalStyle()
    }

    /**
     * A null grade is looked up as 0, and 0 or any grade outside 1 to 9 falls back to the grade 1
     * color, so a color is always returned.
     */
    private fun getGradeColor(grade: Int?): Int {
        val levelColor = gradeColors[grade ?: 0]
        return ContextCompat.getColor(context, levelColor ?: ColorRes.level_num_color_grade1)
    }

    private fun getCurrentLayoutParams(): ViewGroup.LayoutParams {
        // During construction the view has no layout params yet, so WRAP_CONTENT params are made
        // for the style setters to set the height on.
        return this.layoutParams ?: FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    fun setLevel(grade: Int?, level: Int?) {
        visibility = View.VISIBLE
        levelTv?.text = "Lv$level"
        levelTv?.setTextColor(getGradeColor(grade))
        when {
            // Grade 0 keeps the badge but blanks the label to three spaces, so no level number
            // shows.
            grade == 0 -> {
                levelTv?.text = "   "
                bgPic?.setImageResource(gradeSmallBackgrounds[0]!!)
            }
            // Grades 1 to 9 get their own small background; null, negative or above-9 grades hide
            // the view, e.g. grade 10 gives GONE after the text was already set.
            grade != null && gradeSmallBackgrounds.containsKey(grade) -> {
                bgPic?.setImageResource(gradeSmallBackgrounds[grade]!!)
            }
            else -> visibility = View.GONE
        }
    }

    fun setLevelBig(grade: Int?, level: Int?) {
        // Unlike the style setters, this reads layoutParams directly, so it expects the view to
        // already have layout params, as it does once added to a parent.
        val params = layoutParams
        params.height = ScreenUtils.dpToPx(24f)
        layoutParams = params

        visibility = View.VISIBLE
        levelTv?.setTextSize(9f)
        // The big badge shows only the number, e.g. level 12 gives "12" where setLevel gives
        // "Lv12".
        levelTv?.text = level.toString()
        levelTv?.setTextColor(getGradeColor(grade))
        when {
            grade == 0 -> {
                levelTv?.text = "   "
                levelTv?.setBackgroundResource(gradeBackgrounds[0]!!)
            }
            grade != null && gradeBackgrounds.containsKey(grade) -> {
                levelTv?.setBackgroundResource(gradeBackgrounds[grade]!!)
            }
            else -> visibility = View.GONE
        }
    }

    fun setNormalStyle() {
        // Height 24dp, label size 9 and an 18dp left, 4dp top padding; setSmallStyle uses 21dp, 7
        // and 16dp instead.
        val params = getCurrentLayoutParams()
        params.height = ScreenUtils.dpToPx(24f)
        layoutParams = params

        visibility = View.VISIBLE
        levelTv?.setTextSize(9f)
        levelTv?.setPadding(ScreenUtils.dpToPx(18f), ScreenUtils.dpToPx(4f), 0, 0)
    }

    fun setSmallStyle() {
        val params = getCurrentLayoutParams()
        params.height = ScreenUtils.dpToPx(21f)
        layoutParams = params

        visibility = View.VISIBLE
        levelTv?.setTextSize(7f)
        levelTv?.setPadding(ScreenUtils.dpToPx(16f), ScreenUtils.dpToPx(4f), 0, 0)
    }
}

/*
 * A season entry that pairs an icon with a title. Selecting it changes the title's text type, 3
 * when selected and 6 when not, and also changes the icon. setSelected(selected, animate) either
 * plays a Lottie show or hide animation, or sets a static drawable. The static drawable is 13 by
 * 18 dp when selected and 2.5 by 16 dp when not. Each constructor inflates the layout into this
 * view, finds the icon and title, and starts unselected with no animation.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.themeview.ThemeTextView

class VideoSeasonView : LinearLayout {

    private val iconView: LottieAnimationView
    private val titleView: ThemeTextView

    constructor(context: Context) : super(context) {
        // The layout is inflated with the application instance, not with the context passed to the
        // constructor.
        LayoutInflater.from(FrameworkApplication.getInstance()).inflate(LayoutRes2.video_season_view, this)
        iconView = findViewById(ViewIds.icon)
        titleView = findViewById(ViewIds.title)
        setSelected(false, false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(FrameworkApplication.getInstance()).inflate(LayoutRes2.video_season_view, this)
        iconView = findViewById(ViewIds.icon)
        titleView = findViewById(ViewIds.title)
        setSelected(false, false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(FrameworkApplication.getInstance()).inflate(LayoutRes2.video_season_view, this)
        iconView = findViewById(ViewIds.icon)
        titleView = findViewById(ViewIds.title)
        setSelected(false, false)
    }

    /**
     * This changes only the title style and the view's selected state. The icon keeps its current
     * look unless the two-argument overload is used.
     */
    override fun setSelected(selected: Boolean) {
        if (selected) {
            titleView.setTextType(3)
        } else {
            titleView.setTextType(6)
        }
        super.setSelected(selected)
    }

    fun setSelected(selected: Boolean, animate: Boolean) {
        setSelected(selected)
        if (animate) {
            val layoutParams = iconView.layoutParams
            // In animated mode both animations play at 13 by 18 dp, including the hide animation.
            layoutParams.width = ScreenUtils.dpToPx(13.0f)
            layoutParams.height = ScreenUtils.dpToPx(18.0f)
            iconView.setLayoutParams(layoutParams)
            if (selected) {
                // The JSON and its image folder are set as a pair, so the animation loads its
                // bitmaps from the matching folder.
                iconView.setAnimation("lottie/cartoon/display/display.json")
                iconView.setImageAssetsFolder("lottie/cartoon/display/images/")
                iconView.playAnimation()
            } else {
                iconView.setAnimation("lottie/cartoon/hide/hide.json")
                iconView.setImageAssetsFolder("lottie/cartoon/hide/images/")
                iconView.playAnimation()
            }
        } else if (selected) {
            // With no animation, the icon is a static drawable whose size depends on whether it is
            // selected.
            iconView.setImageResource(DrawableRes2.video_season_selected_icon)
            val layoutParams2 = iconView.layoutParams
            layoutParams2.width = ScreenUtils.dpToPx(13.0f)
            layoutParams2.height = ScreenUtils.dpToPx(18.0f)
            iconView.setLayoutParams(layoutParams2)
        } else {
            iconView.setImageResource(DrawableRes2.video_season_unselected_icon)
            val layoutParams3 = iconView.layoutParams
            layoutParams3.width = ScreenUtils.dpToPx(2.5f)
            layoutParams3.height = ScreenUtils.dpToPx(16.0f)
            iconView.setLayoutParams(layoutParams3)
        }
    }

    fun setTitle(title: String?) {
        titleView.setText(title)
    }
}

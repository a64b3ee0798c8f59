/*
 * Fills a season gift box card. The `isGold` flag picks one of two backgrounds, the icon is loaded
 * from the gift's URL, the numeric `state` decides between showing a lock and showing a tag, and
 * the count is shown as text.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.databinding.ViewClubSeasonGiftBoxBinding

class WelroTorSeasonGiftBoxView : ConstraintLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflated into this view on first access, which is the first `setData` call, so the view is
     * empty until then.
     */
    private val binding: ViewClubSeasonGiftBoxBinding by lazy {
        ViewClubSeasonGiftBoxBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(giftBox: HomeWelroTorResponse.SeasonGiftInfo, isGold: Boolean = false) {
        binding.bgImg.setImageResource(if (isGold) DrawableRes2.bg_welrotor_season_gift_box_gold else DrawableRes2.bg_welrotor_season_gift_box)
        ImageLoader.loaderFor(binding.iconImg).displayCover(giftBox.icon, binding.iconImg)
        // State 1 shows the lock and hides the tag. State 2 shows the tag and hides the lock. Any
        // other state hides both. The lock's visibility is set inside each branch.
        binding.tagTv.visibility = when (giftBox.state) {
            1 -> {
                binding.lockImg.visibility = View.VISIBLE
                View.GONE
            }
            2 -> {
                binding.lockImg.visibility = View.GONE
                View.VISIBLE
            }
            else -> {
                binding.lockImg.visibility = View.GONE
                View.GONE
            }
        }
        // A null or 0 count shows empty text; a count of 3 shows "3".
        binding.numText.text = if ((giftBox.num ?: 0) == 0) "" else giftBox.num.toString()
    }

}

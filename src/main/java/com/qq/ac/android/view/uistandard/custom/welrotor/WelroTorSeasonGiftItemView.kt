/*
 * Shows one season gift: an icon, a level line and up to two entries from seasonGiftList, placed
 * in firstGift and secondGift. The binding is inflated lazily, on first access, and attached to
 * this view. setData fills the icon and level line first, then fills or hides the two entry views.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.image.ImageLoader
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.databinding.ViewWelrotorTodayGiftSeasonBinding
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor

class WelroTorSeasonGiftItemView : ConstraintLayout {
    // The binding's static inflate method is looked up by name and called through the monitored reflection wrapper
    private val binding by lazy {
        // Because this flag is fixed at true, the parent passed is always this view and the
        // inflated layout is added to it; the null branch never runs.
        val attachToParent = true
        val inflater = LayoutInflater.from(context)
        ReflectMonitor.invoke(
            ViewWelrotorTodayGiftSeasonBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            ),
            null,
            inflater,
            if (attachToParent) this else null,
            attachToParent
        ) as ViewWelrotorTodayGiftSeasonBinding
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The first call reaches binding here, so this is when the layout is actually inflated.
     */
    fun setData(gift: HomeWelroTorResponse.Gift) {
        ImageLoader.with(binding.iconImg).displayCover(gift.pic, binding.iconImg)
        // The suffix is appended to desc as it stands, so a desc of "5" displays as "5级".
        binding.levelText.text = gift.desc + "级"
        // A null or empty list returns after the icon and level are set, with both gift views
        // hidden.
        if (gift.seasonGiftList.isNullOrEmpty()) {
            binding.firstGift.isVisible = false
            binding.secondGift.isVisible = false
            return
        }
        binding.firstGift.isVisible = true
        binding.firstGift.setData(gift.seasonGiftList!!.first())
        // Only indices 0 and 1 are shown; with three entries, the third is dropped. The second
        // view alone gets the extra true argument.
        if (gift.seasonGiftList!!.size > 1) {
            binding.secondGift.isVisible = true
            binding.secondGift.setData(gift.seasonGiftList!![1], true)
        } else {
            binding.secondGift.isVisible = false
        }
    }
}

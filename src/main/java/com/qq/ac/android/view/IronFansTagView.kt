/*
 * Shows a fans medal icon picked by the medal level in FansMedalInfo.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.qq.ac.android.DrawableRes
import com.qq.ac.android.bean.httpresponse.FansMedalInfo
import com.qq.ac.android.databinding.ViewIronFansTagBinding

class IronFansTagView: ConstraintLayout {
    companion object {
        /**
         * Indexed by medal level, 0 through 5.
         */
        private val medalIcons: ArrayList<Int> = arrayListOf(
            DrawableRes.icon_comic_detail_fans_medal_0,
            DrawableRes.icon_comic_detail_fans_medal_1,
            DrawableRes.icon_comic_detail_fans_medal_2,
            DrawableRes.icon_comic_detail_fans_medal_3,
            DrawableRes.icon_comic_detail_fans_medal_4,
            DrawableRes.icon_comic_detail_fans_medal_5
        )
    }

    /**
     * Inflated and attached to this view on first access.
     */
    private val layout: ViewIronFansTagBinding by lazy {
        ViewIronFansTagBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    fun setData(info: FansMedalInfo?) {
        layout.pic.visibility = View.VISIBLE
        // Null info or level counts as 0, and levels are clamped, so level 9 shows index 5 and -2
        // shows index 0.
        layout.pic.setImageResource(medalIcons[(info?.level ?: 0).coerceIn(0, medalIcons.size-1)])
    }
}

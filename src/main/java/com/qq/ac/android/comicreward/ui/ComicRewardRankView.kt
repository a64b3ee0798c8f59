/*
 * Renders one podium slot of a reward ranking. The slot's rank comes from the rank_index XML
 * attribute and selects the background, head size, border colour and rank badge. setData then
 * fills in the ranked user's avatar, name and reward text. setData must come first, because
 * updateRankStyle reads the lateinit rank item and is only reached through setData.
 */
package com.qq.ac.android.comicreward.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.StyleableRes
import com.qq.ac.android.comicreward.request.TopRankItem
import com.qq.ac.android.databinding.ComicRewardRankViewBinding
import com.qq.ac.android.utils.ScreenUtils

class ComicRewardRankView : ConstraintLayout {

    /**
     * Inflated and attached to this view on first access through the layout getter, which first
     * happens when setData styles the slot.
     */
    private val layoutBinding by lazy {
        ComicRewardRankViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val rankFirst = 1

    private val rankSecond = 2

    private val rankThird = 3

    private val rankNumMargin = ScreenUtils.dpToPx(18.0f)
    private val firstBgHeight = ScreenUtils.dpToPx(90.0f)
    private val otherBgHeight = ScreenUtils.dpToPx(83.0f)
    private val firstHeadSize = ScreenUtils.dpToPx(83.0f)
    private val otherHeadSize = ScreenUtils.dpToPx(74.0f)

    private lateinit var rankInfo: TopRankItem

    /**
     * Only ranks 1 to 3 are styled; any other value leaves every style variable in updateRankStyle
     * at 0, for example a background height of 0 and image resource 0.
     */
    private var rankIndex = rankFirst

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.ComicRewardRankView)
        // Without the attribute, or when built with the one-argument constructor, the slot is
        // styled as first place.
        rankIndex = typedArray.getInt(StyleableRes.ComicRewardRankView_rank_index, rankFirst)
        typedArray.recycle()
    }

    private fun updateRankStyle() {
        var topPadding = 0
        var bgHeight = 0
        var bgResId = 0
        var headPicSize = 0
        var rankNumResId = 0
        var headPicBorderColor = 0
        // First place sits flush at the top with the taller background and larger head. Second and
        // third are pushed down by 18dp and share the smaller sizes, differing only in drawables
        // and border colour.
        if (rankIndex == rankFirst) {
            topPadding = 0
            bgHeight = firstBgHeight
            bgResId = DrawableRes2.comic_reward_bg_first
            headPicSize = firstHeadSize
            rankNumResId = DrawableRes2.comic_reward_rank_1
            headPicBorderColor = Color.parseColor("#FFE271")
        } else if (rankIndex == rankSecond) {
            topPadding = rankNumMargin
            bgHeight = otherBgHeight
            bgResId = DrawableRes2.comic_reward_bg_second
            headPicSize = otherHeadSize
            rankNumResId = DrawableRes2.comic_reward_rank_2
            headPicBorderColor = Color.parseColor("#BCE2FF")
        } else if (rankIndex == rankThird) {
            topPadding = rankNumMargin
            bgHeight = otherBgHeight
            bgResId = DrawableRes2.comic_reward_bg_third
            headPicSize = otherHeadSize
            rankNumResId = DrawableRes2.comic_reward_rank_3
            headPicBorderColor = Color.parseColor("#FFC2AB")
        }

        (layout.rankNum.layoutParams as LayoutParams).topMargin = topPadding
        layout.background.layoutParams.height = bgHeight
        layout.background.setImageResource(bgResId)
        layout.headView.layoutParams.apply {
            width = headPicSize
            height = headPicSize
        }
        layout.headView.setBorder(ScreenUtils.dpToPx(3.0f), headPicBorderColor)
        layout.rankNum.setImageResource(rankNumResId)
        // rankInfo is assigned by setData immediately before this method runs.
        layout.headView.loadHeadPic(rankInfo.avatar).loadHeadBox(rankInfo.avatarBox).setVIcon(0)
        layout.name.text = rankInfo.nickName
        layout.rewardDesc.text = rankInfo.value

    }

    private val layout get() = layoutBinding

    fun setData(info: TopRankItem, click: (TopRankItem) -> Unit) {
        this.rankInfo = info
        updateRankStyle()
        // Each call replaces the previous listener, so a click passes the most recently set item.
        this.setOnClickListener {
            click(info)
        }
    }
}

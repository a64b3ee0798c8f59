/*
 * One day's cell in the daily sign-in strip, drawing that day's prize, claim state and an optional
 * recommended comic. setData stores the prize info and zero-based day index, then refreshItem
 * redraws the title, background, signed mark and prize, and starts a repeating bounce while the
 * prize is claimable. The signInfo, prizeGet and recommend fields are lateinit, so setData must
 * come before the other calls, and both listener setters must run before the user can tap.
 * updateSignedState only animates the signed mark and leaves the stored info unchanged.
 */
package com.qq.ac.android.signin.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.AnimationHelper
import app.image.ImageLoader
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.databinding.ItemDailySigninBinding
import com.qq.ac.android.signin.bean.PrizeInfo
import com.qq.ac.android.signin.bean.UserRecommendComic
import com.qq.ac.android.utils.AppPreferences

class DailySiginInItem : ConstraintLayout {

    /**
     * Passing this as parent attaches the inflated layout to this view at construction.
     */
    private val binding = ItemDailySigninBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read by almost every method. Access before setData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var signInfo: PrizeInfo
    private lateinit var prizeGet: () -> Unit
    private lateinit var recommend: (comicId: String) -> Unit
    /**
     * Zero-based: 0 shows "Day1" and 6 marks the seventh day, which gets the extra title and the
     * coverHUrl image.
     */
    private var dayIndex: Int = 1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun startBreatheIfCanSign() {
        if (signInfo.canSign()) {
            startNormalBreatheAnimation()
        }
    }

    private fun setBgUnsigned() {
        binding.normalBg.setBackgroundResource(DrawableRes2.daily_sign_in_item_bg_un_resign)
    }

    private fun setBgCanSign() {
        binding.normalBg.setBackgroundResource(DrawableRes2.daily_sign_in_item_bg_can_sign_or_resign)
    }

    /**
     * The click listener checks canSign again at tap time, so prizeGet fires only if the stored
     * info is still claimable then.
     */
    private fun refreshItem() {
        updateTitle()
        setBg(signInfo)
        updateSignIcon()
        setSignPrize(signInfo)
        startBreatheIfCanSign()
        binding.normalIcon.setOnClickListener {
            if (signInfo.canSign()) {
                prizeGet()
            }
        }
    }

    private fun setBg(info: PrizeInfo) {
        if (info.canSign()) {
            setBgCanSign()
        } else {
            setBgUnsigned()
        }
    }

    /**
     * The size shrinks only while the double badge is shown: "1000" gives 8sp, "100" gives 9sp and
     * "10" gives 10sp. Without the badge the size is always 10sp.
     */
    private fun setPrizeMsgText(s: String) {
        if (signInfo.isShowDouble()) {
            when {
                s.length > 3 -> binding.normalPrizeMsg.setTextSize(8f)

                s.length == 3 -> binding.normalPrizeMsg.setTextSize(9f)

                else -> binding.normalPrizeMsg.setTextSize(10f)
            }
        } else {
            binding.normalPrizeMsg.setTextSize(10f)
        }
        binding.normalPrizeMsg.text = s
    }

    /**
     * There are three states. Signed uses brown text at 30% alpha with the icon dimmed, claimable
     * uses white at full alpha, and anything else uses brown at full alpha.
     */
    private fun setSignPrize(info: PrizeInfo) {
        val prizeName = info.prizeName
        // A null prize name becomes empty text, so the font size falls to 10sp.
        setPrizeMsgText(prizeName ?: "")
        ImageLoader.forContext(context).displayCover(info.pic, binding.normalIcon)
        if (info.isSigned()) {
            binding.normalPrizeMsg.setTextColor(Color.parseColor("#814C10"))
            // This replaces the prize name set above, so signed cells show a fixed claimed label
            // instead.
            binding.normalPrizeMsg.text = "已领取"
            binding.normalPrizeMsg.alpha = .3f
            binding.normalIcon.alpha = .3f
        } else {
            if (info.canSign()) {
                binding.normalPrizeMsg.setTextColor(Color.parseColor("#FFFFFF"))
                binding.normalPrizeMsg.alpha = 1f
                binding.normalIcon.alpha = 1f
            } else {
                binding.normalPrizeMsg.setTextColor(Color.parseColor("#814C10"))
                binding.normalPrizeMsg.alpha = 1f
                binding.normalIcon.alpha = 1f
            }
        }
        if (info.isShowDouble()) {
            binding.normalSignDouble.visibility = View.VISIBLE
        } else {
            binding.normalSignDouble.visibility = View.GONE
        }
    }

    private fun setStroke(info: PrizeInfo) {
        val params = binding.selectFrame.layoutParams as ConstraintLayout.LayoutParams
        if (info.canSign()) {
            binding.selectFrame.setBackgroundResource(DrawableRes2.bg_daily_item_selected)
        } else {
            binding.selectFrame.setBackgroundResource(DrawableRes2.bg_daily_item_unselected)
        }
        binding.selectFrame.layoutParams = params
    }

    /**
     * INVISIBLE keeps the icon's space, so the layout does not shift when updateSignedState
     * reveals it.
     */
    private fun updateSignIcon() {
        if (signInfo.isSigned()) {
            binding.normalSignIcon.visibility = View.VISIBLE
        } else {
            binding.normalSignIcon.visibility = View.INVISIBLE
        }
    }

    private fun updateTitle() {
        // For example, dayIndex 0 gives "Day1".
        binding.title.text = "Day${dayIndex + 1}"
        if (signInfo.canSign()) {
            binding.title.setTextColor(Color.parseColor("#FFFFFF"))
            binding.normalSign7DayTitle.setTextColor(Color.parseColor("#FFFFFF"))
            binding.title.alpha = 1f
        } else {
            binding.title.setTextColor(Color.parseColor("#333333"))
            binding.normalSign7DayTitle.setTextColor(Color.parseColor("#814C10"))
            binding.title.alpha = .3f
        }
        if (dayIndex == 6) {
            binding.normalSign7DayTitle.visibility = View.VISIBLE
        } else {
            binding.normalSign7DayTitle.visibility = View.GONE
        }

        // 顺便把推荐内容也刷新一下
        if (AppPreferences.isRecommendCloseKey()) {
            binding.recommendMsg.text = "今日推荐"
        } else {
            binding.recommendMsg.text = "推荐你看"
        }
    }

    /**
     * The completion callback restarts the bounce only after checking signInfo again. The loop
     * stops once setData stores info that is no longer claimable.
     */
    private fun startNormalBreatheAnimation() {
        AnimationHelper.bounceSequence(binding.normalIcon) {
            // 动画结束后仍可领取则继续播放
            if (signInfo.canSign()) {
                startNormalBreatheAnimation()
            }
        }
    }

    /**
     * Compares the stored state with the incoming one and plays the zoom only when the prize goes
     * from claimable to signed. newSignInfo is not saved.
     */
    fun updateSignedState(newSignInfo: PrizeInfo) {
        if (signInfo.canSign() && newSignInfo.isSigned()) {
            AnimationHelper.zoomIn(binding.normalSignIcon)
            binding.normalSignIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Updates only the background and the prize area. The title, signed mark, animation and click
     * listener are left unchanged.
     */
    fun setBgOnly(signInfo: PrizeInfo) {
        setBg(signInfo)
        setSignPrize(signInfo)
    }

    fun setData(signInfo: PrizeInfo, dayIndex: Int) {
        this.signInfo = signInfo
        this.dayIndex = dayIndex
        refreshItem()
    }

    fun setOnPrizeGetListener(prizeGet: () -> Unit) {
        this.prizeGet = prizeGet
    }

    fun setOnRecommendComicClickListener(recommendComic: (comicId: String) -> Unit) {
        this.recommend = recommendComic
    }

    /**
     * Null hides the whole recommend area and returns early, leaving the earlier images and
     * listeners in place.
     */
    fun setRecommendComic(comic: UserRecommendComic?) {
        if (comic == null) {
            binding.recommendLayout.visibility = View.GONE
            return
        }

        binding.recommendLayout.visibility = View.VISIBLE
        binding.normalSignRecommendComic.setBorderRadiusInDP(6)
        binding.normalSignRecommendComic.setCorner(15)
        // 如果是7的漫画，封面需要使用长图
        val imgUrl = if (dayIndex == 6) comic.coverHUrl else comic.coverVUrl
        ImageLoader.forContext(context).displayCover(imgUrl, binding.normalSignRecommendComic)
        binding.normalSignRecommendComic.setOnClickListener {
            // A null comicId is passed on as an empty string.
            recommend(comic.comicId.orEmpty())
        }
        // Replaces any selected or unselected frame background with the recommend one.
        binding.selectFrame.setBackgroundResource(DrawableRes2.bg_daily_item_recommend)
        binding.normalSignRecommendBg.setBorderRadiusInDP(6)
        binding.normalSignRecommendBg.setCorner(4)
        binding.normalSignRecommendBg.setImageDrawable(
            binding.root.resources.getDrawable(DrawableRes2.bg_daily_item_mask)
        )
        binding.normalSignRecommendBg.visibility = View.VISIBLE
    }

    companion object
}

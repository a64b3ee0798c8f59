/*
 * Shows one avatar with a coloured border and an optional rank badge. The binding is inflated
 * while the properties initialise, because the layout-params fields read it. setData picks the
 * border colour and image from a 0-based rank, while setFirstSize and setNormalSize (1-based rank)
 * set the sizes and badge number. showDefaultHead hides the badge, and it stays hidden until a
 * size setter runs again.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.image.ImageLoader
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.databinding.LayoutHeadRankItemBinding
import com.qq.ac.android.utils.ScreenUtils

class HeadRankItem : ConstraintLayout {

    private val normalHeadSize = ScreenUtils.dpToPx(30F) //正常尺寸头像
    private val firstHeadSize = ScreenUtils.dpToPx(40F)   //置顶尺寸头像
    private val normalRankSize = ScreenUtils.dpToPx(12F) //正常尺寸排行
    private val firstRankSize = ScreenUtils.dpToPx(15F)   //置顶尺寸排行
    /**
     * Badge text sizes go straight to rankNum.setTextSize, unlike the dp sizes above, which are
     * converted to pixels.
     */
    private val normalRankTextSize = 9F
    private val firstRankTextSize = 11F

    /**
     * Border colours chosen by setData: rank 0, rank 1, and every other value.
     */
    private val firstColor = Color.parseColor("#FFD03F")
    private val secondColor = Color.parseColor("#71C3FF")
    private val thirdColor = Color.parseColor("#FD9E73")

    private val defaultHeadRes = DrawableRes2.comic_reward_empty_yellow  //默认头像

    private val layoutBinding = lazy {  // 布局对象
        LayoutHeadRankItemBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }
    private val layout by layoutBinding

    /**
     * Reading layout here forces the lazy binding, so inflation happens before any constructor
     * body. These same objects are changed and reassigned by setRankItemSize.
     */
    private val headLayoutParams = layout.head.layoutParams //用于设置头像尺寸参数
    private val rankLayoutParams = layout.rankNum.layoutParams //用于设置排行尺寸参数

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 显示默认头像
     *
     * @param defaultRes 头像资源
     */
    fun showDefaultHead(@DrawableRes defaultRes: Int?) {
        layout.head.setImageResource(defaultRes ?: defaultHeadRes)
        // setData never shows the badge again; only setRankItemSize makes it visible.
        layout.rankNum.isVisible = false
    }

    /**
     * 显示数据
     *
     * @param url 头像地址
     * @param defaultRes 默认头像资源，头像地址为空时显示该资源
     * @param rank 排行(从0开始)，用于决定头像边框颜色
     */
    fun setData(url: String, @DrawableRes defaultRes: Int?, rank: Int) {
        //根据排行设置头像边框颜色
        val color = when (rank) {
            0 -> {
                firstColor
            }
            1 -> {
                secondColor
            }
            else -> {
                // Any rank other than 0 or 1, including negatives, gets this colour; for example,
                // rank 5 gives thirdColor.
                thirdColor
            }
        }
        layout.head.setBorderColor(color)
        // An empty url shows defaultRes, or the class default when that is null, instead of
        // loading an image.
        if (TextUtils.isEmpty(url)) {
            layout.head.setImageResource(defaultRes ?: defaultHeadRes)
        } else {
            ImageLoader.forView(layout.head)
                .displayImage(url, layout.head)
        }
    }

    /**
     * 排行第一尺寸
     */
    fun setFirstSize() {
        setRankItemSize(firstHeadSize, firstRankSize, "1", firstRankTextSize, DrawableRes2.bg_circle_first)
    }

    /**
     * 正常尺寸排行，需要根据排行(rank)判断是第几名
     *
     * @param rank 排名，1、2 分别为第一、第二名，其余按第三名显示
     */
    fun setNormalSize(rank: Int) {
        // Here rank is 1-based, unlike setData: 1 and 2 pick their styles, and any other value,
        // for example 0 or 4, shows badge "3".
        when (rank) {
            1 -> setNomalFirstSize()
            2 -> setSecondSize()
            else -> setThirdSize()
        }
    }

    /**
     * 正常尺寸排行第一
     */
    private fun setNomalFirstSize() {
        setRankItemSize(normalHeadSize, normalRankSize, "1", normalRankTextSize, DrawableRes2.bg_circle_first)
    }

    /**
     * 正常尺寸排行第二
     */
    fun setSecondSize() {
        setRankItemSize(normalHeadSize, normalRankSize, "2", normalRankTextSize, DrawableRes2.bg_circle_second)
    }

    /**
     * 正常尺寸排行第三
     */
    fun setThirdSize() {
        setRankItemSize(normalHeadSize, normalRankSize, "3", normalRankTextSize, DrawableRes2.bg_circle_third)
    }

    /**
     * 设置排行ITem
     *
     * @param headSize 头像尺寸
     * @param rankSize 排行尺寸
     * @param rank 显示的排行名次(1,2,3...)
     * @param rankTextSize 排行字体尺寸
     * @param drawableRes 排行字体背景
     */
    private fun setRankItemSize(headSize: Int, rankSize: Int, rank: String, rankTextSize: Float, @DrawableRes drawableRes: Int) {
        headLayoutParams.width = headSize
        headLayoutParams.height = headSize
        // Assigning the params back makes the view request layout, so the new width and height
        // take effect.
        layout.head.layoutParams = headLayoutParams

        rankLayoutParams.width = rankSize
        rankLayoutParams.height = rankSize
        layout.rankNum.layoutParams = rankLayoutParams

        layout.rankNum.visibility = View.VISIBLE
        layout.rankNum.text = rank
        layout.rankNum.setTextSize(rankTextSize)
        layout.rankNum.setBackgroundResource(drawableRes)
    }

}

/*
 * Fills one row of a topic's backer ranking: the rank number, avatar, name, level, badge, reward
 * count and, on a placeholder row, a send button. Callers call setData for each row. The badge,
 * level, count and send button get their visibility set on every path. For a logged-out
 * placeholder, the avatar, the name and the send button all open login; otherwise the send button
 * forwards to the given listener.
 */
package com.qq.ac.android.community.topicreward

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.dialog2.JumpHelper
import app.drawable.CornerDrawable
import app.image.ImageLoader
import app.resources4.ColorResources
import app.resources4.DrawableRes2
import com.qq.ac.android.community.topicreward.bean.TopicRewardBackerInfo
import com.qq.ac.android.databinding.ViewTopicBackerItemBinding
import com.qq.ac.android.library.manager.login.LoginManager

class TopicBackerItem : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflated into this frame on first access, so nothing is shown until setData touches the
     * binding.
     */
    private val binding: ViewTopicBackerItemBinding by lazy {
        ViewTopicBackerItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * rank affects only the number's color and text. listener is used only by the placeholder's
     * send button.
     */
    fun setData(info: TopicRewardBackerInfo?, rank: Int, isPlaceholder: Boolean, listener: OnClickListener? = null) {
        // The top three ranks get their own number colors.
        when (rank) {
            1 -> binding.numText.setTextColor(Color.parseColor("#F7E277"))
            2 -> binding.numText.setTextColor(Color.parseColor("#96CEFA"))
            3 -> binding.numText.setTextColor(Color.parseColor("#FFC8B4"))
            else -> binding.numText.setTextColor(Color.parseColor("#E2E2E2"))
        }
        // Ranks 1 to 9 get a leading zero (rank 3 shows "03"), and 10 shows as is. Zero, negative
        // values or anything above 10 show "--".
        when (rank) {
            in 1..9 ->{
                binding.numText.text = "0$rank"
            }
            10 ->{
                binding.numText.text = "10"
            }
            else ->{
                binding.numText.text = "--"
            }
        }
        // For a logged-out placeholder, a default avatar and a prompt with a right arrow are
        // shown, and both open login when tapped.
        if (isPlaceholder && !LoginManager.instance.isLoggedIn()) {
            binding.head.setImageResource(DrawableRes2.header_unlogin)
            binding.name.text = "戳我登录"
            binding.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes2.ic_arrow_right_black, 0)
            val loginAction: (View) -> Unit = {
                JumpHelper.openLogin(context)
            }
            binding.name.setOnClickListener {
                loginAction(it)
            }
            binding.head.setOnClickListener {
                loginAction(it)
            }
        } else {
            ImageLoader.from(binding.head).displayImage(info?.header, binding.head)
            binding.name.text = info?.nickName
            // Clears the arrow that an earlier logged-out render may have left on this view.
            binding.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        if (isPlaceholder) {
            binding.welrotorIcon.visibility = GONE
            binding.levelView.visibility = GONE
        } else {
            binding.levelView.visibility = VISIBLE
            // The badge shows only when welroTorState is 2, and welroTorYearState of 2 picks the
            // yearly icon; null info hides the badge.
            val showWelroTor = info?.welroTorState == 2
            if (showWelroTor) {
                binding.welrotorIcon.visibility = VISIBLE
                if (info?.welroTorYearState == 2) {
                    binding.welrotorIcon.setImageResource(DrawableRes2.v_club_year_icon)
                } else {
                    binding.welrotorIcon.setImageResource(DrawableRes2.v_club_icon)
                }
            } else {
                binding.welrotorIcon.visibility = GONE
            }
            binding.levelView.setLevel(info?.grade, info?.level)
        }
        // The count is hidden only for the logged-out placeholder, so a logged-in placeholder
        // still shows info's num.
        if (isPlaceholder && !LoginManager.instance.isLoggedIn()) {
            binding.rewardCount.visibility = GONE
        } else {
            binding.rewardCount.visibility = VISIBLE
            binding.rewardCount.text = "${info?.num}鸡腿"
        }
        if (isPlaceholder) {
            binding.sendBtn.visibility = VISIBLE
            binding.sendBtn.background = CornerDrawable().apply {
                setColor(resources.getColor(ColorResources.product_color_default))
                setRadiusDpRes(18)
            }
            // Login is checked when the button is tapped, so a user who logs in after binding
            // reaches the listener.
            binding.sendBtn.setOnClickListener {
                if (!LoginManager.instance.isLoggedIn()) {
                    JumpHelper.openLogin(context)
                } else {
                    listener?.onClick(it)
                }
            }
        } else {
            binding.sendBtn.visibility = GONE
        }
    }
}

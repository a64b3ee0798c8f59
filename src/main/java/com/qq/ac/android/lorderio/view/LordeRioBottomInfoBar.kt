/*
 * Fills a bottom bar with the current user's fan club membership: avatar and frame, a days-joined
 * line, a level badge and an energy progress text. setData can be called repeatedly. Each call
 * sets the click listener, the badge visibility and both text views again, so no state from an
 * earlier call remains. A null userInfo falls back to zero numbers and a null title, which hides
 * the badge.
 */
package com.qq.ac.android.lorderio.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.qq.ac.android.databinding.LayoutLordeRioBottomInfoBarBinding
import com.qq.ac.android.lorderio.bean.LordeRioInfo
import app.dialog2.JumpHelper
import kotlin.jvm.JvmOverloads
import app.log.LogsManager

/**
 * 粉丝团底部信息栏
 */
class LordeRioBottomInfoBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the bar's layout becomes this LinearLayout's children
     * at construction.
     */
    private val binding: LayoutLordeRioBottomInfoBarBinding =
        LayoutLordeRioBottomInfoBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 设置粉丝团信息数据
     */
    fun setData(info: LordeRioInfo) {
        val userInfo = info.userInfo
        val currentEnergy = userInfo?.energy ?: 0
        val nextEnergy = userInfo?.nextLevelEnergy ?: 0
        val budgeLv = userInfo?.titleLevel ?: 0
        val title = userInfo?.title

        LogsManager.debug("LordeRioBottomInfoBar", "setData: energy=$currentEnergy, nextLevelEnergy=$nextEnergy, level=$budgeLv, title=$title")

        // 头像与头像框
        binding.userHeadView.loadHeadPic(userInfo?.qqHead).loadHeadBox(userInfo?.headFrameUrl)

        val hostQq = userInfo?.hostQq ?: 0L
        // Only a positive hostQq makes the avatar clickable; 0 or less removes any listener left
        // by an earlier call.
        if (hostQq > 0) {
            // 点击头像打开个人主页
            binding.userHeadView.setOnClickListener {
                JumpHelper.openUserCard(context, hostQq.toString())
            }
        } else {
            // 重置点击事件
            binding.userHeadView.setOnClickListener(null)
        }

        // 加入天数
        val firstJoinDate = "已成为驾驶员${userInfo?.joinDays ?: 0}天"
        // The server's memberDesc takes priority even when it is empty; the days text is used only
        // when memberDesc is null.
        binding.tvDays.text = info.memberDesc ?: firstJoinDate

        // 勋章等级徽章
        if (info.titleState == 2 &&
            budgeLv > 0 &&
            !title.isNullOrEmpty()
        ) {
            // This branch needs titleState 2, a positive level and a non-empty title; titleState 1
            // with level 3, for example, hides the badge.
            binding.badgeLevel.setLevel(budgeLv, title)
            binding.badgeLevel.visibility = View.VISIBLE
        } else {
            binding.badgeLevel.visibility = View.GONE
        }

        // 升级能量文案
        val energyText = if (nextEnergy > 0) {
            "晋级能量：${currentEnergy}，还差${nextEnergy}升至下一级"
        } else if (nextEnergy == -1) {
            "晋级能量：${currentEnergy}（已满级）"
        } else {
            "晋级能量：${currentEnergy}"
        }
        // A positive nextEnergy shows the remaining amount, so 120 and 80 give
        // "晋级能量：120，还差80升至下一级". A value of -1 marks the maximum level, and 0 or any other value
        // shows only the current energy.
        binding.tvEnergy.text = energyText
    }
}

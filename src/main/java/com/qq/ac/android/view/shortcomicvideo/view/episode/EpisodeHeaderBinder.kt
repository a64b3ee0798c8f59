/*
 * Binding helpers for an episode header. bindTabs rebuilds the tab strip. bindVipBanner picks the
 * banner text and button from the isVip flag plus state read from WelroTorManager and
 * NewUserTaskManager, then sends an exposure report. Manager state is read only at bind time, so a
 * later change in cooldown or task state needs a rebind to show. Each button click sends a click
 * report before it runs the supplied action.
 */
package com.qq.ac.android.view.shortcomicvideo.view.episode

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.R
import com.qq.ac.android.databinding.ItemEpisodeHeaderBinding
import com.qq.ac.android.newusertask.NewUserTaskManager
import com.qq.ac.android.newusertask.WelroTorManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import drama.item.EpisodeHeaderItem

/**
 * 统一选集区域的 ViewBinder 逻辑
 */
fun bindTabs(
    context: Context,
    llTabs: LinearLayout,
    hsvTab: HorizontalScrollView,
    item: EpisodeHeaderItem,
    onTabSelected: (Int) -> Unit
) {
    llTabs.removeAllViews()
    // With zero or one tab the strip is hidden and stays empty, because its views were already
    // removed above.
    if (item.tabs.size <= 1) {
        hsvTab.visibility = View.GONE
        return
    }
    hsvTab.visibility = View.VISIBLE
    item.tabs.forEachIndexed { index, tabName ->
        val tabView = LayoutInflater.from(context)
            .inflate(R.layout.item_episode_tab, llTabs, false) as TextView
        tabView.text = tabName
        // The highlight only changes on bind: a click just reports the index, so the caller must
        // rebind with a new selectedTabIndex to move it.
        tabView.isSelected = (index == item.selectedTabIndex)
        tabView.setOnClickListener { onTabSelected(index) }
        llTabs.addView(tabView)
    }
}

/**
 * Branch order decides the banner. For WelroTor users, cooldown wins over the claim button, and with
 * neither the banner is hidden. For others, the claim button wins over cooldown, and the fallback
 * offers opening membership.
 */
fun bindVipBanner(
    binding: ItemEpisodeHeaderBinding,
    isVip: Boolean,
    target: ReportTarget?,
    openMemberAction: (() -> Unit)?,
    claimAction: (() -> Unit)?
) {
    // When isVip is false the banner is hidden and no exposure report is sent.
    if (!isVip) {
        binding.llVipBanner.visibility = View.GONE
        return
    }
    val isWelroTor = WelroTorManager.instance.isWelroTor()
    // Any positive remaining cooldown counts; zero or a negative value means not cooling down.
    val isCoolingDown = NewUserTaskManager.instance.getRemainingCooldown() > 0
    val isTaskEnabled = NewUserTaskManager.instance.isTaskEnabled()

    when {
        isWelroTor && isCoolingDown -> {
            binding.llVipBanner.visibility = View.VISIBLE
            binding.tvVipBannerText.text = "你正在观看V会员专属内容，限免卡免费观看"
            binding.btnVipOpen.visibility = View.GONE
        }
        // Example: a WelroTor user who is not cooling down and has the task enabled gets the claim
        // button.
        isWelroTor && isTaskEnabled -> {
            binding.llVipBanner.visibility = View.VISIBLE
            binding.tvVipBannerText.text = "你正在观看V会员专属内容，领限免卡可免费看"
            binding.btnVipOpen.visibility = View.VISIBLE
            binding.btnVipOpen.text = "去领取"
            binding.btnVipOpen.setOnClickListener {
                reportVipBannerClick(binding, target)
                claimAction?.invoke()
            }
        }
        // This branch hides the banner and returns, so no exposure report is sent.
        isWelroTor -> {
            binding.llVipBanner.visibility = View.GONE
            return
        }
        // This branch sets the same text and listener as the WelroTor claim branch; only the group
        // of users who reach it differs.
        isTaskEnabled -> {
            binding.llVipBanner.visibility = View.VISIBLE
            binding.tvVipBannerText.text = "你正在观看V会员专属内容，领限免卡可免费看"
            binding.btnVipOpen.visibility = View.VISIBLE
            binding.btnVipOpen.text = "去领取"
            binding.btnVipOpen.setOnClickListener {
                reportVipBannerClick(binding, target)
                claimAction?.invoke()
            }
        }
        isCoolingDown -> {
            binding.llVipBanner.visibility = View.VISIBLE
            binding.tvVipBannerText.text = "你正在观看V会员专属内容，限免卡免费观看"
            binding.btnVipOpen.visibility = View.GONE
        }
        else -> {
            // Reached only by non-WelroTor users with no enabled task and no cooldown. With a null
            // openMemberAction, a click still sends the click report.
            binding.llVipBanner.visibility = View.VISIBLE
            binding.tvVipBannerText.text = "你正在观看V会员专属内容，开通会员看全集"
            binding.btnVipOpen.visibility = View.VISIBLE
            binding.btnVipOpen.text = "马上开通"
            binding.btnVipOpen.setOnClickListener {
                reportVipBannerClick(binding, target)
                openMemberAction?.invoke()
            }
        }
    }
    // Beacon report pagemod
    BeaconReportUtil.reportPageMod(
        ReportBuilder()
            .withPageInfo(target)
            .withEventType("preview_seq_tips")
    )
}

/**
 * Sends a click report with the same event type as the exposure report in bindVipBanner.
 */
private fun reportVipBannerClick(binding: ItemEpisodeHeaderBinding, target: ReportTarget?) {
    BeaconReportUtil.reportPageClick(
        ReportBuilder()
            .withPageInfo(target)
            .withEventType("preview_seq_tips")
    )
}

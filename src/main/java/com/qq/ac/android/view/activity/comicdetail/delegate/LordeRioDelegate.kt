package com.qq.ac.android.view.activity.comicdetail.delegate

import android.view.View
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.LordeRioEntry
import com.qq.ac.android.databinding.ComicDetailLordeRioBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.image.ImageLoader

/**
 * 漫画详情页粉丝团入口 Delegate
 * 对应 comic_detail_fan_club 布局
 */
class LordeRioDelegate(
    private val activity: ComicDetailActivity,
    private val binding: ComicDetailLordeRioBinding
) {
    private var jumpAction: ViewAction? = null

    /**
     * The listener is attached once at construction, so repeated bindLordeRioEntry calls add no
     * more listeners.
     */
    init {
        setupClickListener()
    }

    private fun setupClickListener() {
        binding.itemLordeRio.setOnClickListener {
            onLordeRioClick(it)
        }
    }

    /**
     * 绑定粉丝团入口数据
     */
    fun bindLordeRioEntry(data: LordeRioEntry) {
        jumpAction = data.action

        // A null or empty icon URL skips loading, leaving whatever image the view already shows.
        if (!data.iconUrl.isNullOrEmpty()) {
            ImageLoader.with(activity).displayCover(data.iconUrl, binding.ivLordeRioIcon)
        }
        binding.tvMemberCount.text = if (data.entryText.isNullOrEmpty()) "等你加入" else data.entryText

        // Reported once per "fan_club" id, while the event type sent is "fans_club".
        if (activity.checkIsNeedReport("fan_club")) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(activity)
                    .withEventType("fans_club")
            )
            activity.addAlreadyReportId("fan_club")
        }
    }

    private fun onLordeRioClick(@Suppress("UNUSED_PARAMETER") view: View) {
        jumpToLordeRio()
    }

    private fun jumpToLordeRio() {
        // The target is built here from comicId; the bound entry's action does not affect it.
        // The "fan_club" source goes with the jump as its from id.
        val action = ViewAction(
            name = "comic/group",
            params = ActionParams(
                comicId = activity.comicId
            )
        )
        jumpAction = action
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(activity)
                .withEventType("fans_club")
                .withCategory("to_fans")
        )
        PubJumpType.startToJump(activity, action, activity.getFromId("fan_club"), "fan_club")
    }
}

/*
 * Fills a mini-game module from dynamic view data. It sets the module id, title and "more"
 * subtitle, then builds one GameItem per child, each with its own view reporting, click reporting
 * and jump handler. When there is at least one game, it adds a MoreItem that shares the onOpen
 * callback. The recently-played mark merges the stored play history with marks already on the
 * items being replaced.
 */
package com.qq.ac.android.user.usercenter.data

import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.qqmini.MiniGameHistory
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import app.dynamicview.DynamicChildView

class DynamicMiniGameWrapper : MiniGameModule(), DynamicDataBinder {
    override fun setData(data: DynamicViewData?) {
        // If data or its children are null, it returns without changing any field, so the module
        // keeps its previous contents.
        data ?: return
        val children = data.children ?: return
        val currentModId = data.moduleId
        moduleId = currentModId
        wxGameId = data.view?.title
        // Only the first button acts as the "more" entry; with no buttons, the subtitle is null
        // and onOpen never jumps.
        val moreButton = data.view?.buttons?.firstOrNull()
        subTitle = moreButton?.title

        // onOpen jumps only when an activity is attached and the button has an action, but it
        // reports the "more" page click in every case.
        onOpen = {
            activity?.let { currentActivity ->
                moreButton?.action?.let { buttonAction ->
                    val action = DynamicChildView.toJumpAction(buttonAction)
                    PubJumpType.startToJump(currentActivity, action, null, null, currentModId)
                }
            }
            BeaconReportUtil.reportPageClick(ReportBuilder()
                .withPageInfo(this)
                .withEventType(currentModId)
                .withCategory("more")
            )
        }
        // Games already marked recently played in the old items keep the mark even if
        // MiniGameHistory lacks them, e.g. history {a} plus old marks {b} gives {a, b}.
        val playedIdList =
            items.mapNotNull { (it as? MiniGameItem.GameItem)?.setting?.takeIf { setting -> setting.isRecentlyPlayed }?.gameId }
                .toSet()
        val playIdSet = MiniGameHistory.getPlayedGameIdSet() + playedIdList
        items = children.map { item ->
            val appId = item.action?.params?.appId.orEmpty()
            // A child with no appId is never marked recently played, whatever the set holds.
            val recentlyPlayed = appId.isNotEmpty() && playIdSet.contains(appId)
            MiniGameItem.GameItem(
                Setting(
                    title = item.view?.title.orEmpty(),
                    pic = item.view?.pic,
                    gameId = appId,
                    desc = item.view?.description,
                    isRecentlyPlayed = recentlyPlayed,
                    tag = item.view?.tag,
                    onView = { count ->
                        if (checkIsNeedReport(item.view?.pic.orEmpty())) {
                            // The reported count is one more than the count passed in, e.g. 0 is
                            // sent as 1.
                            BeaconReportUtil.reportView(
                                ReportBuilder()
                                    .withPageInfo(this)
                                    .withEventType(currentModId)
                                    .withViewAction(item.action)
                                    .withCount(count + 1)
                                    .withExts(item.view?.title)
                                    .withTag(item.action?.name)
                                    .withLabel(item.action?.params?.appId)
                            )
                            // Marks the pic as reported after sending, using the same pic string
                            // that checkIsNeedReport was given, so items with the same pic share
                            // one entry.
                            addAlreadyReportId(item.view?.pic.orEmpty())
                        }
                    },
                    onClick = { count ->
                        BeaconReportUtil.reportClick(ReportBuilder()
                            .withPageInfo(this)
                            .withEventType(currentModId)
                            .withViewAction(item.action)
                            .withCount(count + 1)
                            .withExts(item.view?.title)
                            .withTag(item.action?.name)
                            .withLabel(item.action?.params?.appId)
                        )
                        val activity = this.activity
                        item.action?.let { action ->
                            if (activity != null) {
                                // The click is reported in every case, but the jump needs both a
                                // child action and an attached activity.
                                val viewAction = DynamicChildView.toJumpAction(action)
                                PubJumpType.startToJump(activity, viewAction, null, null, currentModId)
                            }
                        }
                    }
                )
            )
        }.run {
            // The MoreItem is added only after real games, so empty children give an empty list
            // with no More entry.
            if (isNotEmpty()) {
                plus(MiniGameItem.MoreItem(onOpen))
            } else {
                this
            }
        }
    }
}

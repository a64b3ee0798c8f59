/*
 * Builds the fixed tools section of the user center as a list of six SettingItems. Each item has a
 * title, a drawable and a click handler that opens a screen: settings, downloads, feedback, a web
 * exchange page, privacy or the teen-mode password. Each handler also sends a page-click report
 * with the group header as the event type and the item title as the category name. Red points are
 * worked out once, in init, from MessageManager, and then the list is published as items.
 */
package com.qq.ac.android.user.usercenter.data

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import app.dialog2.JumpHelper
import app.log.LogsManager
import message.MessageManager
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.setting.SettingActivity
import com.qq.ac.android.setting.privacy.PrivacySettingActivity
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.view.activity.MyDownloadActivity

class ToolsWrapper : SpanSettingsGroup() {

    override val type: String
        get() = "tools"

    /**
     * Handlers read header when the click runs, not when the list is built. The feedback entry
     * uploads logs, opens feedback and then resets the system notice. The privacy entry reports
     * before it starts its activity, while the others start their screen first.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private val settingItems: List<SettingItem> = listOf(

        SettingItem(title = "我的设置",
            icon = DrawableRes2.user_center_setting,
            onClick = { fragment, position ->
                JumpHelper.startActivityOfClass(fragment.activity, SettingActivity::class.java)
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(fragment)
                        .withEventType(header)
                        .withCategoryName("我的设置")
                )
            }),
        SettingItem(title = "离线下载",
            icon = DrawableRes2.user_center_download,
            onClick = { fragment, position ->
                JumpHelper.startActivityOfClass(fragment.activity, MyDownloadActivity::class.java)
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(fragment)
                        .withEventType(header)
                        .withCategoryName("离线下载")
                )
            }),
        SettingItem(title = "帮助与反馈",
            icon = DrawableRes2.user_center_feedback,
            onClick = { fragment, position ->
                LogsManager.instance.uploadFeedbackLogs()
                JumpHelper.openFeedback(fragment.activity)
                MessageManager.resetSystemNotice()
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(fragment)
                        .withEventType(header)
                        .withCategoryName("帮助与反馈")
                )
            }),
        SettingItem(title = "兑换中心",
            icon = DrawableRes2.user_center_exchange,
            onClick = { fragment, position ->
                JumpHelper.openWebFromBundle(
                    fragment.activity,
                    bundleOf(
                        "STR_MSG_EVENT_URL" to "https://m.mangaapp.example/event/exchange/exchange.html?ac_hideShare=2&v=20180112"
                    )
                )
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(fragment)
                        .withEventType(header)
                        .withCategoryName("兑换中心")
                )
            }),
        SettingItem(title = "隐私设置",
            icon = DrawableRes2.user_center_privacy,
            onClick = { fragment, position ->
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(fragment)
                        .withEventType(header)
                        .withCategoryName("隐私设置")
                )
                PrivacySettingActivity.start(fragment.activity!!)
            }),
        SettingItem(title = "青少年模式",
            icon = DrawableRes2.user_center_teen,
            onClick = { fragment, position ->
                JumpHelper.openTeenPassword(fragment.activity, 0)
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(fragment)
                        .withEventType(header)
                        .withCategoryName("青少年模式")
                )
            })
    )

    /**
     * Property initializers and init blocks run in declaration order, so settingItems is already
     * built when this loop runs.
     */
    init {
        for (item in settingItems) {
            if (item.title == "我的消息") {
                item.hasRedPoint = messageRedPointShown()
            } else if (item.title == "帮助与反馈") {
                // The help entry's red point follows MessageManager.hasSystemNotice at
                // construction time.
                item.hasRedPoint = helpRedPointShown()
            }
        }
        // items receives the same list, so the red-point flags set above are on the objects the
        // group shows.
        items = settingItems
    }

    /**
     * Called once at construction; a notice that arrives later does not change this instance's
     * flag.
     */
    private fun helpRedPointShown(): Boolean {
        return MessageManager.hasSystemNotice()
    }

    /**
     * True when there are unread messages or an unread system message.
     */
    private fun messageRedPointShown(): Boolean {
        return MessageManager.hasUnread() || MessageManager.isSystemUnread()
    }
}

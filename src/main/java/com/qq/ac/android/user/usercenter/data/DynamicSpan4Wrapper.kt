/*
 * Fills a four-span settings group from dynamic view data, one SettingItem per child, each with
 * view reporting, click reporting and a jump. An item's tag text and red point act as daily flags.
 * Each one is hidden once a click on that itemId has been stored in EasySharedPreferences under
 * today's key. Tags and red points use separate key prefixes, so clearing one does not affect the
 * other.
 */
package com.qq.ac.android.user.usercenter.data

import android.text.TextUtils
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import app.dynamicview.DynamicChildView

class DynamicSpan4Wrapper : SpanSettingsGroup(), DynamicDataBinder {
    override val type: String get() = "dynamic_span4"
    /**
     * 判断给定数据项是否应显示红点
     * @param action 子视图数据项
     * @return 若该项需要展示红点且未在当日点击过，则返回 true；否则返回 false
     */
    private fun shouldShowRedPoint(action: DySubViewActionBase?): Boolean {
        // Only a view type that parses to the integer 1 qualifies, so both "1" and "01" pass; a
        // null action, a missing type or a non-numeric type gives false.
        if (action?.view?.type?.toIntOrNull() != 1) {
            return false // 若不满足红点展示条件，直接返回 false
        }

        // With a blank or null itemId, isClickedToday is false, so such an item shows its red
        // point every day.
        return !isClickedToday(action?.itemId, USER_CENTER_RED_POINT_CLICK_PREFIX) // 根据当日是否已点击判断
    }

    /**
     * 判断用户是否已在当日点击过指定数据项
     * @param itemId 数据项唯一标识 ID
     * @param keyPrefix 点击记录的 SharedPreference 键前缀，用于区分不同的点击类型
     * @return 若当日已点击过该项，则返回 true；否则返回 false
     */
    private fun isClickedToday(itemId: String?, keyPrefix: String): Boolean {
        // The check is true both for a null itemId (null != false) and for a blank one.
        if (itemId?.isBlank() != false) {
            return false // 若 itemId 为空或空白，则表示没有有效的 itemId，直接返回 false
        }

        val todayKey  = DateUtil.todayKey()  // 获取今天的日期记录
        val clickKey = keyPrefix + itemId // 根据 itemId 和前缀生成 SharedPreference 键

        val storedDate: String =
            EasySharedPreferences.get<String>(clickKey, "") // 获取保存的上次点击记录日期

        // A date stored on an earlier day does not match today's key, so an item clicked yesterday
        // shows its flag again.
        return todayKey == storedDate // 若存储的记录日期与今天相同，则表示今天已点击过该项
    }

    /**
     * 记录用户在当日点击过指定数据项
     * @param itemId 数据项唯一标识 ID
     * @param keyPrefix 点击记录的 SharedPreference 键前缀，用于区分不同的点击类型
     */
    private fun recordClickDate(itemId: String?, keyPrefix: String) {
        if (itemId?.isBlank() != false) {
            return // 若 itemId 为空或空白，则表示没有有效的 itemId，无法记录
        }

        val todayKey = DateUtil.todayKey()  // 获取今天的日期记录
        val clickKey = keyPrefix + itemId // 根据 itemId 和前缀生成 SharedPreference 键

        val storedDate: String =
            EasySharedPreferences.get<String>(clickKey, "") // 检查是否已有当日记录

        // The write is skipped when today is already stored; a click on a later day overwrites the
        // entry, which leaves one entry per prefix and itemId.
        if (todayKey != storedDate) {
            // 若当日未记录点击，更新 SharedPreference 记录今天的日期
            EasySharedPreferences.put(clickKey, todayKey)
        }
    }

    companion object {
        private const val USER_CENTER_RED_POINT_CLICK_PREFIX = "USER_CENTER_RED_POINT_onClick"
        private const val USER_CENTER_TAG_CLICK_PREFIX = "USER_CENTER_TAG_onClick"
        private const val EMPTY_STRING = ""
    }

    /**
     * Returns the view's tag, or nothing when the action or view is missing, when the tag is null,
     * or when the tag was clicked today.
     */
    fun getTagText(action: DySubViewActionBase?): String {
        if (action == null || action.view == null) return EMPTY_STRING
        return if (isClickedToday(action?.itemId, USER_CENTER_TAG_CLICK_PREFIX)) {
            EMPTY_STRING
        } else {
            action.view!!.tag ?: EMPTY_STRING
        }
    }

    override fun setData(data: DynamicViewData?) {
        // Null data or null children leave items and header unchanged.
        val children = data?.children ?: return
        items =
            children.map { action ->
                SettingItem(
                    title = action.view?.title.orEmpty(),
                    icon = -1,
                    tag = getTagText(action),
                    pic = action.view?.pic,
                    desc = action.view?.description,
                    onView = { userCenterFragment, count ->
                        if (userCenterFragment.checkIsNeedReport(action.view?.pic.orEmpty())) {
                            BeaconReportUtil.reportView(
                                ReportBuilder()
                                    .withPageInfo(userCenterFragment)
                                    .withEventType(header)
                                    .withViewAction(action.action)
                                    .withCount(count + 1)
                            )
                            userCenterFragment.addAlreadyReportId(action.view?.pic.orEmpty())
                        }
                    },
                    onClick = lambda@{ userCenterFragment, count ->
                        BeaconReportUtil.reportClick(
                            ReportBuilder()
                                .withPageInfo(userCenterFragment)
                                .withEventType(header)
                                .withViewAction(action.action)
                                .withCount(count + 1)
                        )
                        // When an action exists but no activity is attached, return@lambda ends
                        // the whole click handler, so the tag and red point are neither cleared
                        // nor recorded for that click.
                        action.action?.let { viewAction ->
                            val currentActivity = userCenterFragment.activity ?: return@lambda
                            val dynamicAction = DynamicChildView.toJumpAction(viewAction)
                            PubJumpType.startToJump(currentActivity, dynamicAction, null, null, header.orEmpty())
                        }

                        // This indexes items by count, so it relies on count being the clicked
                        // item's position. Clearing the tag in memory hides it now, and recording
                        // the date keeps it hidden when the group is rebuilt on the same day.
                        if (!TextUtils.isEmpty(items[count].tag)) {
                            items[count].tag = ""
                            recordClickDate(action.itemId, USER_CENTER_TAG_CLICK_PREFIX)
                        }

                        // The red point follows the same pattern as the tag, under its own prefix.
                        if (items[count].hasRedPoint) {
                            items[count].hasRedPoint = false
                            recordClickDate(action.itemId, USER_CENTER_RED_POINT_CLICK_PREFIX)
                        }
                    },
                    hasRedPoint = shouldShowRedPoint(action),
                )
            }
        // The handlers read header when they run, not when they are built, so setting it after the
        // map still gives them this module id.
        header = data.moduleId
    }
}

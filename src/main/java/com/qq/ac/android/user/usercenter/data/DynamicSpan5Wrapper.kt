/*
 * Turns one DynamicViewData module into a titled settings group: each child becomes a
 * TitledSettingItem with a title, icon, description, tag, red-point flag and view and click
 * callbacks, and the module's first button becomes the header's "more" action. The tag and red
 * point of a child stay hidden for the rest of the day once it has been clicked. That state is a
 * day key stored in EasySharedPreferences under a prefix plus the child's itemId. setData reads
 * these keys when it builds the items, and the click callbacks write them through saveTodayFlag,
 * so a rebuild later the same day keeps them hidden.
 */
package com.qq.ac.android.user.usercenter.data

import android.graphics.Color
import android.text.TextUtils
import app.dynamicview.DynamicChildView
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class DynamicSpan5Wrapper : TitledSettingsGroup(), DynamicDataBinder {

    override val type: String
        get() = "ai_chat"

    override fun setData(data: DynamicViewData?) {
        // Null data or null children returns at once, leaving the previous items, title, desc, pic
        // and onClick as they were.
        val children = data?.children ?: return

        val dySubViewDatas = mutableListOf<TitledSettingItem>()
        for (subViewAction in children) {
            val title = subViewAction.view?.title ?: ""
            val titleColor = Color.WHITE
            val iconUrl = subViewAction.view?.pic
            val desc = subViewAction.view?.description
            val tag = getTagText(subViewAction)
            // Reports an exposure only when the fragment has not yet recorded this child's pic,
            // then records it. Children with the same pic, or with no pic (both map to the empty
            // key), share one report. The count is zero-based, so the third item reports 3.
            val onView = lambda@{ fragment: UserCenterFragment, count: Int ->
                if (fragment.checkIsNeedReport(subViewAction.view?.pic.orEmpty())) {
                    BeaconReportUtil.reportView(
                        ReportBuilder()
                            .withPageInfo(fragment)
                            .withEventType(this.title)
                            .withViewAction(subViewAction.action)
                            .withCount(count + 1)
                            .withExts(subViewAction.view?.title)
                    )
                    fragment.addAlreadyReportId(subViewAction.view?.pic.orEmpty())
                }
            }

            // The lambda reads this.title and this.items only when it runs, so it sees the
            // moduleId and the list assigned after the loop. If there is an action but the
            // fragment has no activity, it returns before clearing the tag or red point and saves
            // no flag.
            val onClick = lambda@{ fragment: UserCenterFragment, position: Int ->
                BeaconReportUtil.reportClick(
                    ReportBuilder()
                        .withPageInfo(fragment)
                        .withEventType(this.title)
                        .withViewAction(subViewAction.action)
                        .withCount(position + 1)
                        .withExts(subViewAction.view?.title)
                )
                val action = subViewAction.action
                if (action != null) {
                    val activity = fragment.activity ?: return@lambda
                    PubJumpType.startToJump(activity, DynamicChildView.toJumpAction(action), null, null, this.title ?: "")
                }
                // position indexes this.items, so it must equal the child's index in
                // data.children. Clearing the field updates the shown item, and the saved flag
                // keeps it cleared when setData runs again that day.
                if(!TextUtils.isEmpty(this.items[position].tag)) {
                    this.items[position].tag = ""
                    saveTodayFlag(subViewAction.itemId, "USER_CENTER_TAG_onClick")
                }
                if(this.items[position].hasRedPoint) {
                    this.items[position].hasRedPoint = false
                    saveTodayFlag(subViewAction.itemId, "USER_CENTER_RED_POINT_onClick")
                }
            }
            // Both the tag and the red point are decided here at build time, from today's saved
            // flags.
            val hasRedPoint = shouldShowRedPoint(subViewAction)
            dySubViewDatas.add(TitledSettingItem(title, titleColor, iconUrl, desc, tag, onView, onClick, hasRedPoint))
        }
        this.items = dySubViewDatas
        this.title = data.moduleId
        this.desc = data.view?.title
        // Only the first button is used, and its title is stored in pic.
        val moreButton = data.view?.buttons?.firstOrNull()
        this.pic = moreButton?.title
        // The jump needs both an activity and a button action, but the "more" click is reported in
        // every case.
        this.onClick = onClick@{ fragment: UserCenterFragment ->
            val activity = fragment.activity
            if (activity != null) {
                moreButton?.action?.let {
                    PubJumpType.startToJump(activity, DynamicChildView.toJumpAction(it), null, null, this.title ?: "")
                }
            }
            BeaconReportUtil.reportPageClick(ReportBuilder()
                .withPageInfo(fragment)
                .withEventType(this.title)
                .withCategory("more")
            )
        }

    }

    // Remembers under prefix + name that the item was clicked today
    private fun saveTodayFlag(name: String?, prefix: String?) {
        // A blank itemId writes nothing, so no flag is ever stored under the bare prefix.
        if (name.isNullOrBlank()) return
        val today = DateUtil.todayKey()
        // The write is skipped when the key already holds today's day key. A value from an earlier
        // day is overwritten.
        if (today != EasySharedPreferences.INSTANCE.get(prefix + name, "")) {
            EasySharedPreferences.INSTANCE.put(prefix + name, today)
        }
    }

    /**
     * True only when the stored value equals today's key. A flag saved on an earlier day no longer
     * matches, so flags lapse at the day change without being deleted.
     */
    private fun isTodayFlagSet(name: String?, prefix: String?): Boolean {
        if (name.isNullOrBlank()) return false
        val today = DateUtil.todayKey()
        return today == EasySharedPreferences.INSTANCE.get(prefix + name, "")
    }

    /**
     * Only a view type that parses to the integer 1 can show a red point: "1" shows it unless it
     * was clicked today, while "2", "abc" or null give false.
     */
    private fun shouldShowRedPoint(dySubViewData: DySubViewActionBase?):Boolean {
        val isRedPoint = dySubViewData?.view?.type?.toIntOrNull() == 1
        if (!isRedPoint) {
            return false
        }
        return !isTodayFlagSet(dySubViewData?.itemId, "USER_CENTER_RED_POINT_onClick")
    }

    /**
     * Returns an empty string when the child has no view or its tag was clicked today; otherwise
     * it returns the view's tag, or an empty string if that tag is null.
     */
    fun getTagText(subViewAction: DySubViewActionBase?):String {
        if(subViewAction?.view == null) {
            return ""
        }
        return if(isTodayFlagSet(subViewAction.itemId, "USER_CENTER_TAG_onClick")) {
            ""
        } else {
            subViewAction.view!!.tag ?: ""
        }
    }

}

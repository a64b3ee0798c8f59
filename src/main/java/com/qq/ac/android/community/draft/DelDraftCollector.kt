/*
 * Handles the result of deleting one draft. On true, it drops that draft from a copy of the
 * adapter's items, submits the copy, shows the empty page when nothing is left and reports a
 * delete click. On false, it only shows a failure toast.
 */
package com.qq.ac.android.community.draft

import com.qq.ac.android.community.draft.db.DraftEntity
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import kotlinx.coroutines.flow.FlowCollector
import toast.ToastHelper

class DelDraftCollector(private val activity: ArticleDraftActivity, private val draft: DraftEntity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // Works on a copy, so adapter.items is left as it was until submitList.
            val newList = ArrayList<Any>()
            newList.addAll(activity.adapter.items)
            val oldDraft =
                newList.find { it is DraftEntity && it.id == draft.id }
            if (oldDraft != null) {
                newList.remove(oldDraft)
            }
            activity.adapter.submitList(newList)
            // Deleting the only remaining draft leaves size 0, which switches the page to the
            // empty state.
            if (newList.size == 0) {
                activity.showEmptyState()
            }

            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(activity).withEventType("delete")
                    .withCategory("delete")
            )
        } else {
            ToastHelper.showNoticeToast("删除草稿失败")
        }
    }
}

/*
 * Implements JumpActions by handing each call to a JumpHelper static method, except openWebPage,
 * which sends a beacon click report and opens nothing. Arguments pass straight through, and the
 * class keeps no state, so calls may come in any order.
 */
package com.qq.ac.impl

import android.app.Activity
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.storage.JumpActions
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.activity.NetDetectActivity

internal class ActivityNavigatorImpl : JumpActions {
    override fun openLogin(activity: Activity) {
        JumpHelper.openLogin(activity)
    }

    override fun openHome(activity: Activity) {
        // Starts NetDetectActivity by its class through JumpHelper, with no extras.
        JumpHelper.startActivityOfClass(activity, NetDetectActivity::class.java)
    }

    override fun openDetail(activity: Activity, detailId: String?, title: String?, coverUrl: String?) {
        JumpHelper.openWeexPage(activity, detailId, title, coverUrl)
    }

    override fun openTopic(activity: Activity, topicId: String?) {
        JumpHelper.openTagDetailSimple(activity, topicId)
    }

    override fun openWebPage(activity: Activity, modId: String, buttonId: String) {
        // Only a ReportTarget activity can supply page info to ReportBuilder. For any other
        // activity the call does nothing, and in neither case is a page opened.
        if (activity is ReportTarget) {
            // modId is sent as the event type and buttonId as the category of the click report.
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(activity)
                    .withEventType(modId)
                    .withCategory(buttonId)
            )
        }
    }

    override fun openTab(activity: Activity, selectedIndex: Int) {
        // selectedIndex goes to JumpHelper.loginForResult together with the activity; no tab is
        // switched here.
        JumpHelper.loginForResult(activity, selectedIndex)
    }

    override fun openPage(activity: Activity, title: String?, url: String?, hideShare: Boolean, secondFlag: Boolean) {
        // Its caller (ToastHelper's creation center) hands in the page's title, its URL and whether
        // the share button is hidden; the last flag is not used.
        JumpHelper.openWebPageWithShare(activity, url, title, hideShare)
    }

    override fun openShare(activity: Activity, comicId: String?, title: String?) {
        // comicId is passed where JumpHelper.openWebPage takes its address, with title after it.
        // ChallengeServiceImpl.openPage calls the same helper with a URL and an empty title.
        JumpHelper.openWebPage(activity, comicId, title)
    }

    /**
     * activity is nullable here, unlike the other methods, and is forwarded as is.
     */
    override fun openComment(activity: Activity?, title: String?) {
        JumpHelper.openNovelComments(activity, title)
    }

    override fun openSearch(activity: Activity, cId: String?, category: String?) {
        // cId and category go to openTagDetail, the two-argument tag page, whereas openTopic uses
        // openTagDetailSimple.
        JumpHelper.openTagDetail(activity, cId, category)
    }
}

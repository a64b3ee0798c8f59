/*
 * Implements CommentService by forwarding each navigation call to a PageNavigator helper. Opening
 * NetDetectActivity goes through a generic page start instead. Callers that depend on the
 * interface never touch PageNavigator directly. Only the click report has logic of its own.
 */
package com.qq.ac.impl

import android.app.Activity
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.view.activity.NetDetectActivity
import data.CommentService
import app.dialog.PageNavigator
import app.ralratix.beacon.ReportTarget as IReport

class ActivityNavigator : CommentService {
    override fun startMainActivity(activity: Activity) = PageNavigator.startLogin(activity)
    override fun openNetDetectPage(activity: Activity) = PageNavigator.startPage(activity, NetDetectActivity::class.java)
    override fun openPageWithParams(activity: Activity, first: String?, second: String?, third: String?) = PageNavigator.openWeexPage(activity, first, second, third)
    override fun openPageWithExtra(activity: Activity, name: String?, rules: String?) = PageNavigator.openTagDetail(activity, name, rules)
    override fun openPageByName(activity: Activity?, name: String?) = PageNavigator.openNovelComments(activity, name)
    override fun openWebView(activity: Activity, url: String?, showFull: Boolean) = PageNavigator.openTopicDetailSimple(activity, url, showFull)
    override fun openUrlWithTitle(activity: Activity, url: String?, title: String?) = PageNavigator.openWebPage(activity, url, title)
    override fun openPageByCode(activity: Activity, code: Int) = PageNavigator.loginWithRequestCode(activity, code)
    /**
     * Reports only when the activity also implements the imported ReportTarget, because the
     * builder takes its page info from it. For any other activity the call does nothing. The
     * module id becomes the category and the button id becomes the event name.
     */
    override fun reportButtonClick(activity: Activity, modId: String, buttonId: String) {
        if (activity is IReport) {
            ReportUtil.reportClick(
                BeaconReportBuilder().withPageInfoFrom(activity)
                    .withCategory(modId)
                    .withEventName(buttonId)
            )
        }
    }

    override fun openTopicPage(activity: Activity, id: String?) = PageNavigator.openTagDetailForComic(activity, id)
}

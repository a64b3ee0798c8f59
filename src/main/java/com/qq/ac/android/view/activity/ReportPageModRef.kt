/*
 * Function object that hands a module id to TopicDetailActivity.invokeReportOnce for the activity
 * it holds.
 */
package com.qq.ac.android.view.activity

class ReportPageModRef(private val activity: TopicDetailActivity) : (String) -> Unit {
    override fun invoke(modId: String) {
        TopicDetailActivity.invokeReportOnce(activity, modId)
    }

}

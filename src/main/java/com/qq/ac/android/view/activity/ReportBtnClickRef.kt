/*
 * Function object that hands a module id to TopicDetailActivity.invokeReportClick for the activity
 * it holds.
 */
package com.qq.ac.android.view.activity

class ReportBtnClickRef(private val activity: TopicDetailActivity) : (String) -> Unit {
    override fun invoke(modId: String) {
        TopicDetailActivity.invokeReportClick(activity, modId)
    }

}

/*
 * Callback taking a picture index, its URL and optional ad info, all passed unchanged with the
 * held activity to TopicDetailActivity.invokeReportAction.
 */
package com.qq.ac.android.view.activity

class TopicPicReportRef(private val activity: TopicDetailActivity) : (Int, String, String?) -> Unit {

    override fun invoke(index: Int, pic_url: String, ad_info: String?) {
        TopicDetailActivity.invokeReportAction(activity, index, pic_url, ad_info)
    }
}

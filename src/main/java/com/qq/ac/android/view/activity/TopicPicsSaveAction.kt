/*
 * Collects each attachment's picUrl from the activity's topic, in order, and passes the list to
 * PicturesUtil.saveImages; a missing topic or attachment list yields an empty list.
 */
package com.qq.ac.android.view.activity

import com.qq.ac.android.utils.PicturesUtil

internal class TopicPicsSaveAction(private val activity: TopicDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.apply {
            val attachPicUrls = arrayListOf<String>()
            topic?.attach?.forEach { attach ->
                attachPicUrls.add(attach.picUrl)
            }
            PicturesUtil.saveImages(attachPicUrls, this)
        }
    }
}

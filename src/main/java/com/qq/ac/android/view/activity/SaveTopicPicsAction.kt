/*
 * Gathers the picture URL of each attachment on the held activity's topic and hands the list to
 * PicturesUtil.saveImages.
 */
package com.qq.ac.android.view.activity

import com.qq.ac.android.utils.PicturesUtil

class SaveTopicPicsAction(private val activity: TopicDetailActivity) : () -> Unit {
    override fun invoke() {
        val urlList = ArrayList<String>()
        // A null topic or attach list still reaches saveImages, as an empty list.
        activity.topic?.attach?.forEach {
            urlList.add(it.picUrl)
        }
        PicturesUtil.saveImages(urlList, activity)
    }
}

/*
 * Submits a new chapter topic through CommunityModel on the IO thread and reports the outcome to
 * TopicAddView on the main looper.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.model.CommunityModel
import ui.view.TopicAddView

class TopicAddPresenter(private var Iview: TopicAddView): BasePresenter() {

    private var model: CommunityModel = CommunityModel()

    fun addTopic(comicId: String?, chapter: String?, mediaAppId: String?, topicName: String?) {
        addSubscribes(model.addChapterTopic(comicId, chapter, mediaAppId, topicName)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({
                // Only an unsuccessful response is passed to onTopicAddFailed; a null response or
                // a stream error passes null instead.
                if (it != null) {
                    if (it.isSuccess) {
                        Iview.onTopicAdded(it)
                    } else {
                        Iview.onTopicAddFailed(it)
                    }
                }else {
                    Iview.onTopicAddFailed(null)
                }
            }, {
                Iview.onTopicAddFailed(null)
            }))
    }
}

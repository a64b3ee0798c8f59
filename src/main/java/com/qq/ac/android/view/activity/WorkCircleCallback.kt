/*
 * Handles a praise toggle on a topic card by passing it to the shared praise presenter, then
 * posting a refresh event with the topic id and position.
 */
package com.qq.ac.android.view.activity

import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.TopicIndentationCardView
import com.qq.ac.android.eventbus.event.PraiseRefreshEvent
import com.qq.ac.android.presenter.TopicAddPraisePresenter
import org.greenrobot.eventbus.EventBus

class WorkCircleCallback : TopicIndentationCardView.PraiseCallback {
    override fun onPraiseChanged(topic: Topic?, isLike: Boolean, position: Int) {
        // A null topic sends an empty id and a target type of 0.
        TopicAddPraisePresenter.INSTANCE.updatePraise(topic?.topicId ?: "", topic?.targetType ?: 0, null, isLike)
        EventBus.getDefault().post(PraiseRefreshEvent(
            topic?.topicId,
            position,
            1
        ))
    }
}

/*
 * Pushes a topic's praise change to the praise presenter and broadcasts a refresh event for the
 * card's position.
 */
package com.qq.ac.android.view.activity

import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.TopicIndentationCardView
import com.qq.ac.android.eventbus.event.PraiseRefreshEvent
import com.qq.ac.android.presenter.TopicAddPraisePresenter
import org.greenrobot.eventbus.EventBus

class WorkCirclePraiseCallback : TopicIndentationCardView.PraiseCallback {
    override fun onPraiseChanged(topic: Topic?, praiseStatus: Boolean, position: Int) {
        // A null topic sends an empty id and target type 0.
        TopicAddPraisePresenter.INSTANCE.updatePraise(topic?.topicId ?: "", topic?.targetType ?: 0, null, praiseStatus)
        EventBus.getDefault().post(PraiseRefreshEvent(topic?.topicId, position, 1))
    }

}

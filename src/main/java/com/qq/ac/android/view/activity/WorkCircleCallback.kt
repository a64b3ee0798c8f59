package com.qq.ac.android.view.activity

import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.TopicIndentationCardView
import com.qq.ac.android.eventbus.event.PraiseRefreshEvent
import com.qq.ac.android.presenter.TopicAddPraisePresenter
import m.d.b.c_2

class WorkCircleCallback : TopicIndentationCardView.Callback {
    override fun onPraiseClick(topic: Topic?, isLike: Boolean, position: Int) {
        // A null topic sends an empty id and target type 0.
        TopicAddPraisePresenter.addPraise(topic?.topic_id ?: "", topic?.target_type ?: 0, null, isLike)
        // The event carries the topic id, list position and 1.
        c_2.c().l(PraiseRefreshEvent(
            topic?.topic_id,
            position,
            1
        ))
    }
}

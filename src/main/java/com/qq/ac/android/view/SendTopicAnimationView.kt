/*
 * Loads the bundled send-topic PAG animation from assets, sets progress to zero and sets a repeat
 * count of one, whichever constructor builds it.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import com.selvenor.common.pag.PAGAnimationView

class SendTopicAnimationView  : PAGAnimationView {

    constructor(context: Context) : super(context) {
        setFile(context.assets, "pag/send/send_topic.pag")
        progress = 0.0
        setRepeatCount(1)
    }

    /**
     * Repeats the first constructor's setup, so any change to the file path or playback settings
     * must be made in both.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setFile(context.assets, "pag/send/send_topic.pag")
        progress = 0.0
        setRepeatCount(1)
    }
}

/*
 * Opens a topic page from the jump action's params, choosing by the params' type between the feed
 * recommend screen and the topic detail launcher.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.ParseHelper
import app.dialog2.JumpHelper

object JumpProcessorGetCommonJumpMap1_23 : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        val action = viewAction.params
        // Only type "fullscreen" takes this branch, and a null params makes the comparison false,
        // so params is non-null inside it.
        if (action?.type == "fullscreen") {
            // The topic id is wrapped in a Topic and serialized to JSON, since openFeedRecommend
            // takes the topic as a string.
            val topic = Topic().apply { topicId = action.topicId }
            val topicStr = JsonUtils.toJson(topic)
            val traceId = action.traceId
            JumpHelper.openFeedRecommend(activity, topicStr, traceId)
            return
        }
        val launcher = JumpHelper.newTopicDetailLauncher(activity, action?.topicId)
        // A null params still reaches here with a null topic id, and the targetType text is
        // converted with parseIntOrZero before launch.
        launcher.setTargetType(ParseHelper.parseIntOrZero(action?.targetType))
            .launch()
    }
}

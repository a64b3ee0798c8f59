/*
 * Pairs a dynamic-view sub-view action with the id of its page.
 */
package app.challenge.event

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

data class ChallengeStartEvent(
    val data: DySubViewActionBase,
    val pageId: String
)

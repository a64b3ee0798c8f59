package app.event3

import android.graphics.Bitmap

/**
 * Posted when a chat page closes back to the chat entrance: the character shown (id, avatar,
 * name), the page's background picture for the closing animation, whether to animate, and where
 * the chat was opened from.
 */
class AIChatPageFinishEvent(
    val characterId: String?,
    val avatar: String?,
    val name: String?,
    val bitmap: Bitmap?,
    val isAnimation: Boolean,
    val jumpFrom: String?
)

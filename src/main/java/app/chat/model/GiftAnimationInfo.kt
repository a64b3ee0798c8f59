package app.chat.model

/**
 * A gift that a web page reports as given to a character, posted on the EventBus for the chat page
 * to play. The page's call names no type or level, so those keep their defaults (0, not high
 * level) unless the poster sets them.
 */
data class GiftAnimationInfo(
    val giftId: String? = null,
    val giftName: String? = null,
    val giftPic: String? = null,
    val characterName: String? = null,
    val characterId: String? = null,
    val type: Int = 0,
    val isHeightLevelGift: Boolean = false
)

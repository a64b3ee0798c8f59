/*
 * Value type holding character and gift details plus a high-level flag.
 */
package app.chat.model

data class H5SendTUIChatGiftSuccessPlayAnimation(
    var type: Int,
    val characterId: String?,
    val characterName: String?,
    val giftId: String?,
    val giftPic: String?,
    val giftName: String?,
    val isHeightLevelGift: Boolean
)

/*
 * Holds the result of sending a chat gift: a numeric type, the character's id and name, and the
 * TUIChatGift. Equality and hashing cover all four properties.
 */
package app.chat.model

import com.qq.ac.tuiacbase.request.bean.TUIChatGift

class ChatGiftSuccess(
    var type: Int,
    val characterId: String?,
    val characterName: String?,
    var tuiChatGift: TUIChatGift?
) {
    /**
     * Closeness points added by the gift, 0 if there is no gift
     */
    fun getClosenessAddNum(): Int {
        return tuiChatGift?.closenessAddNum ?: 0
    }

    /**
     * Compares each property in turn. Because type and tuiChatGift are var, changing either one
     * after the object goes into a hash-based collection also changes its hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatGiftSuccess) return false
        if (type != other.type) return false
        if (characterId != other.characterId) return false
        if (characterName != other.characterName) return false
        if (tuiChatGift != other.tuiChatGift) return false
        return true
    }

    /**
     * Folds the properties together with a multiplier of 31, and null counts as 0. For example,
     * type 2 with every other property null gives ((2*31)*31)*31 = 59582.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (characterId?.hashCode() ?: 0)
        result = 31 * result + (characterName?.hashCode() ?: 0)
        result = 31 * result + (tuiChatGift?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChatGiftSuccess(type=$type, characterId=$characterId, characterName=$characterName, tuiChatGift=$tuiChatGift)"
    }

    companion object
}

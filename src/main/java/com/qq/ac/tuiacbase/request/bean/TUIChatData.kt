/*
 * Holds the chat-room payload that Gson deserializes, and derives display values from it for the
 * current character and story. Nearly every character-related getter and mutator works only on the
 * first entry of characterList. When data is missing, getters fall back to "", 0 or false instead
 * of null. The mutators change the shared first character, whisperState and gift keys in place, so
 * every later read sees the change.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.log.LogsManager

data class TUIChatData(
    @SerializedName("roomId")
    val roomId: String?,
    @SerializedName("sdkAppId")
    val sdkAppId: String?,
    @SerializedName("userInfo")
    val userInfo: TUIChatUserInfo?,
    @SerializedName("characterList")
    val characterList: List<TUICharacter>?,
    @SerializedName("cloudCustomData")
    val cloudCustomData: TUICloudCustomData?,
    @SerializedName("gifts")
    val gifts: List<TUIChatGift>?,
    @SerializedName("balance")
    val balance: String?,
    @SerializedName("whisperState")
    var whisperState: Int, // 私聊状态 1-关闭 2-打开
    @SerializedName("tagId")
    val tagId: Int, // 标签Id
    @SerializedName("dailyGiftChatTimes")
    val dailyGiftChatTimes: Int,
    @SerializedName("lastStory")
    val lastStory: TUIChatStory?, // 上一个故事数据
    @SerializedName("currentStory")
    val currentStory: TUIChatStory?, // 本次故事数据
    @SerializedName("tagTopicCount")
    val tagTopicCount: Int,
    @SerializedName("code")
    val code: Int,
    @SerializedName("ad")
    val tuiAd: TUIAdData?,
    @SerializedName("card")
    val cardInfo: TUICardInfo?,
) {

    /**
     * A null levelBean leaves the current level in place; the new level also drives
     * closenessLevelImg.
     */
    fun updateClosenessLevel(levelBean: TUIChatLevelData?) {
        levelBean ?: return
        characterList?.firstOrNull()?.myChatLevel = levelBean
    }

    /**
     * If the list is empty or closeness is null, nothing changes; with closeness 10 and add 5, the
     * first character ends at 15, and a negative add lowers it.
     */
    fun addChatCloseness(add: Int) {
        val myChatCloseness: Int = characterList?.firstOrNull()?.myChatCloseness ?: return
        characterList?.firstOrNull()?.myChatCloseness = myChatCloseness + add
    }

    /**
     * Uses the codes from the whisperState field comment (2 open, 1 closed), which whisperIsOpen
     * checks.
     */
    fun setWhisperState(isOpen: Boolean) {
        this.whisperState = if (isOpen) 2 else 1
    }

    /**
     * Clears the key on every all-character gift that matches, not only the first; after it is set
     * to "", the giftFreeReceiveKey getter skips that gift.
     */
    fun removeGiftFreeReceiveKey(freeReceiverKey: String?) {
        freeReceiverKey ?: return
        gifts.orEmpty().forEach { gift ->
            if (gift.isAllCharacterGift() && gift.giftFreeReceiveKey == freeReceiverKey) {
                LogsManager.debug(
                    "TUIChatData",
                    "removeGiftFreeReceiveKey: freeReceiverKey=$freeReceiverKey"
                )
                gift.giftFreeReceiveKey = ""
            }
        }
    }

    val characterName: String
        get() = characterList?.firstOrNull()?.name ?: ""

    val avatar: String
        get() = characterList?.firstOrNull()?.avatar ?: ""

    val imCharacterId: String
        get() = characterList?.firstOrNull()?.imCharacterId ?: ""

    val characterId: String
        get() = characterList?.firstOrNull()?.characterId ?: ""

    val supportVoice: Boolean
        get() = characterList?.firstOrNull()?.supportVoice ?: false

    val chatCloseness: Int
        get() = characterList?.firstOrNull()?.myChatCloseness ?: 0

    /**
     * Unlike the sibling getters, this returns null rather than "" when the character or the week
     * user is absent.
     */
    val closenessWeekUserAvatar: String?
        get() = characterList?.firstOrNull()?.closenessWeekUser?.avatar

    val backgroundImage: String
        get() = characterList?.firstOrNull()?.backgroundImage ?: ""

    val closenessLevelImg: String
        get() = characterList?.firstOrNull()?.myChatLevel?.pic ?: ""

    val firstGiftItem: TUIChatGift?
        get() = gifts?.firstOrNull()

    val lastStoryName: String
        get() = lastStory?.name ?: ""

    val lastStoryId: String
        get() = lastStory?.storyID ?: ""

    val currentStoryName: String
        get() = currentStory?.name ?: ""

    val storyId: String
        get() = currentStory?.storyID ?: ""

    val storyNum: Int
        get() = characterList?.firstOrNull()?.storyNum ?: 0

    val chatTagTopicCount: Int
        get() = tagTopicCount

    fun getCharacter(): TUICharacter? {
        return characterList?.firstOrNull()
    }

    /**
     * With a current story whose id is "s1", this gives "s1"; with no story or an empty id, it
     * gives "0".
     */
    val reportExtra: String
        get() {
            return if (checkHasStory()) {
                storyId
            } else {
                "0"
            }
        }

    val adData: DySubViewActionBase?
        get() = tuiAd?.children?.firstOrNull()

    fun whisperIsOpen(): Boolean = whisperState == 2

    /**
     * True only for the two listed codes; any other code counts as online.
     */
    fun checkAIChatOffLine(): Boolean = code == 130001 || code == 130002

    /**
     * currentStory is a val, so after the null check Kotlin smart-casts it and the id can be read
     * without a safe call.
     */
    fun checkHasStory(): Boolean = (currentStory != null) && currentStory.storyID.isNotEmpty()

    fun checkHasLastStory(): Boolean = (lastStory != null) && lastStory.storyID.isNotEmpty()

    /**
     * Returns the key of the first all-character gift that has a non-empty key; when there is
     * none, it returns "" and never null.
     */
    val giftFreeReceiveKey: String?
        get() {
            gifts.orEmpty().forEach { gift ->
                if (gift.isAllCharacterGift() && !gift.giftFreeReceiveKey.isNullOrEmpty()) {
                    return gift.giftFreeReceiveKey
                }
            }
            return ""
        }

    /**
     * Shows the story description when checkHasStory holds; otherwise shows the first character's
     * otherSetting.
     */
    val chatBrief: String
        get() = if (checkHasStory()) {
            "故事简介：" + currentStory?.description
        } else {
            "关于Ta：" + characterList?.firstOrNull()?.otherSetting
        }

    fun checkHasCard(): Boolean {
        return (cardInfo != null) && cardInfo.hasCard
    }

    /**
     * Returns the first gift flagged isSelected, or null if gifts is null or none is selected.
     */
    val selectGift: TUIChatGift?
        get() {
            gifts.orEmpty().forEach { gift ->
                if (gift.isSelected) {
                    return gift
                }
            }

            return null
        }
}

package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName
import com.obtenia.easyandroid.easy.EasySharedPreferences

data class TUIFocusedChatData(
    @SerializedName("character")
    val character: TUICharacter?,
    @SerializedName("story_id")
    val storyId: String?,
    @SerializedName("unread_type")
    val unreadType: Int,
    @SerializedName("unread_num")
    val unreadNum: Int,
    @SerializedName("chat_free_key")
    val chatFreeKey: String,
    @SerializedName("chat_free_name")
    val chatFreeName: String?,
    @SerializedName("chat_free_name_detail")
    val chatFreeNameDetail: String?,
) {
    fun getNum(): Int {
        return unreadNum
    }

    fun isNum(): Boolean {
        return unreadType == 2
    }

    fun isRedPoint(): Boolean {
        return unreadType == 1
    }

    fun isShowFreeChat(): Boolean {
        return EasySharedPreferences.INSTANCE.get("chat_free_key", "") != chatFreeKey
    }

    fun saveHaveShowFreeChat() {
        EasySharedPreferences.INSTANCE.put("chat_free_key", chatFreeKey)
    }
}

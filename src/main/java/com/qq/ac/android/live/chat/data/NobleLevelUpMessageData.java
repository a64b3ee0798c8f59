/*
 * Marker subclass that CustomChatItemAdapter routes to NobleLevelUpMessageItem.
 */
package com.qq.ac.android.live.chat.data;

public final class NobleLevelUpMessageData extends CustomBaseChatMessageData {

}

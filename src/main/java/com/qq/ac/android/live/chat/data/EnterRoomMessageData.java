/*
 * Marker subclass that CustomChatItemAdapter routes to EnterRoomMessageItem.
 */
package com.qq.ac.android.live.chat.data;

public final class EnterRoomMessageData extends CustomBaseChatMessageData {

}

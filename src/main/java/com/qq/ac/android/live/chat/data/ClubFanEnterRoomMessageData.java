/*
 * Marker subclass that CustomChatItemAdapter routes to ClubFanEnterRoomMessageItem.
 */
package com.qq.ac.android.live.chat.data;

public final class ClubFanEnterRoomMessageData extends CustomBaseChatMessageData {

}

/*
 * Marker subclass that CustomChatItemAdapter routes to FansRankUpMessageItem.
 */
package com.qq.ac.android.live.chat.data;

public final class FansRankUpMessageData extends CustomBaseChatMessageData {

}

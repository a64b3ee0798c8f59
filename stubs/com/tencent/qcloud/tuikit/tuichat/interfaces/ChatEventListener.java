package com.tencent.qcloud.tuikit.tuichat.interfaces;

/**
 * Stand-in for the chat UI kit's chat screen's message event listener (outside code, not served); the app only passes it
 * along, so it holds no members.
 */
public interface ChatEventListener {
}

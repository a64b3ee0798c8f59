package com.tencent.ilive.uicomponent.chatcomponentinterface.model;

/**
 * Stand-in for the live SDK's chat message (outside SDK, not served); the app's own messages
 * (CustomBaseChatMessageData and its kinds) carry what the chat shows.
 */
public class ChatMessageData {
}

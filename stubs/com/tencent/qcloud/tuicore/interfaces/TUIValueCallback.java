package com.tencent.qcloud.tuicore.interfaces;

/**
 * Stand-in for the chat UI kit core's value callback (outside code, not served); the app only
 * passes it along, so it holds no members.
 */
public abstract class TUIValueCallback<T> {
}

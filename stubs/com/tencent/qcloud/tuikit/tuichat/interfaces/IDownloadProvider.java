package com.tencent.qcloud.tuikit.tuichat.interfaces;

/**
 * Stand-in for the chat UI kit's media download provider (outside code, not served); the app only passes it
 * along, so it holds no members.
 */
public interface IDownloadProvider {
}

package com.tencent.qcloud.tuikit.tuichat.bean;

/**
 * The chat with one character (one to one), the only kind of chat the app opens.
 */
public class C2CChatInfo extends ChatInfo {
}

package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK (no registry serves it): the text part of a message to share. */
public class TextObject {
    public String text;
}

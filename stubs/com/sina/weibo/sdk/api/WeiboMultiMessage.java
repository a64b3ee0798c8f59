package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK (no registry serves it): a message of text and an image. */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}

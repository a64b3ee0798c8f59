package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK, which no registry serves: a share message of text and image. */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}

package com.tencent.imsdk.v2;

/**
 * Stand-in for the instant-messaging SDK's message (outside SDK, not served; no messaging server
 * is reached here): its custom and text payloads and whether this user sent it.
 */
public class V2TIMMessage {
    private final V2TIMCustomElem customElem = new V2TIMCustomElem();
    private final V2TIMTextElem textElem = new V2TIMTextElem();
    private boolean isSelf;

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    private String cloudCustomData;

    /** The custom data the sender attaches to the message, kept with it by the server. */
    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String cloudCustomData) {
        this.cloudCustomData = cloudCustomData;
    }
}

package com.tencent.imsdk.v2;

/**
 * Stand-in for the instant-messaging SDK's text message payload (outside SDK, not served).
 */
public class V2TIMTextElem {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

package com.tencent.ilive.uicomponent.inputcomponent_interface;

/** Stand-in for the live SDK's chat input send callback (outside SDK, not served): the text to send. */
public interface SendClickCallback {
    void send(String text);
}

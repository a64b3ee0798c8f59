package com.tencent.ilive.uicomponent.chatcomponentinterface;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * Stand-in for the live SDK's chat component type (outside SDK, not served); the chat items built
 * so far only hand it on.
 */
public interface ChatComponent extends UIOuter {
}

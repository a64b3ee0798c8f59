package com.tencent.ilive.uicomponent.chatcomponentinterface;

import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.PublicScreenItem;

/**
 * Stand-in for the live SDK's hook for the host's own chat rows (outside SDK, not served): the row
 * for a message, or null to leave it to the chat component.
 */
public interface CustomItemAdapter {
    PublicScreenItem getCustomItem(ChatMessageData chatMessageData, ChatComponent chatComponent);
}

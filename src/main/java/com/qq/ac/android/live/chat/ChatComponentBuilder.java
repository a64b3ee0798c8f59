/*
 * Creates the SDK chat component and installs CustomChatItemAdapter on it, so that chat messages
 * become this module's own screen items.
 */
package com.qq.ac.android.live.chat;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.chatcomponent.ChatComponentImpl;

public final class ChatComponentBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        ChatComponentImpl chatComponent = new ChatComponentImpl();
        chatComponent.setCustomItemAdapter(new CustomChatItemAdapter());
        return chatComponent;
    }
}

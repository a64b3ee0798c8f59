package com.tencent.ilive.uicomponent.chatcomponentinterface.model;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent;

/**
 * Stand-in for the live SDK's chat list item (outside SDK, not served): one message with the chat
 * component it belongs to; it gives its view type and makes (or reuses) its view.
 */
public abstract class PublicScreenItem {
    protected ChatMessageData mChatMessageData;
    protected ChatComponent mChatComponentImpl;

    public PublicScreenItem(ChatMessageData chatMessageData, ChatComponent chatComponent) {
        this.mChatMessageData = chatMessageData;
        this.mChatComponentImpl = chatComponent;
    }

    public abstract int getType();

    public abstract View getView(Context context, View convertView, ViewGroup parent);

    public ChatMessageData getChatViewData() {
        return mChatMessageData;
    }

    /**
     * A clickable part of a message (the speaker's name) drawn without an underline. The chat
     * component it would report to takes no click here, so a click does nothing more.
     */
    public static class NoLineClickSpan extends ClickableSpan {
        protected final ChatMessageData chatMessageData;
        protected final String text;
        protected final ChatComponent chatComponent;

        public NoLineClickSpan(ChatMessageData chatMessageData, String text, ChatComponent chatComponent) {
            this.chatMessageData = chatMessageData;
            this.text = text;
            this.chatComponent = chatComponent;
        }

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}

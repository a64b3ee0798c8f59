package com.tencent.qcloud.tuikit.tuichat.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

/**
 * Stand-in for the chat UI kit's chat title bar (outside code, not served): a plain FrameLayout with the
 * constructors a layout inflates it through; it adds nothing of its own. It keeps the chat and the
 * page that listens to its buttons (setData); with no buttons of its own, no click reaches that page.
 */
public class ChatViewTitleLayout extends FrameLayout {
    public ChatViewTitleLayout(Context context) {
        super(context);
    }

    public ChatViewTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatViewTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** What the chat page hears from the title bar's buttons. */
    public interface ChatViewTitleListener {
        void onBackClick();

        void onChatAdClick(ViewAction action);

        void onClosenessClick();

        void onMoreClick();

        void onShareClick();

        void onStoryClick();

        void onTreeHoldClick();

        void onVoiceClick(boolean newStatus);
    }

    private ChatInfo chatInfo;
    private ChatViewTitleListener listener;

    public void setData(ChatInfo chatInfo, ChatViewTitleListener listener) {
        this.chatInfo = chatInfo;
        this.listener = listener;
    }

    public void onShow() {
    }

    public void onHide() {
    }
}

package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.view.View;

import com.qq.ac.android.view.fragment.base.ComicBaseFragment;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatViewTitleLayout;

/**
 * Stand-in for the chat UI kit's base chat page (outside code, not served): the app's fragment
 * base holding the chat it shows, the page's root view and its title bar. The kit's chat view is
 * not here, so its view hooks (initView, initChatViewBackground, the voice message click) do
 * nothing of their own.
 */
public abstract class TUIBaseChatFragment extends ComicBaseFragment {
    protected View baseView;
    protected ChatInfo chatInfo;
    protected ChatViewTitleLayout titleBar;

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    protected void initView() {
    }

    protected void initChatViewBackground() {
    }

    protected void onChatTTSAudioClick(View view, TUIMessageBean data) {
    }
}

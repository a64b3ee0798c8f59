package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat UI kit's chat presenter (outside code, not served): it holds the chat's
 * loaded messages and tells the chat view when one changes. No messaging server is reached here,
 * so no message is ever loaded and the list stays empty.
 */
public abstract class ChatPresenter {
    /** The other side's typing state, which the chat view shows. */
    public interface TypingListener {
        void onTyping(int status);
    }

    protected final List<TUIMessageBean> loadedMessageList = new ArrayList<>();
    private TypingListener typingListener;
    private boolean chatPageHide;

    public void setTypingListener(TypingListener typingListener) {
        this.typingListener = typingListener;
    }

    /** The loaded message with this id, or null. */
    public TUIMessageBean getLoadedMessage(String id) {
        if (id == null) {
            return null;
        }
        for (TUIMessageBean messageBean : loadedMessageList) {
            if (id.equals(messageBean.getId())) {
                return messageBean;
            }
        }
        return null;
    }

    /** A loaded message changed (the kit's list redraws its row); no list is shown here. */
    public void updateMessageInfo(TUIMessageBean messageBean, int dataChangeType) {
    }

    public void setChatPageHide(boolean chatPageHide) {
        this.chatPageHide = chatPageHide;
    }

    public boolean isChatPageHide() {
        return chatPageHide;
    }
}

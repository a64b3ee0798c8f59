package com.tencent.qcloud.tuikit.tuichat.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat UI kit's chat presenter (outside code, not served): it holds the chat's
 * local conversation and tells the list shown for it when a message comes or changes. No
 * messaging server is reached here: a sent message joins the local conversation (with a local
 * id and the time it was sent) and nothing else arrives.
 */
public abstract class ChatPresenter {
    /** The other side's typing state, which the chat view shows. */
    public interface TypingListener {
        void onTyping(int status);
    }

    protected final List<TUIMessageBean> loadedMessageList = new ArrayList<>();
    private TypingListener typingListener;
    private RecyclerView.Adapter<?> messageListAdapter;
    private boolean chatPageHide;
    private int localMessageCount;

    public void setTypingListener(TypingListener typingListener) {
        this.typingListener = typingListener;
    }

    /** The list adapter that shows the loaded messages. */
    public void setMessageListAdapter(RecyclerView.Adapter<?> adapter) {
        this.messageListAdapter = adapter;
    }

    public List<TUIMessageBean> getLoadedMessageList() {
        return loadedMessageList;
    }

    /** Puts a sent message into the local conversation and shows it. */
    public void sendMessage(TUIMessageBean messageBean) {
        if (messageBean == null) {
            return;
        }
        if (messageBean.getId() == null) {
            localMessageCount++;
            messageBean.setId("local-" + localMessageCount);
        }
        messageBean.setMessageTime(System.currentTimeMillis() / 1000);
        loadedMessageList.add(messageBean);
        if (messageListAdapter != null) {
            messageListAdapter.notifyItemInserted(loadedMessageList.size() - 1);
        }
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

    /** A loaded message changed: its row is shown again. */
    public void updateMessageInfo(TUIMessageBean messageBean, int dataChangeType) {
        int position = loadedMessageList.indexOf(messageBean);
        if (position >= 0 && messageListAdapter != null) {
            messageListAdapter.notifyItemChanged(position);
        }
    }

    public void setChatPageHide(boolean chatPageHide) {
        this.chatPageHide = chatPageHide;
    }

    public boolean isChatPageHide() {
        return chatPageHide;
    }
}

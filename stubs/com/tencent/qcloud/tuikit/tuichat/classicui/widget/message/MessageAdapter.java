package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat UI kit's message list adapter (classic style) (outside code, not served):
 * it keeps the chat's messages in list order and gives a message's position. The kit's row types
 * and their holders are not here, so each row is a plain empty view, and no row shows a
 * multi-select check box to hide.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TUIMessageBean> messageList = new ArrayList<>();

    public void setDataSource(List<TUIMessageBean> messages) {
        messageList.clear();
        if (messages != null) {
            messageList.addAll(messages);
        }
        notifyDataSetChanged();
    }

    /** The message's position in the list, or -1. */
    public int getMessagePosition(TUIMessageBean message) {
        return messageList.indexOf(message);
    }

    public void hideCheckBoxStatus(MessageBaseHolder<?> holder) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }
}

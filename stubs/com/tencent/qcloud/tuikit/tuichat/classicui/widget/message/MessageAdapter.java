package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat UI kit's message list adapter (classic style) (outside code, not served):
 * it lists the chat's messages in order, one text row each (what the message shows in lists),
 * sent ones at the end side, and gives a message's position. The kit's row types are not here, so
 * no row shows a multi-select check box to hide.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TUIMessageBean> messageList = new ArrayList<>();

    /** Shows this list of messages; later changes to it show after the presenter's notices. */
    public void setDataSource(List<TUIMessageBean> messages) {
        messageList = messages != null ? messages : new ArrayList<>();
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
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TUIMessageBean message = messageList.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(message.onGetDisplayString());
        textView.setGravity(message.isSelf() ? Gravity.END : Gravity.START);
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }
}

package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnItemClickListener;

/**
 * Stand-in for the chat UI kit's message row holder (outside code, not served): on construction it
 * inflates the subclass's layout (getVariableLayout) into the row, so the subclass finds its views;
 * layoutViews binds a message to the row and keeps it; the list hands in the row listener.
 */
public abstract class MessageBaseHolder<T extends TUIMessageBean> extends RecyclerView.ViewHolder {
    protected T currentMessageBean;
    protected OnItemClickListener onItemClickListener;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        int layout = getVariableLayout();
        if (layout != 0 && itemView instanceof ViewGroup) {
            LayoutInflater.from(itemView.getContext()).inflate(layout, (ViewGroup) itemView, true);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public abstract int getVariableLayout();

    public void layoutViews(T msg, int position) {
        currentMessageBean = msg;
    }
}

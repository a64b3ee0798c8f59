package com.tencent.qcloud.tuikit.timcommon.interfaces;

import android.view.View;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

/**
 * Stand-in for the chat UI kit's message row listener (outside code, not served): a tap on the
 * sender's avatar in a message row.
 */
public interface OnItemClickListener {
    void onUserIconClick(View view, TUIMessageBean messageInfo);
}

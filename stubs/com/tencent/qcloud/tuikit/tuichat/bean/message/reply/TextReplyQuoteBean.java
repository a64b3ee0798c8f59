package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

/**
 * Stand-in for the chat UI kit's quote of a text message (outside code, not served).
 */
public class TextReplyQuoteBean extends TUIReplyQuoteBean<TextMessageBean> {
}

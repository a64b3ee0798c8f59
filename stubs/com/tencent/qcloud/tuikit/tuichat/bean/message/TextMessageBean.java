package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

/**
 * Stand-in for the chat UI kit's text message (outside code, not served): the text of the
 * messaging SDK's message, which is also the text shown for it in lists.
 */
public class TextMessageBean extends TUIMessageBean {
    private String text;

    public String getText() {
        return text;
    }

    @Override
    public String onGetDisplayString() {
        return text;
    }

    @Override
    public void onProcessMessage(V2TIMMessage message) {
        text = message.getTextElem().getText();
        setExtra(text);
    }
}

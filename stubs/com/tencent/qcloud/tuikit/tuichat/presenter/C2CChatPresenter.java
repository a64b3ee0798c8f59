package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.qq.ac.tuiacbase.request.TUIChatViewModel;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat UI kit's one-to-one chat presenter (outside code, not served). No
 * messaging server is reached here: sent messages make up the local conversation, no message
 * events arrive and no history loads, so there are no history prologue messages and no local gift
 * messages to drop. Asking for the character's reply goes through the app's own request
 * (TUIChatViewModel.getCharacterReply).
 */
public class C2CChatPresenter extends ChatPresenter {
    private final TUIChatViewModel chatViewModel = new TUIChatViewModel();
    private C2CChatInfo chatInfo;

    /** Listens to the messaging SDK's one-to-one chat events; none arrive here. */
    public void initListener() {
    }

    public void removeC2CChatEventListener() {
    }

    public void setChatInfo(C2CChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public C2CChatInfo getChatInfo() {
        return chatInfo;
    }

    public void getCharacterReply() {
        chatViewModel.getCharacterReply(chatInfo == null ? null : chatInfo.getCharacterId());
    }

    public List<TUIMessageBean> getHistoryPrologueMessageList() {
        return new ArrayList<>();
    }

    public void onFakeGiftMessageListDeleted() {
    }
}
